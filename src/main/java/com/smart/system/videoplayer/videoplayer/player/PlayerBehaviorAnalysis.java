package com.smart.system.videoplayer.videoplayer.player;

import android.os.SystemClock;

/** How one video was watched: its length, the furthest and last positions, the time really played (ms). */
public class PlayerBehaviorAnalysis {
    private long totalDuration;
    private long currentPlayDuration;
    private long maxPlayDuration;
    private long realPlayDuration;
    private long playingSince = -1;

    void onProgress(long position, long total) {
        currentPlayDuration = position;
        totalDuration = total;
        maxPlayDuration = Math.max(maxPlayDuration, position);
    }

    void onPlaying(boolean playing) {
        long now = SystemClock.uptimeMillis();
        if (playingSince >= 0) {
            realPlayDuration += now - playingSince;
        }
        playingSince = playing ? now : -1;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public long getCurrentPlayDuration() {
        return currentPlayDuration;
    }

    public long getMaxPlayDuration() {
        return maxPlayDuration;
    }

    public long getRealPlayDuration() {
        return realPlayDuration;
    }

    @Override
    public String toString() {
        return "PlayerBehaviorAnalysis{total=" + totalDuration + ", current=" + currentPlayDuration + ", max=" + maxPlayDuration
                + ", real=" + realPlayDuration + '}';
    }
}
