// Stand-in for the maker's CPS SDK, which can't be had: the one-time intro page; it stores "intro" and tells the callback.
package com.smart.system.cps.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.smart.system.cps.SmartCpsIntroPageCallback;

import sdk.cps.core.impl.data.CpsPreferences;

public class IntroPageActivity extends Activity {
    private static SmartCpsIntroPageCallback sCallback;

    public static void start(Activity activity, SmartCpsIntroPageCallback callback) {
        sCallback = callback;
        activity.startActivity(new android.content.Intent(activity, IntroPageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CpsPreferences.putInt("intro", CpsPreferences.getInt("intro", 0) + 1);
        if (sCallback != null) {
            sCallback.onCompleted();
            sCallback = null;
        }
        finish();
    }
}
