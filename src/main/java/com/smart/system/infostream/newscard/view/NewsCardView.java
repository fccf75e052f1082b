/*
 * Shows one channel's news list and fetches its pages. A refresh, a load-more or a tap on the
 * error view calls load, which fetches the page on a worker thread and posts the result back to
 * onLoaded; the loading flag lets only one fetch run at a time. onLoaded ends the refresh or
 * load-more animation, moves the page number, fills the list, reports the new items' exposure and
 * then asks for as many feed ads as there are free ad rows. A tap on a news item is counted,
 * reported and handed to NewsNavigator.
 */
package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.network.InfoStreamListGetService;
import com.smart.system.infostream.newscard.adapter.NewsListAdapter;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;
import com.smart.system.infostream.ui.ad.InfoAdManager;
import com.smart.system.uikit.widget.CommonErrorView;

import java.util.List;

import com.smart.system.infostream.newscard.JumpParamsBuilder;
import com.smart.system.infostream.newscard.NewsNavigator;

/**
 * A channel's news list, page by page from the server: a pull refreshes it, reaching the end loads
 * the next page; feed ads fill the channel's ad rows.
 */
public class NewsCardView extends AbsNewsCardView implements NewsListAdapter.OnNewsClickListener {
    private static final String TAG = "NewsCardView";
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final CommonErrorView errorView;
    private final NewsListAdapter adapter;
    private final ChannelBean channel;
    /**
     * Last page that loaded; -1 before any, so a load-more after a failed first load asks for page
     * 0.
     */
    private int page = -1;
    /**
     * Blocks overlapping fetches; onLoaded clears it whether the fetch worked or not.
     */
    private boolean loading;
    /**
     * Set by the first successful load; failed loads leave it false, so selecting the page again
     * retries.
     */
    private boolean loaded;

    public NewsCardView(Context context, MultiChannel multiChannel) {
        super(context, multiChannel);
        this.channel = multiChannel.getChannel();
        adapter = new NewsListAdapter(this, multiChannel);
        LayoutInflater.from(context).inflate(R.layout.smart_info_news_card_view, this);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        errorView = findViewById(R.id.errorPage);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> load(true));
        refreshLayout.setOnLoadMoreListener(layout -> loadMore());
        errorView.setOnClickListener(v -> load(true));
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public NewsListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onSelected() {
        if (!loaded && !loading) {
            load(true);
        }
    }

    public void loadMore() {
        load(false);
    }

    /** Loads the first page (refresh) or the next one. */
    private void load(boolean refresh) {
        // A pull or load-more that comes while a fetch runs is dropped.
        if (loading) {
            return;
        }
        loading = true;
        // A refresh always starts again at page 0; otherwise the next page follows the last one
        // that loaded.
        int nextPage = refresh ? 0 : page + 1;
        Context appContext = getContext().getApplicationContext();
        ThreadUtils.execute(() -> {
            InfoStreamListResponse response = null;
            try {
                // Any exception leaves a null response, which onLoaded handles as a failure.
                response = new InfoStreamListGetService(appContext, channel, nextPage).getData();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "load %s page %d failed: %s", channel.getName(), nextPage, e);
            }
            // Copied into a final local because the posted lambda can only capture effectively
            // final values.
            InfoStreamListResponse result = response;
            ThreadUtils.post(() -> onLoaded(refresh, nextPage, result));
        });
    }

    private void onLoaded(boolean refresh, int nextPage, InfoStreamListResponse response) {
        loading = false;
        if (refresh) {
            refreshLayout.finishRefresh(response != null);
        } else {
            // Load-more finishes with no delay; no-more-data is set only when a response came and
            // says there is no more.
            refreshLayout.finishLoadMore(0, response != null, response != null && !response.hasMore());
        }
        if (response == null) {
            // A failure keeps any list already shown; the error view appears only over an empty
            // list, with a message chosen by whether a network is available.
            if (adapter.getItemCount() == 0) {
                errorView.setText(NetWorkUtils.isNetworkAvailable(getContext()) ? R.string.smart_info_data_load_fail : R.string.smart_info_no_net);
                errorView.setVisibility(View.VISIBLE);
            }
            return;
        }
        // The page number moves only on success, so a failed load-more asks for the same page
        // again.
        page = nextPage;
        // The item count is read before the new items are added, so an empty page over an empty
        // list shows the no-data notice.
        errorView.setVisibility(response.getData().isEmpty() && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        errorView.setText(R.string.smart_info_no_data);
        if (refresh) {
            adapter.setNews(response.getData());
            // Only a refresh sets the no-more-data state here; a load-more passes it through
            // finishLoadMore above.
            refreshLayout.setNoMoreData(!response.hasMore());
        } else {
            adapter.addNews(response.getData());
        }
        // Exposure is reported for the whole fetched page at once.
        SmartInfoStatsUtils.reportExposure(channel.getId(), response.getData());
        // Ads are asked for after each successful load, since a new page can bring news rows that
        // the ad rows name.
        loadAds();
        // Done once per view, on the first successful load: the render-complete notice and, once
        // the user has confirmed, the detail-page ad preload.
        if (!loaded) {
            loaded = true;
            InfoStreamManager.getInstance().notifyOnListPageRenderComplete(channel.getName());
            if (SmartInfoStream.getInfoGlobalSettings().isUserAlreadyConfirm()) {
                InfoStreamManager.getInstance().preloadDetailPageAdIfNeed(getContext());
            }
        }
    }

    private void loadAds() {
        int[] adRows = channel.getListAdRows();
        // The count is taken over the current items, ads already placed included, so rows that
        // have an ad are not asked for again.
        int count = NewsListAdapter.countFreeAdRows(adapter.getItems(), adRows);
        InfoStreamManager.getInfoAdManager().loadFeedAd(getContext(), channel.getPosId(), channel.getListAdId(), count, new InfoAdManager.FeedAdListener() {
            @Override
            public void onAdsLoaded(List<AdBaseView> views) {
                // The same adRows place the ads; if the list changed meanwhile, placeAds still
                // puts in no more ads than there are free rows.
                adapter.showAds(adRows, views);
            }

            @Override
            public void onAdClosed(AdBaseView view) {
                // A closed ad's row is taken out of the list.
                adapter.removeAd(view);
            }
        });
    }

    @Override
    public void onNewsClick(InfoStreamNewsBean news, int position) {
        InfoStreamManager.getInstance().addListPageContentClickCount();
        SmartInfoStatsUtils.reportClick(channel.getId(), news, position);
        // Only DESTINATION_DRAW items ask for the vertical video pager, and NewsNavigator still
        // needs a video URL for that.
        NewsNavigator.jump(getContext(), this, news, getMultiChannel(), null, null, JumpParamsBuilder.builder()
                .setSource("list").setTag("infoList").setChannelId(channel.getId())
                .setPortrait(news.getDestination() == InfoStreamNewsBean.DESTINATION_DRAW));
    }
}
