/*
 * A single shared instance, passed to HttpConfig.setSign.
 */
package com.smart.system.infostream.ui.newscard.videocard;

/** The app's request signing. */
public class RequestConfig {
    /**
     * HttpConfig tests only whether this is non-null.
     */
    private static final RequestConfig INSTANCE = new RequestConfig();

    public static RequestConfig get() {
        return INSTANCE;
    }
}
