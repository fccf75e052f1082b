/*
 * Shows a topic list. onCreate reads TopicParams from the launching Intent, derives topicKey,
 * wires the RecyclerView in initViews and calls loadTopic. loadTopic fetches page 0, replaces the
 * list and shows an error layer with retry on failure. loadMore is triggered by scrolling and
 * appends the next page, while isLoadingMore stops overlapping requests. hasMore, pageIndex and
 * title are shared state that both success callbacks update. Every page goes through bindAdKeys
 * before reaching the adapter. Item events report exposures and clicks, remove disliked items, and
 * reload the topic once the last item is gone.
 */
package com.smart.system.infostream.ui.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adconfig.AdConfigManager;

import api.ApiParams;
import api.InfoStreamApi;

import com.gyf.immersionbar.ImmersionBar;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.ContextHolder;
import com.smart.system.commonlib.DataMap;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.util.NetWorkUtils;
import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoActivityNewsTopicBinding;
import com.smart.system.infostream.entity.AdKeyHolder;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.TopicNewsItem;
import com.smart.system.infostream.entity.TrackedNews;
import com.smart.system.infostream.newscard.AdInserter;
import com.smart.system.infostream.newscard.presenter.NewsEventReporter;
import com.smart.system.infostream.ui.detail.BaseDetailActivity;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.infostream.ui.webDetail.WebDetailHelper;

import debug.DebugLog;

import decoration.PaddingDividerDecoration;

import error.NetError;
import error.NetErrors;

import event.EventData;

import http.CommonParams;
import http.HttpCallback;
import http.HttpExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import load.LoadResult;

import newsutil.NewsConverter;
import newsutil.PageInfo;

import recycler.LoadMoreScrollListener;

import stats.TopicStats;

import topic.TopicParams;
import topic.TopicResponse;

/**
 * 资讯专题页面
 */
public class NewsTopicActivity extends BaseDetailActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate before initViews and loadTopic, both of which read its views.
     */
    private SmartInfoActivityNewsTopicBinding binding;
    private NewsTopicAdapter adapter;
    /**
     * Built from the launching Intent; supplies every request id and the per-topic ad position
     * overrides.
     */
    private TopicParams topicParams;
    /**
     * Null until the first page loads successfully; then taken from the response and passed to
     * every TopicStats report.
     */
    private String title;
    /**
     * Joins posId and topicId, e.g. posId "p1" and topicId "t9" give "p1_topicIdt9"; used as the
     * stats key.
     */
    private String topicKey;

    /**
     * Starts false, so no load-more can start before the first page says more exists.
     */
    private boolean hasMore = false;
    /**
     * Page number sent with the next request; loadTopic resets it to 0 and each successful page
     * adds 1, so after the first page the next loadMore asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Set when loadMore starts and cleared on both its error and success paths.
     */
    private boolean isLoadingMore = false;


    private void initViews() {
        binding.btnBack.setOnClickListener(this);

        int padding = ViewUtils.dpToPx(this, 12);
        // The divider is 1 dp tall, inset 12 dp on both sides, and drawn in a faint black.
        PaddingDividerDecoration itemDecoration = new PaddingDividerDecoration(getApplicationContext(), 1, ViewUtils.dpToPx(this, 1), new int[]{padding, padding});
        itemDecoration.setDrawable(new ColorDrawable(0x1a000000));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        adapter = new NewsTopicAdapter(this);
        adapter.bindRecyclerView(binding.recyclerView);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new LoadMoreScrollListener(binding.recyclerView) {
            @Override
            protected void onLoadMore() {
                // This may fire again before the previous request returns. isLoadingMore blocks a
                // second loadMore for the same pageIndex.
                DebugLog.log(tag, "onLoadMore mAdapterData:%s", hasMore);
                if (hasMore && !isLoadingMore) {
                    loadMore(null);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemEventListener(new OnRvItemEventListenerAdapter() {
            @Override
            public void onCustomEvent(String eventType, View clickedView, Object eventData, int position, int subPosition, Map<String, Object> customParams) {
                super.onCustomEvent(eventType, clickedView, eventData, position, subPosition, customParams);
                if (DebugLog.enabled) {
                    DebugLog.log(tag, "onCustomEvent eventId:%s", eventType);
                }
                // Every exposure increments the strict count. The topic stats receive only the
                // first exposure, while NewsEventReporter receives each exposure of an
                // InfoStreamNewsBean along with its adapter position as text.
                if ("exposure".equals(eventType)) {
                    if (eventData instanceof TrackedNews) {
                        TrackedNews news = (TrackedNews) eventData;
                        news.addStrictExpCount();
                        if ((news.getStrictExpCount() == 1)) {
                            TopicStats.reportExposure(topicKey, news, 1, topicParams.getTopicId(), title);
                        }
                        if (eventData instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean iso = (InfoStreamNewsBean) eventData;
                            if (DebugLog.enabled) {
                                DebugLog.log(tag, "StrictExp 第%d次曝光: [%s] %s", iso.getStrictExpCount(), iso.getId(), iso.getTitle());
                            }
                            NewsEventReporter.reportExposure(iso, EventData.from(DataMap.create()).setPosition(String.valueOf(position)));
                        }
                    }
                } else if ("mis_like".equals(eventType)) {
                    // 不喜欢
                    if (eventData instanceof TrackedNews) {
                        // Size is checked before the removal, because removing the item changes
                        // it; if this was the last item, the topic is reloaded from page 0 after
                        // 1000 ms so the list does not stay empty.
                        boolean isLastOne = ListUtils.size(adapter.getItems()) == 1;
                        if (DebugLog.enabled) {
                            DebugLog.log(tag, "onCustomEvent MIS_LIKE isLastOne:%s， mIsRelatedNewsHasMore：%s", isLastOne, hasMore);
                        }
                        TrackedNews news = (TrackedNews) eventData;
                        adapter.removeItem(news);
                        if (isLastOne ) {
                            binding.getRoot().postDelayed(this::loadTopicAgain,1000);
                        }
                    }
                }

            }

            @Override
            public void onItemClick(View view, Object data, int position, int eventPosition, Map<String, Object> customParams) {
                super.onItemClick(view, data, position, eventPosition, customParams);
                // The click count is incremented before reporting, so the first click reports 1.
                // The boolean returned when opening the detail page is only logged, and the click
                // is reported either way.
                if (data instanceof TrackedNews) {
                    TrackedNews news = (TrackedNews) data;
                    news.addClickCount();
                    if (data instanceof InfoStreamNewsBean) {
                        InfoStreamNewsBean item = (InfoStreamNewsBean) data;
                        boolean isOpenImgtxtDetail = CustomImgTextDetailActivity.start(getActivity(),
                                topicParams.getPosId(),
                                topicParams.getChannelId(),
                                item, null,
                                PageInfo.create().setFrom("topicList").setChannelId(topicParams.getChannelId()));
                        TopicStats.reportClick(topicKey, news, news.getClickCount(), topicParams.getTopicId(), title);
                        NewsEventReporter.reportClick(item, EventData.from(DataMap.create()).setPosition(String.valueOf(position)));
                        if (isOpenImgtxtDetail) {
                            DebugLog.info(tag, "handleNewsClick 打开图文详情页");
                        }
                    }
                }
            }

            // Wrapper so the delayed post in the dislike branch can refer to a method of this
            // listener.
            private void loadTopicAgain() {
                loadTopic();
            }

        });

    }

    private void loadTopic() {
        // Resets paging so the request asks for the first page; page size is 10 here and in
        // loadMore.
        pageIndex = 0;
        binding.layerError.reset();
        binding.progressBar.start(2000, 80);

        HttpExecutor.execute(InfoStreamApi.INSTANCE.getTopicNews(topicParams.getSourceId(), topicParams.getTopicId(), topicParams.getSubChannelId(), pageIndex, 10, topicParams.getExtParams(), ApiParams.current(), CommonParams.getInstance().get(true)), new HttpCallback<TopicResponse>() {

            @Override
            public void onError(NetError error) {
                binding.progressBar.stop(true);

                String text = "加载失败，请点击重试";
                // The error text says whether the network is down or the request failed, checked
                // at the time of the error.
                if (!NetWorkUtils.isNetworkAvailable(ContextHolder.getContext())) {
                    // 网络未连接
                    text = "网络未连接，请联网重试";

                }
                binding.layerError.showError(text, R.drawable.smart_info_search_img_load_fail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryOnError(v);
                    }
                });
            }

            @Override
            public void onSuccess(TopicResponse response) {
                // A null response, a failed status and missing data all go to onError, so they
                // share the same error layer and retry.
                if (response == null) {
                    onError(NetErrors.NULL_RESPONSE);
                } else if (!response.isSuccess()) {
                    onError(NetErrors.from(response.getMessage()));
                } else if (response.getData() == null) {
                    onError(NetErrors.NULL_DATA);
                } else {
                    // success
                    List<InfoStreamNewsBean> dataSet = ListUtils.map(response.getData(), item -> toInfoStreamNews(item));
                    // An empty first page also shows the retry layer; it returns before hasMore,
                    // pageIndex or title change.
                    if (ListUtils.isEmpty(dataSet)) {
                        binding.progressBar.stop(true);
                        binding.layerError.showError("加载失败，请点击重试", R.drawable.smart_info_search_img_load_fail, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                retryOnEmpty(v);
                            }
                        });
                        return;
                    }

                    // save title
                    title = response.getTitle();
                    binding.actionBarTitle.setText(title);

                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.progressBar.finish(500, true);
                    binding.layerError.hide();


                    // 绑定广告序列
                    bindAdKeys(dataSet);
                    // 设置到列表
                    adapter.setItems(dataSet);
                    // Paging state changes only here on success, leaving pageIndex at 1 after a
                    // reload.
                    hasMore = response.hasMore();
                    pageIndex ++;


                    if (!response.hasMore() && !ListUtils.isEmpty(dataSet)) {
                        adapter.getFooter().showEnd( "已显示全部内容", false);
                    }
                    // Scrolls back to the top, which matters when a reload follows removing the
                    // last item.
                    binding.recyclerView.smoothScrollToPosition(0);
                }
            }


            private static InfoStreamNewsBean toInfoStreamNews(TopicNewsItem item) {
                return NewsConverter.toNewsBean(item, null, false);
            }

            // Both retry paths rerun the full first-page load, which resets pageIndex and the
            // error layer.
            private void retryOnError(View view) {
                loadTopic();
            }

            private void retryOnEmpty(View view) {
                loadTopic();
            }

        });

    }

    /**
     * Appends the next page. onLoadMore passes null, so the callback steps are skipped on that
     * path.
     */
    private void loadMore(@Nullable Callback<LoadResult> callback) {
        isLoadingMore = true;
        adapter.getFooter().showLoading("正在获取更多内容...");
        // Requests the current pageIndex, which still names the page being fetched until success
        // increments it.
        HttpExecutor.execute(InfoStreamApi.INSTANCE.getTopicNews(topicParams.getSourceId(), topicParams.getTopicId(), topicParams.getSubChannelId(), pageIndex, 10, topicParams.getExtParams(), ApiParams.current(), CommonParams.getInstance().get(true)), new HttpCallback<TopicResponse>() {

            @Override
            public void onError(NetError error) {
                // Clearing the flag without changing pageIndex lets the next scroll retry the same
                // page.
                isLoadingMore = false;
                adapter.getFooter().showText(getString(NetWorkUtils.isNetworkAvailable(ContextHolder.getContext()) ? R.string.smart_info_data_load_fail : R.string.smart_info_no_net));
                if (callback != null) {
                    callback.call(new LoadResult(false, true, null));
                }
            }

            @Override
            public void onSuccess(TopicResponse response) {
                if (response == null) {
                    onError(NetErrors.NULL_RESPONSE);
                } else if (!response.isSuccess()) {
                    onError(NetErrors.from(response.getMessage()));
                } else if (response.getData() == null) {
                    onError(NetErrors.NULL_DATA);
                } else {
                    // success
                    List<InfoStreamNewsBean> dataSet = ListUtils.map(response.getData(), item -> toInfoStreamNews(item));
                    if (callback != null) {
                        // The callback gets a copy taken before bindAdKeys runs, so it sees only
                        // the converted news items.
                        callback.call(new LoadResult(true, response.hasMore(), new ArrayList<>(dataSet)));
                    }
                    // 绑定广告序列
                    bindAdKeys(dataSet);
                    // add
                    adapter.addItems(dataSet);
                    hasMore = response.hasMore();
                    pageIndex++;
                    // The flag is cleared only after hasMore and pageIndex are updated, so a
                    // scroll event cannot request the same page twice.
                    isLoadingMore = false;
                    // The footer shows the end text when the server reports no more pages, or a
                    // completion text otherwise.
                    if (!response.hasMore()) {
                        adapter.getFooter().showEnd("已显示全部内容", false);
                    } else {
                        adapter.getFooter().showText("加载完成");
                    }
                }
            }


            private static InfoStreamNewsBean toInfoStreamNews(TopicNewsItem item) {
                return NewsConverter.toNewsBean(item, null, false);
            }

        });

    }

    /**
     * Opens the topic page for a news item whose URL starts with the topic scheme. It returns
     * false without launching anything when the URL is empty or uses another scheme, so the caller
     * can handle the item another way.
     */
    public static boolean start(Context context, String positionId, String from, InfoStreamNewsBean newsBean, @Nullable Bundle bundle, @Nullable PageInfo pageInfo) {

        String url = NewsConverter.getUrl(newsBean);
        if (DebugLog.enabled) {
            DebugLog.log("NewsTopicActivity", "start", newsBean);
        }

        if (TextUtils.isEmpty(url)) return false;
        if (!url.startsWith("smartapp://smartinfo/topic")) return false;

        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setData(uri);
        // Implicit action limited to this app's package, with the topic URL as data; TopicParams
        // later reads this Intent.
        intent.setAction("com.smart.system.infostream.ACTION_NEWS_TOPIC");
        intent.setPackage(context.getPackageName());
        intent.putExtra("intent_pos_id", positionId);
        if (pageInfo != null) {
            intent.putExtra("intent_channel_id", pageInfo.getChannelId());
            intent.putExtra("pageDepth", pageInfo.getPageDepth());
            intent.putExtra("firstCpSrc", pageInfo.getFirstCpSrc());
            intent.putExtra("from", pageInfo.getFrom());
            intent.putExtra("fav", pageInfo.getFav());

        }

        WebDetailHelper.setBundle(intent, newsBean);
        // The caller's bundle is merged last, so its keys replace extras with the same name set
        // above.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The page is started with request code 1, and the helper's boolean is returned as the
        // result.
        return ListUtils.startActivityForResult(context, intent, 1);
    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnBack) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle saved) {
        super.onCreate(saved);

        // Sets the status and navigation bar colours before the content view is set.
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(false).
                statusBarColorInt(0xFFFF0909).
                navigationBarColorInt(0xffffffff)
                .init();

        binding = SmartInfoActivityNewsTopicBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init
        this.topicParams = new TopicParams(getIntent());
        // Relies on topicParams being built from the Intent on the line above.
        topicKey = topicParams.getPosId() + "_topicId" + topicParams.getTopicId();
        // initViews must run before loadTopic, because the load callbacks use the adapter and its
        // footer.
        initViews();
        // loadTopics

        loadTopic();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Passes the pause and resume lifecycle through to the list view.
        binding.recyclerView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        binding.recyclerView.onResume();
    }



    /**
     * Gives AdInserter a provider that maps each list element to an ad position id for the slots
     * before and after it. Only AdKeyHolder elements with a non-empty key get one: the topic's own
     * mapping is tried first, then the global AdConfigManager mapping. Any other element yields
     * null.
     */
    private void bindAdKeys(List dataList) {
        AdInserter.insertAds(dataList, 1, "topicList", new AdInserter.AdPosIdProvider() {
            @Nullable
            @Override
            public String getAdPosIdAfter(Object object) {
                if (object instanceof AdKeyHolder) {
                    AdKeyHolder item = (AdKeyHolder) object;
                    String adKeyAfter = item.getAdKeyAfter();
                    if (DebugLog.enabled) {
                        DebugLog.log(tag, "getAdKeyAfter key[%s]", adKeyAfter);
                    }
                    if (!TextUtils.isEmpty(adKeyAfter)) {
                        String key = topicParams.getAdPosId(adKeyAfter);
                        if (TextUtils.isEmpty(key)) {
                            key = AdConfigManager.getInstance().getAdPosId(adKeyAfter);
                        }
                        return key;
                    }
                }
                return null;
            }

            @Nullable
            @Override
            public String getAdPosIdBefore(Object object) {
                if (object instanceof AdKeyHolder) {
                    AdKeyHolder item = (AdKeyHolder) object;
                    String adKeyBefore = item.getAdKeyBefore();
                    if (DebugLog.enabled) {
                        DebugLog.log(tag, "getAdKeyBefore key[%s]", adKeyBefore);
                    }
                    if (!TextUtils.isEmpty(adKeyBefore)) {
                        String key = topicParams.getAdPosId(adKeyBefore);
                        if (TextUtils.isEmpty(key)) {
                            key = AdConfigManager.getInstance().getAdPosId(adKeyBefore);
                        }
                        return key;
                    }
                }
                return null;
            }

        });
    }


}
