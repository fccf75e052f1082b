/*
 * Maps an ad network firm id to a short source label, reading the id either from a NativeAd's ad
 * info or taking it directly. Both overloads use the same table and return "TopOn" for any id not
 * listed.
 */
package com.smart.system.advertisement.TopOnADPackage.view;

import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.debug.DebugLogUtil;

public class TopOnUtils {

    /**
     * Calls getAdInfo twice, so both nativeAd and its ad info must be non-null.
     */
    public static String getCpSrc(NativeAd nativeAd){
        DebugLogUtil.d("TopOnUtils","..getCpSrc..." + nativeAd.getAdInfo().getNetworkFirmId());
        switch (nativeAd.getAdInfo().getNetworkFirmId()){
            case 15:
                return "TT";
            case 8:
                return "YLH";
            case 28:
                return "kuaishou";
            case 22:
                return "BMOB";
            default:
                return "TopOn";
        }
    }

    public static String getCpSrc(int adProviderFlag){
        DebugLogUtil.d("TopOnUtils","..getCpSrc..." + adProviderFlag);
        switch (adProviderFlag){
            case 15:
                return "TT";
            case 8:
                return "YLH";
            case 28:
                return "kuaishou";
            case 22:
                return "BMOB";
            default:
                return "TopOn";
        }
    }
}
