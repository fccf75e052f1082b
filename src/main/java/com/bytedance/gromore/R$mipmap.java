/*
 * Integer resource ID constants for mipmap images; the private constructor keeps the class from
 * being instantiated.
 */
package com.bytedance.gromore;

public final class R$mipmap {
    public static final int ic_launcher = 2131558400;
    public static final int ic_launcher_round = 2131558401;
    public static final int live_loading = 2131558402;
    public static final int live_loading_cancel = 2131558403;

    private R$mipmap() {
    }
}
