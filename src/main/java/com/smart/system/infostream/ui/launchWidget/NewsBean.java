package com.smart.system.infostream.ui.launchWidget;

import androidx.annotation.Keep;

import com.smart.system.infostream.entity.InfoStreamNewsBean;

/** A news item that a home-screen widget shows: the feed's news item. */
@Keep
public class NewsBean extends InfoStreamNewsBean {

    public boolean isVideo() {
        // Only video-style items get the play mark in a widget row.
        return getStyle() == STYLE_VIDEO;
    }
}
