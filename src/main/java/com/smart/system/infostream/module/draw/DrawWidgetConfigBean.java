package com.smart.system.infostream.module.draw;

/** Where the vertical video pager was opened from: the page and the channel. */
public class DrawWidgetConfigBean {
    private final String from;
    private final String channelId;

    /**
     * Either value may be null; nothing here checks them.
     */
    public DrawWidgetConfigBean(String from, String channelId) {
        this.from = from;
        this.channelId = channelId;
    }

    public String getFrom() {
        return from;
    }

    public String getChannelId() {
        return channelId;
    }
}
