// Stand-in for Baidu's closed content-union SDK (not served): the page font sizes it takes.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL("sml"), REGULAR("reg"), LARGE("lrg"), EXTRA_LARGE("xlg"), XX_LARGE("xxl");

    private final String value;

    CpuLpFontSize(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
