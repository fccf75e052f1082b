// Stand-in for the maker's CPS SDK, which can't be had: JD's Kepler SDK (closed, not served): nothing to set up.
package sdk.cps.core.impl.union.jd;

import android.app.Application;

public class JdSdk {
    public static void init(Application application, String appId, String keySecret) { }
}
