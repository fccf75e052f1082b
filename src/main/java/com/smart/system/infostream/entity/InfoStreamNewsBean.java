/*
 * Carries one news item as Gson reads it from the server, plus fields the app sets while it runs.
 * Fields marked @SerializedName come from short JSON keys, and the rest from keys equal to their
 * field names. Gson skips transient fields in both directions, so channelBean, tempData,
 * ciphertextBean and the counters start empty on every parsed copy. Through IBaseNews, TrackedNews
 * and AdKeyHolder, the same object feeds the viewers, the counters and the ad slots around it.
 */
package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A news item of a channel's list. Its layout: STYLE_TEXT (title only), STYLE_ONE_IMAGE,
 * STYLE_THREE_IMAGES, STYLE_VIDEO or STYLE_VIDEO_CARD (a row of child videos). A video's
 * destination says where a tap opens it: DESTINATION_DRAW the vertical video pager, else its page.
 */
@Keep
public class InfoStreamNewsBean implements IBaseNews, TrackedNews, AdKeyHolder {
    public static final int STYLE_TEXT = 0;
    public static final int STYLE_ONE_IMAGE = 1;
    public static final int STYLE_THREE_IMAGES = 3;
    public static final int STYLE_VIDEO = 4;
    public static final int STYLE_VIDEO_CARD = 5;
    /**
     * getDestination returns the raw value, so callers compare it with this constant. 0 is the
     * value when the JSON lacks the key, and it is not a pager destination.
     */
    public static final int DESTINATION_DRAW = 1;

    private String id;
    private String title;
    @SerializedName("src")
    private String source;
    private int style;
    @SerializedName("imgs")
    private List<String> images;
    /** The article page. */
    private String url;
    @SerializedName("tags")
    private List<String> tagList;
    private String adKeyBefore;
    private String adKeyAfter;
    private String cpNewsId;
    /** The video's address, or its path on the host of the page's ciphertext. */
    private String video;
    /** 1 portrait, 2 landscape, 0 no video. */
    @SerializedName("vo")
    private int videoOrientation;
    private int destination;
    /** Third-party monitor URLs by event (vstart, vend), with macros to fill in. */
    @SerializedName("monitors")
    private Map<String, List<String>> monitorUrls;
    @SerializedName("children")
    private List<InfoStreamNewsBean> childNewsList;
    private transient ChannelBean channelBean;
    private transient TempData tempData;
    private transient CiphertextBean ciphertextBean;
    private transient int strictExpCount;
    private transient int clickCount;
    private transient boolean clickJumpPage;

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Same value as getId: this bean's cross-provider id is its plain id.
     */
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

    @Override
    public String getCpNewsId() {
        return cpNewsId;
    }

    @Override
    public List<String> getTagList() {
        return tagList;
    }

    @Override
    public String getAdKeyBefore() {
        return adKeyBefore;
    }

    @Override
    public String getAdKeyAfter() {
        return adKeyAfter;
    }

    /**
     * Joins host and path only when video, the ciphertext bean and its host are all set: host "h/"
     * and video "v.mp4" give "h/v.mp4". Otherwise video comes back unchanged, null included, so an
     * item never given a ciphertext bean plays its raw address.
     */
    @Override
    public String getRealVideoUrl() {
        if (video == null || ciphertextBean == null || ciphertextBean.getVideoHost() == null) {
            return video;
        }
        return ciphertextBean.getVideoHost() + video;
    }

    public void setCiphertextBean(CiphertextBean ciphertextBean) {
        this.ciphertextBean = ciphertextBean;
    }

    @Override
    public int getVideoOrientation() {
        return videoOrientation;
    }

    @Override
    public boolean isPortraitVideo() {
        // Only 1 counts as portrait; landscape (2) and non-video items (0) both give false.
        return videoOrientation == 1;
    }

    public int getDestination() {
        return destination;
    }

    /**
     * Null both when the item has no monitor map and when the map has no list for this event.
     */
    public List<String> getMonitorUrls(String event) {
        return monitorUrls == null ? null : monitorUrls.get(event);
    }

    public List<InfoStreamNewsBean> getChildNewsList() {
        return childNewsList;
    }

    @Override
    public TempData getTempData() {
        return tempData;
    }

    @Override
    public void putExtraTemp(String key, Object value) {
        // Created on the first write, so getTempData stays null for items nobody has put extras
        // on.
        if (tempData == null) {
            tempData = new TempData();
        }
        tempData.getExtras().put(key, value);
    }

    @Override
    public void addStrictExpCount() {
        strictExpCount++;
    }

    @Override
    public int getStrictExpCount() {
        return strictExpCount;
    }

    @Override
    public void addClickCount() {
        clickCount++;
    }

    @Override
    public int getClickCount() {
        return clickCount;
    }

    /** Whether the last tap opened a page. */
    public void setClickJumpPage(boolean clickJumpPage) {
        this.clickJumpPage = clickJumpPage;
    }
}
