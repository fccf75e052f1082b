package com.smart.system.advertisement.window;

import android.content.Context;
import android.provider.Settings;

/**
 * Starts and stops the floating close button shown over a reward video. It needs the overlay
 * permission; without it nothing is shown.
 */
public final class FloatActionController {
    private static final FloatActionController INSTANCE = new FloatActionController();
    private boolean created;

    public static FloatActionController getInstance() {
        return INSTANCE;
    }

    public void startMonkServer(Context context) {
        // Without overlay permission nothing is created and created stays false, so a later call
        // with permission builds the window.
        if (!Settings.canDrawOverlays(context)) {
            return;
        }
        if (created) {
            FloatWindowManager.show();
        } else {
            FloatWindowManager.createFloatWindow(context);
            created = true;
        }
    }

    public void stopMonkServer(Context context) {
        // Only hides. created stays true, so the next start shows the same window again.
        FloatWindowManager.hide();
    }
}
