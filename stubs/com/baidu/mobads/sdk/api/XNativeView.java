// Stand-in for Baidu's closed ad SDK (not served): the video view of a self-rendered feed ad. It
// plays nothing: it shows the ad's title and reports its start, pause and resume.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class XNativeView extends FrameLayout {
    private NativeResponse mItem;
    private INativeVideoListener mListener;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        mItem = item;
    }

    public void setUseDownloadFrame(boolean use) {
    }

    public void setVideoMute(boolean mute) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        mListener = listener;
    }

    public void render() {
        TextView title = new TextView(getContext());
        title.setText(mItem.getTitle());
        addView(title);
        if (mListener != null) {
            mListener.onRenderingStart();
        }
    }

    public void pause() {
        if (mListener != null) {
            mListener.onPause();
        }
    }

    public void resume() {
        if (mListener != null) {
            mListener.onResume();
        }
    }

    public void stop() {
        removeAllViews();
    }
}
