package com.smart.system.infostream.module.draw.view;

import android.content.Context;

import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;

/** Shown when the video has ended: a tap plays it again. */
public class CompleteView extends ControlView {
    private boolean nextEnabled = true;
    private boolean stopFullScreenEnabled;

    public CompleteView(Context context) {
        super(context);
        setText("重播");
        // player is set only in attach, so attach must come before any tap.
        setOnClickListener(v -> player.resume());
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Only the completed state shows it; every other state, error included, hides it.
        setVisibility(playState == BaseVideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    public CompleteView releaseAdIfNeed(String reason) {
        return this;
    }

    /** Whether the end screen offers the next video. */
    public CompleteView setBtnNextEnable(boolean enable) {
        nextEnabled = enable;
        return this;
    }

    /** Whether ending leaves full screen. */
    public CompleteView setStopFullScreenEnable(boolean enable) {
        stopFullScreenEnabled = enable;
        return this;
    }
}
