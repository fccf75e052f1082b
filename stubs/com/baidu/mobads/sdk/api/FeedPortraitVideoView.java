// Stand-in for Baidu's closed ad SDK (not served): the full-screen video view of a portrait video
// (draw) ad. It plays nothing: it shows the ad's title and reports play, pause and resume.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FeedPortraitVideoView extends FrameLayout {
    private IFeedPortraitListener mListener;

    public FeedPortraitVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    /**
     * Ignored here, since nothing plays, whereas the SDK's view mutes or unmutes the ad's video.
     */
    public void setVideoMute(boolean mute) {
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setProgressBackgroundColor(int color) {
    }

    public void setProgressBarColor(int color) {
    }

    public void setProgressHeightInDp(int height) {
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        mListener = listener;
    }

    public void setAdData(XAdNativeResponse ad) {
        TextView title = new TextView(getContext());
        title.setText(ad.getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void play() {
        if (mListener != null) {
            mListener.playRenderingStart();
        }
    }

    public void pause() {
        if (mListener != null) {
            mListener.playPause();
        }
    }

    public void resume() {
        if (mListener != null) {
            mListener.playResume();
        }
    }

    public void stop() {
        mListener = null;
    }
}
