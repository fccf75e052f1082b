/*
 * Immutable result of choosing a native ad style: the chosen style, an optional style for a second
 * ad, whether animation is on, and whether the default style was used. All four values are final
 * and set once in the constructor, and toString prints them for logs.
 */
package com.smart.system.advertisement.config;

import androidx.annotation.Nullable;

public class NativeAdStyleResult {

    /**
     * 当前的样式
     */
    private final String style;

    /**
     * 二次广告的样式
     */
    @Nullable
    private final String style2nd;

    /**
     * 样式的动画是否开启
     */
    private final boolean anim;

    /**
     * 是否采取默认样式
     */
    private final boolean useDefaultStyle;

    /**
     * style2nd may be null, and the other values are stored as given.
     */
    public NativeAdStyleResult(String style, @Nullable String style2nd, boolean anim, boolean useDefaultStyle) {
        this.style = style;
        this.style2nd = style2nd;
        this.anim = anim;
        this.useDefaultStyle = useDefaultStyle;
    }

    public String getStyle() {
        return style;
    }

    @Nullable
    public String getStyle2nd() {
        return style2nd;
    }

    public boolean isAnim() {
        return anim;
    }

    public boolean isUseDefaultStyle() {
        return useDefaultStyle;
    }

    @Override
    public String toString() {
        return "NativeAdStyleResult{" +
                "style='" + style + '\'' +
                ", style2nd='" + style2nd + '\'' +
                ", anim=" + anim +
                ", useDefaultStyle=" + useDefaultStyle +
                '}';
    }
}
