package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A news item of a channel's list. Its layout: STYLE_TEXT (title only), STYLE_ONE_IMAGE,
 * STYLE_THREE_IMAGES or STYLE_VIDEO.
 */
@Keep
public class InfoStreamNewsBean implements IBaseNews {
    public static final int STYLE_TEXT = 0;
    public static final int STYLE_ONE_IMAGE = 1;
    public static final int STYLE_THREE_IMAGES = 3;
    public static final int STYLE_VIDEO = 4;

    private String id;
    private String title;
    @SerializedName("src")
    private String source;
    private int style;
    @SerializedName("imgs")
    private List<String> images;
    /** The article page. */
    private String url;
    private transient ChannelBean channelBean;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getCustomId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public int getStyle() {
        return style;
    }

    public List<String> getImages() {
        return images;
    }

    public String getUrl() {
        return url;
    }

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }
}
