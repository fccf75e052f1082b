package com.smart.system.videoplayer.videoplayer.util;

import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;

/** The player's state names, for logs. */
public class Utils {

    public static String playState2str(int playState) {
        switch (playState) {
            case BaseVideoView.STATE_ERROR:
                return "ERROR";
            case BaseVideoView.STATE_IDLE:
                return "IDLE";
            case BaseVideoView.STATE_PREPARING:
                return "PREPARING";
            case BaseVideoView.STATE_PREPARED:
                return "PREPARED";
            case BaseVideoView.STATE_PLAYING:
                return "PLAYING";
            case BaseVideoView.STATE_PAUSED:
                return "PAUSED";
            case BaseVideoView.STATE_PLAYBACK_COMPLETED:
                return "COMPLETED";
            default:
                return "UNKNOWN(" + playState + ")";
        }
    }
}
