package com.smart.system.infostream.entity;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The channel list as the server sends it, and the feed's tabs made from it. */
@Keep
public class InfoStreamChannelResponse {
    private int code;
    private long ver;
    private List<ChannelBean> data;
    /**
     * Transient, so Gson neither reads nor writes it; only transformMultiChannel fills it.
     */
    private transient List<MultiChannel> multiChannels = new ArrayList<>();

    /** Merges each tab's provider entries into one MultiChannel, the tabs in sort order. */
    public void transformMultiChannel(Context context) {
        List<MultiChannel> tabs = new ArrayList<>();
        for (ChannelBean channel : data) {
            boolean merged = false;
            // The first tab that accepts the entry takes it, and the loop stops there.
            for (int i = 0; i < tabs.size() && !merged; i++) {
                merged = tabs.get(i).merge(channel);
            }
            if (!merged) {
                tabs.add(new MultiChannel(channel, true));
            }
        }
        // List.sort is stable, so tabs with an equal sort keep the server's order.
        tabs.sort(Comparator.comparingInt(tab -> tab.getChannel().getSort()));
        // The field is swapped whole, so it never points at a half-built list.
        multiChannels = tabs;
    }

    public int getCode() {
        return code;
    }

    public long getVer() {
        return ver;
    }

    public List<MultiChannel> getMultiChannels() {
        return multiChannels;
    }
}
