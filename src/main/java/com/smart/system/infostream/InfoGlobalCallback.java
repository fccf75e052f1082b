package com.smart.system.infostream;

/**
 * What the host app tells the info stream and hears from it.
 */
@InfoSdkApi
public interface InfoGlobalCallback {

    /** A channel's list has shown its first page (once per channel and process). */
    void onListPageRenderComplete(String newsCategory);

    /** Whether the user has accepted the privacy terms. */
    boolean isUserAlreadyConfirm();
}
