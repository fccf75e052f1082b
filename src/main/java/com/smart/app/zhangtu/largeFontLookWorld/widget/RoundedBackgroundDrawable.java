package com.smart.app.zhangtu.largeFontLookWorld.widget;

import android.graphics.drawable.GradientDrawable;

/** A solid background with rounded corners: one radius, or eight (x, y per corner, from top-left). */
public class RoundedBackgroundDrawable extends GradientDrawable {

    public RoundedBackgroundDrawable(int color, int radiusPx) {
        setColor(color);
        setCornerRadius(radiusPx);
    }

    public RoundedBackgroundDrawable(int color, float[] radii) {
        setColor(color);
        // GradientDrawable needs at least eight values here, an x and a y for each corner.
        setCornerRadii(radii);
    }
}
