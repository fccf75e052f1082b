package com.smart.system.commonlib;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewUtils {

    /** A rounded background: radius and stroke width in px. */
    public static void setGradientDrawable(View view, int radius, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }
}
