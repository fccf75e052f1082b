// Stand-in for the maker's CPS SDK, which can't be had: the interstitial loader's listener.
package com.smart.system.cps;

public interface SmartCPSInterstitialActListener {
}
