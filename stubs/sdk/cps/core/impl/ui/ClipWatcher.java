// Stand-in for the maker's CPS SDK, which can't be had: the clipboard watcher; the stand-in watches nothing.
package sdk.cps.core.impl.ui;

import android.app.Activity;

public class ClipWatcher {
    private static final ClipWatcher INSTANCE = new ClipWatcher();

    public static ClipWatcher getInstance() { return INSTANCE; }

    public void register(Activity activity) { }

    public void unregister(Activity activity) { }
}
