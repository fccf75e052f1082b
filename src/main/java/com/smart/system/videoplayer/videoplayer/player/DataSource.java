package com.smart.system.videoplayer.videoplayer.player;

import java.util.HashMap;
import java.util.Map;

/** What a player plays: the video's address, the item it belongs to (tag), extras, and how it was watched. */
public class DataSource {
    private final String url;
    private final Object tag;
    private final Map<String, Object> extras = new HashMap<>();
    private final PlayerBehaviorAnalysis playerBehaviorAnalysis = new PlayerBehaviorAnalysis();

    public DataSource(String url, Object tag) {
        this.url = url;
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public PlayerBehaviorAnalysis getPlayerBehaviorAnalysis() {
        return playerBehaviorAnalysis;
    }
}
