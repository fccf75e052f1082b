package com.smart.system.infostream.ui.detail;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/** A page the feed opens (a topic, an article), under the app's theme without an action bar. */
public class BaseDetailActivity extends AppCompatActivity {
    /**
     * The runtime subclass's simple name, so each page gets its own tag.
     */
    protected final String tag = getClass().getSimpleName();

    public Activity getActivity() {
        return this;
    }
}
