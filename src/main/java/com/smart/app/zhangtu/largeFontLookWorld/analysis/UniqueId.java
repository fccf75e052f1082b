/*
 * Holds an optional IMEI and OAID pair, exposed both as public fields and through getters.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis;

import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 一组唯一标识
 */
public class UniqueId {
    @Nullable
    public String imei;
    @Nullable
    public String oaid;

    public UniqueId() {
    }

    @Nullable
    public String getImei() {
        return imei;
    }

    @Nullable
    public String getOaid() {
        return oaid;
    }

    /**
     * True only when both identifiers are null or empty; a single present value makes it
     * non-empty.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid);
    }

    @Override
    public String toString() {
        return "UniqueId{" +
                "imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
