package com.smart.system.commonlib;

import android.content.Context;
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

    /** Gives a new view the full width and its content's height, unless it has its own size. */
    public static void initView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static void removeAllViews(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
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

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Null-safe. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
