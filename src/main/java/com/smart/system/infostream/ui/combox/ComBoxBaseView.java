package com.smart.system.infostream.ui.combox;

import android.content.Context;
import android.view.View;

import com.smart.system.infostream.entity.IBaseNews;

import adconfig.AdConfigBuilder;

/**
 * A card's combo box: its views go into the card's ComBoxViewStub; what the user does there
 * reaches the card through the event listener.
 */
public abstract class ComBoxBaseView implements View.OnClickListener {

    public interface EventListener {
        void onCustomEvent(String event, Object data);
    }

    protected final Context context;
    /**
     * Null until setEventListener is called. Subclasses check it before reporting an event.
     */
    protected EventListener eventListener;

    public ComBoxBaseView(Context context) {
        this.context = context;
    }

    public abstract void inflateView(Context context, ComBoxViewStub viewStub, AdConfigBuilder adConfig);

    public abstract void bindData(IBaseNews baseNews, int newsPosition);

    public abstract void release();

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Does nothing here. Subclasses override it for the views they register.
     */
    @Override
    public void onClick(View v) {
    }
}
