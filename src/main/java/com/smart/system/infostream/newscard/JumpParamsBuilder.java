package com.smart.system.infostream.newscard;

/** How a tapped news item is opened: from where, and whether as a portrait video. */
public class JumpParamsBuilder {
    private String source;
    private String tag;
    private String channelId;
    private boolean portrait;
    private boolean flag;

    /**
     * Every field starts unset: null strings, and portrait and flag false.
     */
    public static JumpParamsBuilder builder() {
        return new JumpParamsBuilder();
    }

    public JumpParamsBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public JumpParamsBuilder setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public JumpParamsBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /** A portrait video opens in the vertical video pager. */
    public JumpParamsBuilder setPortrait(boolean portrait) {
        this.portrait = portrait;
        return this;
    }

    /** Set when the page is opened by a swipe rather than a tap. */
    public JumpParamsBuilder setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * Read by NewsNavigator. Source and channel also fill a PageInfo when the caller gives none.
     */
    String getSource() {
        return source;
    }

    String getChannelId() {
        return channelId;
    }

    /**
     * Portrait only leads to the pager when the item has a real video URL.
     */
    boolean isPortrait() {
        return portrait;
    }
}
