package com.smart.system.infostream.network;

import com.smart.system.commonlib.network.HostSetting;

/** The info stream server's address (HostSetting may point it elsewhere). */
public final class MakeUrlHelper {
    /**
     * Retrofit needs this base URL to end in "/".
     */
    static final String DOMAIN_URL = "http://infostream.example/";

    /**
     * Resolved on each call, so HostSetting decides the host every time.
     */
    public static String getDomainUrl() {
        return HostSetting.resolve(DOMAIN_URL);
    }
}
