package com.smart.system.infostream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An empty view that takes taps over a card's picture or video. */
public class SpaceView extends View {

    public SpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
