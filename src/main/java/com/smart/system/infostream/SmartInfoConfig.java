package com.smart.system.infostream;

/** The host app's local options for the info stream (the remote ones are InfoStreamConfigBean). */
public class SmartInfoConfig {
    /**
     * Has no setter here, so a fresh config reads false.
     */
    private boolean supportReadText;

    public boolean isSupportReadText() {
        return supportReadText;
    }
}
