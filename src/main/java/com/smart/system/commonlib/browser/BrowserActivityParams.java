/*
 * Carries the URL that BrowserActivity opens. It is Serializable so it can travel as an intent
 * extra, and setUrl returns the same object so calls can chain.
 */
package com.smart.system.commonlib.browser;

import java.io.Serializable;

/** What {@link BrowserActivity} opens; travels in the launching intent. */
public class BrowserActivityParams implements Serializable {

    private String url;

    public static BrowserActivityParams obtain() {
        return new BrowserActivityParams();
    }

    /**
     * Returns this, so a call can read obtain().setUrl(url).
     */
    public BrowserActivityParams setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
