package com.smart.system.commonlib.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/** Builds a rounded solid background and sets it on a view. */
public class DrawableCreater {
    private final Context context;
    private final GradientDrawable drawable = new GradientDrawable();
    private int paddingDp;

    private DrawableCreater(Context context) {
        this.context = context;
    }

    public static DrawableCreater create(Context context) {
        return new DrawableCreater(context);
    }

    public DrawableCreater setCornerRadius(float radiusPx) {
        drawable.setCornerRadius(radiusPx);
        return this;
    }

    public DrawableCreater setCornerRadiusDp(float radiusDp) {
        return setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    public DrawableCreater setSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public void applyTo(View view) {
        view.setBackground(drawable);
    }

    public static DrawableCreater with(Context context) {
        return new DrawableCreater(context);
    }

    /** The view's padding, in dp, on all sides. */
    public DrawableCreater setPadding(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    public void into(View view) {
        int px = Math.round(paddingDp * context.getResources().getDisplayMetrics().density);
        view.setPadding(px, px, px, px);
        applyTo(view);
    }
}
