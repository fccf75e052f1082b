/*
 * Wraps the "commonlib_push" SharedPreferences file as a singleton that reads and writes int
 * values. PushMessageStore keeps its JSON in the same file under other keys.
 */
package com.smart.system.commonlib.push.jpush;

import android.content.Context;
import android.content.SharedPreferences;

/** The push module's stored values. */
public class JPushHelper {

    private static final JPushHelper INSTANCE = new JPushHelper();

    public static JPushHelper getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("commonlib_push", Context.MODE_PRIVATE);
    }

    public int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public void putInt(Context context, String key, int value) {
        // apply() updates the in-memory copy at once and writes to disk asynchronously, so a
        // following getInt already sees the value.
        prefs(context).edit().putInt(key, value).apply();
    }
}
