package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Map;

/** The info stream's remote config. */
@Keep
public class InfoStreamConfigBean {
    /**
     * A field the config leaves out keeps its default: false for flags, null for lists and maps.
     */
    private boolean appMarketAuditMode;
    private boolean voiceEnabled;
    /** Feed ad ids to load before a detail page opens. */
    private List<String> preloadAds;
    /** The feed ad id of each kind of ad slot in a web article. */
    private Map<String, String> articleAds;

    public boolean isAppMarketAuditMode() {
        return appMarketAuditMode;
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public List<String> getPreloadAds() {
        return preloadAds;
    }

    public Map<String, String> getArticleAds() {
        return articleAds;
    }
}
