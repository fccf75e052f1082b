package com.smart.system.weather.ui;

import android.os.SystemClock;
import android.view.View;

/** Hands clicks on, leaving out a second click within 500 ms of the last one. */
public class WeatherClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private long lastClickTime;

    public WeatherClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Zero means no click yet, so the first click always passes. elapsedRealtime keeps
        // counting through sleep and ignores wall-clock changes.
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return;
        }
        // A dropped click does not restart the window. It is counted from the last click handed
        // on.
        lastClickTime = now;
        listener.onClick(v);
    }
}
