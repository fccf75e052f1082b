/*
 * Fires onContinuousClick when five clicks land within 3000 ms. Each click shifts the five-slot
 * timestamp window left, appends the current uptime, and then checks whether the oldest slot is
 * recent enough. After the callback fires, the window is cleared, so the next trigger needs five
 * new clicks.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class OnContinuousClickListener implements View.OnClickListener {
    private long[] clickTimestamps = new long[5];

    @Override
    public void onClick(View v) {
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 3000) {
            onContinuousClick(v);
            clickTimestamps = new long[5];
        }
    }

    protected abstract void onContinuousClick(View v);
}
