package com.smart.system.commonlib.push;

/** Tells the app how push registration went. */
public interface PushCallback {

    /** A vendor channel's token, with the channel's name. */
    void onThirdToken(String platform, String token);

    /**
     * Called when registration succeeds, with the resulting device token.
     */
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
