package com.smart.system.commonlib;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /** A rounded background: radius and stroke width in px. */
    public static void setGradientDrawable(View view, int radius, int solidColor, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Makes a view ready to be added somewhere: detached from any parent, filling its next one. */
    public static void prepareView(View view) {
        removeFromParent(view);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the view at that index, or on top when the index is past the last child. */
    public static void addView(ViewGroup parent, View view, ViewGroup.LayoutParams params, int index) {
        parent.addView(view, index < 0 || index > parent.getChildCount() ? -1 : index, params);
    }
}
