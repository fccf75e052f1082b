package com.smart.system.infostream.module.draw.view;

import android.content.Context;

import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;

/** Shown while the video is paused; an ad shown there is taken away when the player leaves. */
public class PauseView extends ControlView {

    public PauseView(Context context) {
        super(context);
        setText("已暂停");
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Shown only in the paused state.
        setVisibility(playState == BaseVideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    /** Takes away the ad the pause screen shows, if any. */
    public PauseView releaseAdIfNeed(String reason) {
        // Clears all four compound drawables, whatever set them.
        setCompoundDrawables(null, null, null, null);
        return this;
    }
}
