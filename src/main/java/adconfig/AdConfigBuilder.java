/*
 * Holds how an ad or news card looks, as a mutable builder. create() gives a fresh instance, and
 * each setter stores one value and returns the same object so calls can be chained. Nothing is
 * checked or clamped. A field never set stays at zero or false, except the three text colours,
 * which start as opaque greys. Only padding, title size, title colour and description size can be
 * read back through getters.
 */
package adconfig;

import androidx.annotation.DrawableRes;

/** How an ad or a news card is drawn in a page: its text sizes and colours, corners, padding. */
public class AdConfigBuilder {
    private int padding;
    @DrawableRes
    private int closeIcon;
    private int theme;
    private int titleTextSize;
    /**
     * Colours are packed ARGB ints, and the top byte 0xFF makes the grey fully opaque, so a caller
     * that never sets a colour still gets visible text.
     */
    private int titleTextColor = 0xFF222222;
    private int descTextSize;
    private int descTextColor = 0xFF666666;
    private int iconMargin;
    private int cornerRadius;
    private boolean showDivider;
    private int textSizeLevel;
    private int propertiesTextSize;
    private int propertiesTextColor = 0xFF999999;
    private int style;

    public static AdConfigBuilder create() {
        return new AdConfigBuilder();
    }

    public AdConfigBuilder setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    public AdConfigBuilder setCloseIcon(@DrawableRes int closeIcon) {
        this.closeIcon = closeIcon;
        return this;
    }

    public AdConfigBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * The setters named with px take raw pixel values; no conversion from dp or sp happens here.
     */
    public AdConfigBuilder setTitleTextSize(int px) {
        this.titleTextSize = px;
        return this;
    }

    public AdConfigBuilder setTitleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    public AdConfigBuilder setDescTextSize(int px) {
        this.descTextSize = px;
        return this;
    }

    public AdConfigBuilder setDescTextColor(int color) {
        this.descTextColor = color;
        return this;
    }

    public AdConfigBuilder setIconMargin(int px) {
        this.iconMargin = px;
        return this;
    }

    public AdConfigBuilder setCornerRadius(int px) {
        this.cornerRadius = px;
        return this;
    }

    public AdConfigBuilder setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        return this;
    }

    public AdConfigBuilder setTextSizeLevel(int level) {
        this.textSizeLevel = level;
        return this;
    }

    public AdConfigBuilder setPropertiesTextSize(int px) {
        this.propertiesTextSize = px;
        return this;
    }

    public AdConfigBuilder setPropertiesTextColor(int color) {
        this.propertiesTextColor = color;
        return this;
    }

    public AdConfigBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getPadding() {
        return padding;
    }

    public int getTitleTextSize() {
        return titleTextSize;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }

    public int getDescTextSize() {
        return descTextSize;
    }

}
