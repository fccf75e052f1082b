package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the feed: its providers (ChannelBean entries with the same name and sort index),
 * the heaviest first; that one is the tab's channel.
 */
@Keep
public class MultiChannel {
    /**
     * Never empty: the constructor adds the first entry, so get(0) always has an element.
     */
    private final List<ChannelBean> channels = new ArrayList<>();
    /** Whether further providers may join this tab (the channel request asks for several). */
    private final boolean supportMulti;

    public MultiChannel(ChannelBean channel, boolean supportMulti) {
        this.supportMulti = supportMulti;
        channels.add(channel);
    }

    /** Takes the entry when it belongs to this tab; the providers stay sorted by weight. */
    public boolean merge(ChannelBean channel) {
        ChannelBean first = channels.get(0);
        // An entry joins only when its sort matches and its name is non-null and equal; a tab with
        // a null name takes no others.
        if (!supportMulti || first.getSort() != channel.getSort() || first.getName() == null
                || !first.getName().equals(channel.getName())) {
            return false;
        }
        int i = 0;
        // The new entry goes after every entry of equal or greater weight, so ties keep arrival
        // order. Weights 5, 3 plus a new 3 give 5, 3, new 3.
        while (i < channels.size() && channels.get(i).getWeight() >= channel.getWeight()) {
            i++;
        }
        channels.add(i, channel);
        return true;
    }

    /**
     * The heaviest provider; it changes when a heavier one merges in.
     */
    public ChannelBean getChannel() {
        return channels.get(0);
    }

    public List<ChannelBean> getChannels() {
        return channels;
    }

    public String getId() {
        return getChannel().getId();
    }

    public String getName() {
        return getChannel().getName();
    }
}
