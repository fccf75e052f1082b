// Part of the stand-in for the Kuaishou ad SDK (closed, not served); see KsAdSDK.
package com.kwad.sdk.api.model;

/** Why an ad that won no auction was not shown: who won, at what price. */
public class AdExposureFailedReason {
    public int isClick;
    public int isShow;
    public String adnName;
    public String adUserName;
    public String adTitle;
    public int winEcpm;

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setWinEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
    }
}
