package com.smart.system.infostream.module.draw;

import com.smart.system.commonlib.Callback2;

/** A host's own source of the pager's videos. */
public interface DrawContentProvider {

    /**
     * Results arrive through the callback, not as a return value.
     */
    void loadMore(Callback2<DrawWidgetLoadMoreResult> callback);
}
