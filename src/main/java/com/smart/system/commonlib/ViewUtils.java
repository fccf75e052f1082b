package com.smart.system.commonlib;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.commonlib.util.LogUtil;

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
        // Params already set, including any set by an inflater, are kept.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public static void removeAllViews(ViewGroup group) {
        if (group != null) {
            group.removeAllViews();
        }
    }

    /** Makes a view ready to be added somewhere: detached from any parent, filling its next one. */
    public static void prepareView(View view) {
        removeFromParent(view);
        // Replaces any params the view had, so earlier margins and sizes are lost.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Adds the view at that index, or on top when the index is past the last child. */
    public static void addView(ViewGroup parent, View view, ViewGroup.LayoutParams params, int index) {
        // -1 is ViewGroup's append-at-end index. An index equal to the child count also appends.
        parent.addView(view, index < 0 || index > parent.getChildCount() ? -1 : index, params);
    }

    public static int dp2px(Context context, float dp) {
        // Rounded to the nearest pixel: 1.5 dp at density 2.75 gives 4 px (4.125).
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Null-safe. */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static int dpToPx(Context context, int dp) {
        // The int dp is widened to float; the rounding is the same.
        return dp2px(context, dp);
    }

    /** By the system's display density, for values needed before a context is at hand. */
    public static int dpToPx(float dp) {
        // Uses the system resources, not a context's. For example, 10 dp at density 3 gives 30 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void removeFromParent(View view) {
        CommonUtils2.removeFromParent(view);
    }

    /** Logs the view's tree, one view a line, indented by depth. */
    public static void printViewsTree(String tag, View view) {
        printViewsTree(tag, view, "");
    }

    private static void printViewsTree(String tag, View view, String indent) {
        LogUtil.log(tag, "%s%s", indent, view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level adds two spaces; the recursion goes as deep as the tree.
                printViewsTree(tag, ((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
