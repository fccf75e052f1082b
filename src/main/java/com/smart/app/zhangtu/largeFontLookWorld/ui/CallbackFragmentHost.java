/*
 * Stores a ScrollCallbackBuilder in the ObjectStore singleton under a generated key and creates a
 * MainFragment given only that key. unregister removes the entry, after which the key no longer
 * maps to the builder.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.smart.system.commonlib.ObjectStore;

public class CallbackFragmentHost {
    /**
     * Joins a freshly generated view id with the current millis, so each host builds its own key.
     */
    private final String key = String.valueOf(View.generateViewId()) + System.currentTimeMillis();
    private MainFragment fragment;

    public CallbackFragmentHost(ScrollCallbackBuilder builder) {
        ObjectStore.getInstance().put(key, builder);
        fragment = MainFragment.newInstance(key);
    }

    public void unregister() {
        ObjectStore.getInstance().remove(key);
    }

    public Fragment getFragment() {
        return fragment;
    }
}
