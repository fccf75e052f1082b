// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served); see WindMillAd.
package com.velrilio.sdk.models;

/** An auction's outcome for a network's ad: won, or lost to whom, at what price and why. */
public class WMBidResult {
    public boolean isWin;
    public String winEcpm;
    public String lossEcpm;
    public LoseReason loseReason;
    /** The winning network's id. */
    public int adn;
    /** Whether the winner was shown and clicked; null when not known. */
    public Flag isShow;
    public Flag isClick;
    public String adUserName;
    public String adTitle;

    public enum LoseReason {
        LOW_FLOOR_PRICE, BID_FAIL, CACHE_EXPIRED, FILTER_PRODUCT, OTHER
    }

    public enum Flag {
        YES(1), NO(2);

        private final int mValue;

        Flag(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }
}
