/*
 * Int identifiers for raw resources, used in Android resource lookups; the class cannot be
 * instantiated.
 */
package com.smart.system.analysis;

public final class R$raw {

    public static final int keep = 0x7f0f0000;

    public static final int zeus_keep_res_live = 0x7f0f0003;

    private R$raw() {
    }
}
