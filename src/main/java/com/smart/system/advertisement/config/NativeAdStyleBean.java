/*
 * Holds one first-level native ad style with its weight and its second-level styles, plus a nested
 * type for a second-level style with its animation percent. Both types are filled only through
 * their constructors and have no setters, and their toString methods print them in a compact brace
 * form for logs.
 */
package com.smart.system.advertisement.config;

import java.util.List;

/**
 * One first-level native ad style the server offers ("styleV2"), with its weight and its
 * second-level styles.
 */
public class NativeAdStyleBean {
    private String style;
    private int styleWeight;
    /**
     * Stored exactly as passed, with no copy, so later changes by the caller show through
     * getSecondaryStyles; a null list is printed as null.
     */
    private List<NativeAdStyle2ndBean> secondaryStyles;

    public NativeAdStyleBean(String style, int styleWeight, List<NativeAdStyle2ndBean> secondaryStyles) {
        this.style = style;
        this.styleWeight = styleWeight;
        this.secondaryStyles = secondaryStyles;
    }

    public String getStyle() {
        return style;
    }

    public int getStyleWeight() {
        return styleWeight;
    }

    public List<NativeAdStyle2ndBean> getSecondaryStyles() {
        return secondaryStyles;
    }

    @Override
    public String toString() {
        return "{style=" + style + ", weight=" + styleWeight + ", secondary=" + secondaryStyles + '}';
    }

    /**
     * A second-level style and the chance in percent that it animates.
     */
    public static class NativeAdStyle2ndBean {
        private String style;
        /**
         * No range check is made, so a value outside 0 to 100 is kept as given.
         */
        private int animPercent;

        public NativeAdStyle2ndBean(String style, int animPercent) {
            this.style = style;
            this.animPercent = animPercent;
        }

        public String getStyle() {
            return style;
        }

        public int getAnimPercent() {
            return animPercent;
        }

        @Override
        public String toString() {
            return "{style=" + style + ", anim=" + animPercent + '}';
        }
    }
}
