package com.smart.system.infostream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Empty room in a layout (the ad layouts name it). */
public class SpaceView extends View {

    public SpaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
