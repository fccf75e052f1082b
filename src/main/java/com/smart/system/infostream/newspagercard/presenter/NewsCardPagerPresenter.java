/*
 * Drives a channel pager through its callback. loadChannels starts the config fetch, fills an
 * empty pager from the channel cache, then fetches from the server. onFetched writes any non-empty
 * answer to the cache and rebuilds the cards through show only when sameTabs finds a difference.
 * The shown list is the only state. show replaces it, and both paths read it to decide whether a
 * placeholder view is still needed.
 */
package com.smart.system.infostream.newspagercard.presenter;

import android.content.Context;

import com.smart.system.commonlib.Callback2;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.data.InfoDataModel;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.view.AbsNewsCardView;
import com.smart.system.infostream.newscard.view.NewsCardView;

import java.util.ArrayList;
import java.util.List;

import com.smart.system.infostream.newspagercard.cache.InfoStreamChannelCache;

/**
 * Loads the feed's channels: the cached list first, so an offline start shows it, then the
 * server's, which replaces it (and the cache) when its tabs differ.
 */
public class NewsCardPagerPresenter {
    private final Context context;
    private final NewsCardPagerCallback callback;
    /**
     * Starts empty, and empty means no cards are on screen. That state gates both the cache
     * fallback and the empty and no-network views.
     */
    private List<MultiChannel> shown = new ArrayList<>();

    public NewsCardPagerPresenter(Context context, NewsCardPagerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadChannels() {
        // The feed shows what the remote config allows; it comes with the first channels.
        InfoDataModel.getConfigModel().fetchIfNeed("loadChannels");
        // The cache is consulted only while nothing is shown, so a later call keeps the current
        // cards and only refreshes them from the server.
        if (shown.isEmpty()) {
            List<MultiChannel> cached = InfoStreamChannelCache.getInstance().getCachedChannels();
            if (cached.isEmpty()) {
                callback.showRefreshView();
            } else {
                show(cached);
            }
        }
        InfoDataModel.getChannelModel().fetch(new Callback2<InfoStreamChannelResponse>() {
            @Override
            public void call(InfoStreamChannelResponse response) {
                onFetched(response);
            }
        });
    }

    private void onFetched(InfoStreamChannelResponse response) {
        // A null response is handled like an answer with no channels and takes the same branch
        // below.
        List<MultiChannel> channels = response == null ? new ArrayList<>() : response.getMultiChannels();
        if (!channels.isEmpty()) {
            // The cache is written even when the tabs are unchanged, so it follows the latest
            // server answer.
            InfoStreamChannelCache.getInstance().setCachedChannels(channels);
            // For example, with [A,B] shown, a server answer [A,B] whose ids, names and provider
            // ids all match changes nothing. An answer of [A,C] rebuilds the cards and reports the
            // refresh.
            if (!sameTabs(shown, channels)) {
                show(channels);
                callback.onChannelPagerRefreshed();
            }
        } else if (shown.isEmpty()) {
            if (NetWorkUtils.isNetworkAvailable(context)) {
                callback.showEmptyView();
            } else {
                callback.showNoNetView();
            }
        }
    }

    private void show(List<MultiChannel> channels) {
        // Keeps the list itself, and later answers are compared against it.
        shown = channels;
        List<AbsNewsCardView> cards = new ArrayList<>();
        for (MultiChannel channel : channels) {
            cards.add(new NewsCardView(context, channel));
        }
        callback.setCardViews(cards);
        callback.onChannelInfoLoadComplete(channels);
    }

    /** Same tabs: the same channels, providers and names, in the same order. */
    static boolean sameTabs(List<MultiChannel> a, List<MultiChannel> b) {
        // Checking the sizes first keeps the indexing below within both lists.
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            // The order matters, so the same channels reordered count as different tabs and
            // trigger a rebuild.
            if (!a.get(i).getId().equals(b.get(i).getId()) || !a.get(i).getName().equals(b.get(i).getName())
                    || !a.get(i).getChannel().getCpId().equals(b.get(i).getChannel().getCpId())) {
                return false;
            }
        }
        return true;
    }
}
