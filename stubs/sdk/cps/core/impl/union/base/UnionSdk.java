// Stand-in for the maker's CPS SDK, which can't be had: the union SDK (closed, not served): nothing to set up.
package sdk.cps.core.impl.union.base;

import android.app.Application;

public class UnionSdk {
    public static void init(Application application) { }
}
