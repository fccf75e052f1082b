/*
 * Adds one floating view over other apps that opens SystemFontScaleActivity when tapped. The
 * singleton takes the WindowManager from the CommonLib context once. addOverlayView creates the
 * view lazily, sizes it from dimension resources and places it against the right edge, a quarter
 * of the way down the screen. Once the view is added, later calls return at once.
 */
package com.smart.system.fontscale;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.infostream.R;
import com.smart.system.infostream.common.debug.DebugLogUtil;

public class OverlayFontManager {
    private WindowManager windowManager;
    private OverlayFontView overlayView;
    /**
     * Set only after addView returns; it prevents adding the same view twice.
     */
    private boolean isAdded = false;

    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Metrics are read afresh on each call, so placement uses the display size at the time of
        // adding.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        DebugLogUtil.d("OverlayFontManager", "metrics:%s", metrics);
        return metrics;
    }

    private static class OverlayFontManagerHolder {
        private static final OverlayFontManager instance = new OverlayFontManager();
    }

    public static OverlayFontManager getInstance() {
        return OverlayFontManagerHolder.instance;
    }

    private OverlayFontManager() {
        windowManager = (WindowManager) CommonLib.getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    private void createOverlayView() {
        // Created once and reused, so a retried add uses the same view and listener.
        if (overlayView == null) {
            overlayView = new OverlayFontView(CommonLib.getContext());
            overlayView.setContentClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SystemFontScaleActivity.start(CommonLib.getContext(), "overlay");
                }
            });
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        int width = CommonLib.getContext().getResources().getDimensionPixelSize(R.dimen.smart_info_fontscale_overlay_width);
        int height = CommonLib.getContext().getResources().getDimensionPixelSize(R.dimen.smart_info_fontscale_overlay_height);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                width,
                height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ?
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                        WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
        );
        // With TOP|START gravity, x and y are offsets from the top-left corner.
        params.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics metrics = getDisplayMetrics();

        // Example: on a 1080x2400 display with a 200 px wide overlay, y = 600 and x = 880, so the
        // view sits flush with the right edge.
        params.y = metrics.heightPixels / 4;
        params.x = metrics.widthPixels - width;
        return params;
    }

    public void addOverlayView() {
        DebugLogUtil.d("OverlayFontManager", "addView mIsAdded[%s]", isAdded);
        if (isAdded) {
            return;
        }
        // Adding the view is gated on the write-settings and draw-overlay permissions. If either
        // is denied, isAdded stays false so a later call can try again.
        boolean canWriteSetting = FontScaleUtils.canWriteSettings(CommonLib.getContext());
        boolean canDrawOverlay = Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(CommonLib.getContext());
        if (canWriteSetting && canDrawOverlay) {
            // The flag is set only after addView succeeds, so a failed add can be retried.
            createOverlayView();
            windowManager.addView(overlayView, createLayoutParams());
            isAdded = true;
        }
    }
}
