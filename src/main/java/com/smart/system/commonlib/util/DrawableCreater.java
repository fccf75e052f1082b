/*
 * Fluent builder for a GradientDrawable background. Each setter changes the one drawable the
 * builder holds and returns the builder, and applyTo or into ends the chain by setting that
 * drawable on a view. Several setters are aliases of others. Corner radius can be given in px or
 * dp, and into also applies the padding when one was set.
 */
package com.smart.system.commonlib.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.smart.system.commonlib.ViewUtils;

/** Builds a rounded solid background and sets it on a view. */
public class DrawableCreater {
    private final Context context;
    private final GradientDrawable drawable = new GradientDrawable();
    /**
     * -1 means no padding was set, and into then leaves the view's padding alone; 0 clears the
     * padding.
     */
    private int paddingDp = -1;
    private int strokeWidth;
    private int strokeColor;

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
        // Converts dp to px by the display density: for example, 8dp at density 2.75 gives 22px.
        return setCornerRadius(radiusDp * context.getResources().getDisplayMetrics().density);
    }

    public DrawableCreater setSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public void applyTo(View view) {
        view.setBackground(drawable);
    }

    /** The same builder under the names of the weather module's and the info stream's call styles. */
    public static DrawableCreater with(Context context) {
        return new DrawableCreater(context);
    }

    /** The view's padding, in dp, on all sides. */
    public DrawableCreater setPadding(int paddingDp) {
        this.paddingDp = paddingDp;
        return this;
    }

    public DrawableCreater setRadius(int radiusPx) {
        return setCornerRadius(radiusPx);
    }

    public DrawableCreater radius(int radiusPx) {
        return setCornerRadius(radiusPx);
    }

    public DrawableCreater solidColor(int color) {
        return setSolidColor(color);
    }

    public DrawableCreater setStrokeWidth(int widthPx) {
        strokeWidth = widthPx;
        // setStroke takes width and color together, so each of these setters passes the stored
        // other half; until a color is set it is 0, which is fully transparent.
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public DrawableCreater setStrokeColor(int color) {
        strokeColor = color;
        drawable.setStroke(strokeWidth, strokeColor);
        return this;
    }

    public void into(View view) {
        if (paddingDp >= 0) {
            int px = ViewUtils.dp2px(context, paddingDp);
            view.setPadding(px, px, px, px);
        }
        applyTo(view);
    }
}
