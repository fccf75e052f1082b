/*
 * A plain Gson record of one font-size choice, with every field marked @Expose, so it is read and
 * written even when Gson is built to require that mark. No getter reads updateTime, so that value
 * leaves the object only through Gson and toString.
 */
package com.smart.system.fontscale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's system font-size setting as stored ("font_scale_index"): the level chosen, its scale
 * and size, the system scale before it (for the revert), when it was set and whether it was
 * reverted.
 */
public class EcpmCache {
    /**
     * level, fontScale and fontSize describe the same choice but are set separately; nothing in
     * this class keeps them in step.
     */
    @Expose
    @SerializedName("level")
    private int level;
    @Expose
    @SerializedName("fontScale")
    private float fontScale;
    @Expose
    @SerializedName("fontSize")
    private int fontSize;
    @Expose
    @SerializedName("systemFontScaleBeforeReset")
    private float systemFontScaleBeforeReset;
    @Expose
    @SerializedName("updateTime")
    private long updateTime;
    @Expose
    @SerializedName("reverted")
    private boolean reverted;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getFontScale() {
        return fontScale;
    }

    public void setFontScale(float fontScale) {
        this.fontScale = fontScale;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public float getSystemFontScaleBeforeReset() {
        return systemFontScaleBeforeReset;
    }

    public void setSystemFontScaleBeforeReset(float systemFontScaleBeforeReset) {
        this.systemFontScaleBeforeReset = systemFontScaleBeforeReset;
    }

    /**
     * Setter only; the time is kept just for the stored form.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isReverted() {
        return reverted;
    }

    public void setReverted(boolean reverted) {
        this.reverted = reverted;
    }

    /**
     * Lists every field, updateTime included, for use in logs.
     */
    @Override
    public String toString() {
        return "EcpmCache{level=" + level + ", fontScale=" + fontScale + ", fontSize=" + fontSize
                + ", systemFontScaleBeforeReset=" + systemFontScaleBeforeReset + ", updateTime=" + updateTime
                + ", reverted=" + reverted + '}';
    }
}
