package com.smart.system.infostream;

/** Whether the user has agreed to the privacy policy, as the host's settings tell. */
public class PrivacyConsent {
    private static final PrivacyConsent INSTANCE = new PrivacyConsent();

    public static PrivacyConsent getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the current settings on each call, so settings passed to a later init count.
     */
    public boolean isAgreed() {
        return SmartInfoStream.getInfoGlobalSettings().isUserAlreadyConfirm();
    }
}
