package com.smart.system.infostream.module.draw.view;

import android.content.Context;

import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;

/**
 * The inline player's controls: a tap pauses or resumes; a video that can't play says so. Sticky
 * on top, it stays above the other controls.
 */
public class VodControlView extends ControlView {
    private boolean stickyOnTop = true;

    public VodControlView(Context context) {
        super(context);
        setText("视频无法播放");
        // Unlike the other controls it stays visible, so it catches taps in every state.
        setVisibility(VISIBLE);
        setOnClickListener(v -> {
            // Any state other than playing resumes, including paused and completed.
            if (player.getCurrentPlayState() == BaseVideoView.STATE_PLAYING) {
                player.pause();
            } else {
                player.resume();
            }
        });
    }

    public VodControlView setStickyOnTopEnable(boolean stickyOnTop) {
        this.stickyOnTop = stickyOnTop;
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // A zero alpha hides the text without hiding the view, so taps still reach it. The text is
        // opaque only in error.
        setTextColor(playState == BaseVideoView.STATE_ERROR ? 0xFFFFFFFF : 0x00FFFFFF);
    }
}
