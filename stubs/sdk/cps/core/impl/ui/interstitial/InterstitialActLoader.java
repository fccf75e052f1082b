// Stand-in for the maker's CPS SDK, which can't be had: its interstitial offers; the stand-in has none to load.
package sdk.cps.core.impl.ui.interstitial;

import android.content.Context;

import com.smart.system.cps.SmartCPSInterstitialActListener;

public class InterstitialActLoader {
    private static final InterstitialActLoader INSTANCE = new InterstitialActLoader();

    public static InterstitialActLoader getInstance() { return INSTANCE; }

    public void load(Context context, SmartCPSInterstitialActListener listener) { }
}
