package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

/** What a draw-video page's ciphertext holds: the host its videos are played from. */
@Keep
public class CiphertextBean {
    /**
     * Null leaves getRealVideoUrl returning the item's video path unchanged.
     */
    private String videoHost;

    public String getVideoHost() {
        return videoHost;
    }
}
