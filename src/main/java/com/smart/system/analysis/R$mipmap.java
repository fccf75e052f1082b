/*
 * Int identifiers for mipmap image resources, used in Android resource lookups; a private
 * constructor blocks instantiation.
 */
package com.smart.system.analysis;

public final class R$mipmap {

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;

    public static final int live_loading = 0x7f0d0002;

    public static final int live_loading_cancel = 0x7f0d0003;

    private R$mipmap() {
    }
}
