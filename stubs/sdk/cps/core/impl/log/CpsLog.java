// Stand-in for the maker's CPS SDK, which can't be had: its log.
package sdk.cps.core.impl.log;

import android.util.Log;

public class CpsLog {
    public static void log(String tag, String format, Object[] args) {
        Log.d(tag, String.format(format, args));
    }
}
