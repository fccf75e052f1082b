/*
 * Converts a ToBid network id into a short cp source name, either read from a WMNativeAdData or
 * given as a raw int. Both overloads log the id and share one table: 13 and 30 both give "TT", and
 * any id not listed keeps the default "Tobid".
 */
package com.smart.system.advertisement.toBid.view;

import com.smart.system.advertisement.debug.DebugLogUtil;
import com.velrilio.sdk.natives.WMNativeAdData;

public class ToBidUtils {
    // Maps the network id reported by the ToBid SDK to a cp source name
    public static String getCPSrc(WMNativeAdData nativeAdInfo) {
        DebugLogUtil.d("ToBidUtils", "..getCpSrc..." + nativeAdInfo.getNetworkId());
        String cp = "Tobid";
        // With no default case, an unlisted id such as 99 skips every case and returns "Tobid".
        switch (nativeAdInfo.getNetworkId()) {
            case 22:
                cp = "TTGM";
                break;
            case 16:
                cp = "YLH";
                break;
            case 13:
            case 30:
                cp = "TT";
                break;
            case 19:
                cp = "kuaishou";
                break;
            case 21:
                cp = "BMOB";
                break;
        }
        return cp;
    }

    /**
     * Same table as the overload above for a bare id; both switches have to be changed together to
     * stay consistent.
     */
    public static String getCPSrc(int bidNetWord) {
        DebugLogUtil.d("ToBidUtils", "..getCpSrc..." + bidNetWord);
        String cp = "Tobid";
        switch (bidNetWord) {
            case 22:
                cp = "TTGM";
                break;
            case 16:
                cp = "YLH";
                break;
            case 13:
            case 30:
                cp = "TT";
                break;
            case 19:
                cp = "kuaishou";
                break;
            case 21:
                cp = "BMOB";
                break;
        }
        return cp;
    }
}
