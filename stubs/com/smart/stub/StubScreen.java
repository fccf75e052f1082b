// The full-screen ad of the mediation SDK stand-ins (interstitial, reward and full-screen video).
package com.smart.stub;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The SDK's full-screen ad (interstitial, reward video): a dialog over the activity with the
 * ad's panel and "关闭". A video plays for its length (a plain panel with the seconds left), then
 * reports its end; closing it earlier skips the rest.
 */
public final class StubScreen {
    /** How long a video ad plays. */
    public static final long VIDEO_MS = 5000;

    public interface Events {
        void shown();

        void clicked();

        void videoEnded();

        void closed();
    }

    private StubScreen() {
    }

    public static Dialog show(Activity activity, String slot, long videoMs, final Events events) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(30, 30, 30));
        View panel = MediationStubs.plainView(activity, slot, 0, 0, null);
        panel.setOnClickListener(v -> events.clicked());
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        int pad = MediationStubs.dp(activity, 12);
        TextView close = MediationStubs.text(activity, "关闭", 18, Color.WHITE);
        close.setPadding(pad, pad, pad, pad);
        close.setOnClickListener(v -> dialog.dismiss());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        if (videoMs > 0) {
            final TextView left = MediationStubs.text(activity, (videoMs / 1000) + " 秒", 18, Color.WHITE);
            left.setPadding(pad, pad, pad, pad);
            root.addView(left, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.TOP));
            final Runnable end = () -> {
                left.setText("已播完");
                events.videoEnded();
            };
            root.postDelayed(end, videoMs);
            dialog.setOnDismissListener(d -> {
                root.removeCallbacks(end);
                events.closed();
            });
        } else {
            dialog.setOnDismissListener(d -> events.closed());
        }
        dialog.setContentView(root);
        dialog.show();
        MediationStubs.MAIN.post(events::shown);
        return dialog;
    }
}
