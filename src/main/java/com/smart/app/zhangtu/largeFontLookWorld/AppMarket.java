package com.smart.app.zhangtu.largeFontLookWorld;

/** The brand app markets that can open this app's comment page; the value is the market's package. */
public enum AppMarket {
    /**
     * Each value is the market app's package name. Renaming a constant changes its name(), not the
     * package it targets.
     */
    OPPO("com.oppo.market"),
    VIVO("com.bbk.appstore"),
    XiaoMi("com.xiaomi.market"),
    HuaWei("com.huawei.appmarket");

    private final String value;

    AppMarket(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
