package com.smart.system.infostream.module.draw;

/** What the vertical video pager tells its host. */
public interface DrawWidgetViewCallback {

    /**
     * The pager's own back button; DrawVideoActivity finishes on it.
     */
    void onClickBack();

    void onEnterStart();

    void onEnterEnd();

    void onExitStart();

    void onExitEnd();
}
