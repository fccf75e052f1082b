// Stand-in for the maker's closed "zhitou" ad SDK, under the obfuscated names the app calls:
// d(config) starts it, b(activity) gives the splash loader, and its events go to the host's
// statistics agent (the field b).
package com.smart.sdk.zhitouadvertise;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class JJZhitouAdSDK {
    public static AppStatAgent b;
    static JJZhitouAdConfig sConfig;

    public static void setAppStatAgent(AppStatAgent agent) {
        b = agent;
    }

    public static void d(JJZhitouAdConfig config) {
        sConfig = config;
    }

    public static c_2 b(Activity activity) {
        return new c_2();
    }

    static void event(Context context, String id, String label) {
        if (b != null) {
            b.onEvent(context, id, label);
        }
    }

    public interface AppStatAgent {
        void onEvent(Context context, String id);

        void onEvent(Context context, String id, String label);

        void onEvent(Context context, String id, Map<String, String> values);
    }
}
