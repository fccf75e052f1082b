package com.smart.system.advertisement.common.util;

import com.smart.system.commonlib.SignUtils;

public final class MD5Util {

    /**
     * The lower-case hex MD5 of the text.
     */
    public static String getMD5String(String text) {
        return SignUtils.sign(text);
    }
}
