// Stand-in for the maker's CPS SDK, which can't be had: its own small preferences file.
package sdk.cps.core.impl.data;

import android.content.SharedPreferences;

import com.smart.system.cps.SmartCPS;

public class CpsPreferences {
    private static SharedPreferences prefs() {
        return SmartCPS.getApplication().getSharedPreferences("smart_cps", 0);
    }

    public static int getInt(String key, int defValue) { return prefs().getInt(key, defValue); }

    public static void putInt(String key, int value) { prefs().edit().putInt(key, value).apply(); }
}
