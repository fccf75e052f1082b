/*
 * Shows a news item's child videos in a horizontal list with a trailing footer, and lets the user
 * pull past the end to either load one extra page of portrait videos or open the item's detail
 * page. OverScrollLayout reports how far the list is dragged past its edge, and the listener here
 * turns that into footer progress, a jump, or a call to loadMore. loadMore is also tried whenever
 * scrolling stops. bindData and unbind decide which news item owns the view, and currentNews is
 * checked on each response so late results for an earlier item are dropped. Exposure and click
 * events from the adapter are counted on the beans and reported.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;
import com.smart.system.infostream.databinding.SmartInfoHorizontalVideoCardViewBinding;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.entity.StrictExposable;
import com.smart.system.infostream.entity.TempData;

import com.smart.system.commonlib.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.smart.system.infostream.newscard.JumpParamsBuilder;
import com.smart.system.infostream.newscard.NewsNavigator;

import com.smart.system.infostream.newscard.ListContext;

import com.smart.system.infostream.newscard.presenter.ReportBuilder;

import com.smart.system.infostream.newscard.presenter.NewsPresenter;

/**
 * 横向滑动的视频卡片，支持左滑加载更多
 */
public class HorizontalVideoCardView extends FrameLayout {

    /**
     * Includes this instance's hash so log lines from several cards on screen can be told apart.
     */
    private final String logTag = "VideoCardView@"+ Integer.toHexString(hashCode());

    private final SmartInfoHorizontalVideoCardViewBinding binding;
    @Nullable
    private InfoStreamNewsBean currentNews;
    /**
     * True while another page may still be requested. bindData sets it, and it becomes false once
     * an extra page has been inserted or was already cached on the item.
     */
    private boolean canLoadMore = false; // 是否能够加载更多
    private boolean isLoadingMore = false; // 是否在加载更多
    /**
     * Set by unbind and cleared by bindData; loadMore does nothing while it is set.
     */
    private boolean viewRecycled = false;
    /**
     * Items given to the adapter: the child videos, any extra videos, then the string "footer" as
     * the last element when the list is non-empty. loadMore inserts new videos just before that
     * marker.
     */
    private ArrayList<Object> dataList = new ArrayList<>();
    /**
     * Main-thread handler that runs footer updates, jumps and loadMore after the current scroll
     * callback has returned.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private VideoCardAdapter adapter; // 适配器
    private ChannelBean channelBean;
    private MultiChannel multiChannel;
    private LinearLayoutManager layoutManager;
    private NewsClickCallback callback;

    public HorizontalVideoCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = SmartInfoHorizontalVideoCardViewBinding.inflate(LayoutInflater.from(context),  this);
        initViews(context);
    }

    /**
     * Requests the leftShow list for the current channel. The callback gets the converted items,
     * or null when the response is missing or unsuccessful or the request fails. channelBean must
     * already be set by bindData.
     */
    private void requestLeftCards(Callback<List<InfoStreamNewsBean>> callback) {
        HttpClient.request(RequestBuilder.DEFAULT.build(RequestFactory.create("leftShow", channelBean.getCpId(), null, channelBean.getChannelKey()),
                HttpConfig.get().setRetry(true).setSign(RequestConfig.get())), new ResponseCallback<InfoStreamListResponse>() {
                    @Override
                    public void onSuccess(InfoStreamListResponse apiResponse) {
                        if (apiResponse == null) {
                            onError(ErrorCodes.DEFAULT);
                        } else if (apiResponse.isSuccess()) {
                            ListContext listContext = new ListContext(apiResponse.getRequestId(), apiResponse.getTraceId(), apiResponse.getPage());
                            // Each raw item is converted with this response's request id, trace id
                            // and page, so later reports on the bean carry that context.
                            List<InfoStreamNewsBean> dataList = ListUtils.filter(apiResponse.getItems(), true, item -> {
                                InfoStreamNewsBean newsBean = NewsNavigator.toNewsBean(item, channelBean, null, null, listContext);
                                // 只保留竖版视频
                                if (newsBean.isPortraitVideo()) {
                                    return newsBean;
                                }
                                return null;
                            });
                            Callback.call(callback, dataList);
                        } else {
                            onError(ErrorCodes.fromCode(apiResponse.code));
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        Callback.call(callback, null);
                    }
                });
    }

    private void initViews(Context context) {
        // 根据屏幕大小
        int itemWidth = (int)(ScreenUtils.screenWidth(context) * 0.5416667);
        int itemHeight = (int)(itemWidth * 1.3334f); // 高宽比为4:3
        // 修改高度
        ViewGroup.LayoutParams lp = binding.recyclerView.getLayoutParams();
        lp.height = itemHeight;
        binding.recyclerView.setLayoutParams(lp);

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Adds 10 dp of spacing between cards. The adapter gets the computed card size so every
        // card matches the list height.
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(context, DimenUtils.dpToPx(context, 10)));
        adapter = new VideoCardAdapter(context, binding.recyclerView, new Size(itemWidth, itemHeight));
        binding.recyclerView.setAdapter(adapter);
        binding.scrollLayout.setScrollListener(new OverScrollLayout.ScrollListener() {
            // Pull distance in pixels that counts as a full pull; at 3x density it is 90 px.
            private final int threshold = ViewUtils.dpToPx(getContext(), 30);
            // Remembers whether the last reported pull crossed the threshold, so the footer label
            // changes only when that flips.
            private boolean passed = false;

            @Override
            public void onScrollChanged(int offsetX, boolean animateScroll) {
                DebugLog.logFormat(logTag, "onScrollChanged: %d, %s mCanLoadMore[%s]", offsetX, animateScroll, canLoadMore);
                // When nothing more can be loaded, pulling left past the end previews a jump. The
                // footer shows progress, and releasing past the threshold opens the item's detail
                // page.
                if(!canLoadMore) {
                    final FooterView footer = adapter.getFooter();
                    // Only leftward pulls, with zero or negative offsets, count; a rightward pull
                    // at the start of the list is ignored here.
                    if(offsetX <= 0) {
                        // Example with a 90 px threshold: an offset of -45 gives progress 0.5,
                        // which has not passed; -90 or beyond gives 1.0 or more, which has passed.
                        float progress = (float) Math.abs(offsetX) / (float) threshold;
                        footer.setProgress(progress);
                        boolean passed = progress >= 1.0f;
                        if(this.passed != passed) {
                            this.passed = passed;
                            footer.setState(true, true, this.passed?"松手查看更多":"左滑查看更多");
                        }

                        // animateScroll is true only on release. The work is posted so it runs
                        // after OverScrollLayout has finished with the up event. The footer is
                        // reset in every case, and the jump happens only if this release's pull
                        // crossed the threshold.
                        if(animateScroll) {
                            final boolean wantJump = passed;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.getFooter().setProgress(0);
                                    footer.setState(true, true, "左滑查看更多");
                                    // The jump is skipped once unbind has cleared currentNews. The
                                    // callback receives swipeLeft with no bean.
                                    if(wantJump && currentNews != null) {
                                        NewsNavigator.jump(getContext(), HorizontalVideoCardView.this, currentNews, multiChannel, null, null,
                                                JumpParamsBuilder.builder().setSource("list")
                                                        .setTag("infoList")
                                                        .setChannelId(multiChannel.getId())
                                                        .setPortrait(currentNews.getDestination()==InfoStreamNewsBean.DESTINATION_DRAW)
                                                        .setFlag(true));
                                        if(callback != null) {
                                            callback.onItemEvent(null, "swipeLeft");
                                        }
                                    }
                                }
                            });
                        }
                    }
                }else {
                    // While more can be loaded, releasing after a pull of at least half the
                    // threshold (45 px of 90) starts loadMore instead of a jump, and no footer
                    // progress is shown.
                    if(offsetX <= 0) {
                        float progress = (float) Math.abs(offsetX) / (float) threshold;
                        boolean passed = progress >= 0.5f;
                        if(animateScroll && passed) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadMore(currentNews);
                                }
                            });
                        }
                    }
                }
            }
        });

        // Also tries to load more each time scrolling stops. loadMore's own checks make repeated
        // calls return early while a request runs or when nothing is left to load.
        binding.recyclerView.addOnScrollListener(new RecyclerScrollListener(binding.recyclerView) {
            @Override
            protected void onScrollStopped() {
                super.onScrollStopped();
                loadMore(currentNews);
            }
        });

        adapter.setItemEventListener(new OnRvItemEventListenerAdapter() {
            @Override
            public void onCustomEvent(String eventName, View itemView, Object itemData, int dataPosition, int viewViewType, Map<String, Object> eventData) {
                super.onCustomEvent(eventName, itemView, itemData, dataPosition, viewViewType, eventData);
                // Every exposure raises the bean's strict exposure count. ReportHelper is told
                // only on the first exposure, while NewsPresenter gets every exposure of a news
                // bean.
                if("exposure".equals(eventName)) {
                    if(itemData instanceof StrictExposable) {
                        StrictExposable exposable = (StrictExposable) itemData;
                        exposable.addStrictExpCount();
                        if(exposable.getStrictExpCount() == 1) {
                            ReportHelper.reportExposure(channelBean, exposable, dataPosition);
                        }

                        if(itemData instanceof InfoStreamNewsBean) {
                            InfoStreamNewsBean newsBean = (InfoStreamNewsBean) itemData;
                            DebugLog.logFormat(logTag, "StrictExp 第%d次曝光: [%s] %s", newsBean.getStrictExpCount(), newsBean.getId(), newsBean.getTitle());
                            NewsPresenter.reportExposure(newsBean,
                                    ReportBuilder.create(AppContext.get())
                                            .setPage("detail")
                                            .setIndex(String.valueOf(dataPosition)));
                        }
                    }
                }
            }

            @Override
            public void onItemClick(View itemView, Object itemData, int dataPosition, int viewViewType, Map<String, Object> eventData) {
                super.onItemClick(itemView, itemData, dataPosition, viewViewType, eventData);
                if(itemData instanceof InfoStreamNewsBean) {
                    InfoStreamNewsBean newsBean = (InfoStreamNewsBean) itemData;
                    newsBean.addClickCount();
                    // The page returned by the jump is stored on the bean. The click is then
                    // reported to both ReportHelper and NewsPresenter, with the item's position as
                    // the index.
                    newsBean.setClickJumpPage(NewsNavigator.jump(getContext(), itemView, newsBean, multiChannel,
                            null, null, JumpParamsBuilder.builder()
                                    .setSource("listComp").setTag("infoList")
                                    .setChannelId(multiChannel.getId())
                                    .setPortrait(newsBean.getDestination()==InfoStreamNewsBean.DESTINATION_DRAW)
                    ));

                    ReportHelper.reportClick(channelBean, newsBean, dataPosition);
                    NewsPresenter.reportClick(newsBean,
                            ReportBuilder.create(AppContext.get())
                                    .setPage("detail")
                                    .setIndex(String.valueOf(dataPosition)));

                    if(callback != null) {
                        callback.onItemEvent(newsBean, "click");
                    }
                }
            }
        });
    }

    /**
     * Fetches one extra page for holdBaseNews and inserts it before the footer. It returns at once
     * when there is no item, a request is already running, the view was unbound, or loading has
     * already finished.
     */
    private void loadMore(InfoStreamNewsBean holdBaseNews) {
        if(holdBaseNews == null) {
            DebugLog.log(logTag, "loadMore: holdBaseNews is null [return]");
            return;
        }
        if(isLoadingMore) {
            DebugLog.log(logTag, "loadMore: isLoadMore [return]");
            return;
        }
        if(viewRecycled) {
            DebugLog.log(logTag, "loadMore: viewRecycled [return]");
            return;
        }
        if(!canLoadMore) {
            DebugLog.log(logTag, "loadMore: !mCanLoadMore [return]");
            return;
        }
        DebugLog.log(logTag, "loadMore<start>");
        isLoadingMore = true;
        FooterView footer = adapter.getFooter();
        // The footer's second flag is false while loading is still possible and true once nothing
        // more will load, matching the states bindData sets.
        footer.setState(true, false, "正在加载更多内容");
        requestLeftCards(new Callback<List<InfoStreamNewsBean>>() {
            @Override
            public void call(List<InfoStreamNewsBean> newsDataList) {
                int newsDataSize = ListUtils.size(newsDataList);
                DebugLog.logFormat(logTag, "loadMore<end> newsDataSize:%d", newsDataSize);
                // Cleared even if the view now shows another item, so that item can start its own
                // request.
                isLoadingMore = false;
                if(!ListUtils.isEmpty(newsDataList)) {
                    // The result is cached on the item under the key bindData reads, so binding
                    // the same item again shows the extra videos without a new request.
                    holdBaseNews.putExtraTemp("videoCardExtraVideoList", newsDataList);
                }
                if(holdBaseNews == currentNews) { // 这次请求是属于当前信息的
                    // An empty or failed result leaves canLoadMore true, so the next pull or
                    // scroll stop tries again.
                    if (newsDataSize > 0) {
                        canLoadMore = false;
                        // 总数据减1（减去底部的footerView)
                        int adapterDataCount = adapter.getItemCount();
                        // The insertion index is just before the footer marker. With [v1, v2, v3,
                        // "footer"] it is 3, so new videos land after v3 and the footer stays
                        // last.
                        int dataCount = dataList.isEmpty() ? 0 : dataList.size()-1;
                        DebugLog.logFormat(logTag, "loadMore<end> adapterDataCount:%d, dataSize:%d", adapterDataCount, dataList.size());
                        // dataList and the adapter are updated at the same index to keep them in
                        // step.
                        dataList.addAll(dataCount, newsDataList);
                        adapter.insertItems(dataCount, newsDataList);
                        // After two seconds the footer switches to its finished state, so further
                        // left pulls preview the jump.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                footer.setState(true, true, "左滑查看更多");
                            }
                        }, 2000);
                    } else {
                        footer.setState(true, false, "左滑查看更多");
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the list only when a different item is bound; binding the same item again keeps the
     * current list and load state. holdBaseNews must be non-null because its channel is read right
     * away.
     */
    public void bindData(InfoStreamNewsBean holdBaseNews, MultiChannel mMultiChannel) {
        DebugLog.log(logTag, "bindData");
        if(currentNews != holdBaseNews) {

            currentNews = holdBaseNews;
            channelBean = currentNews.getChannelBean();
            multiChannel = mMultiChannel;
            // Reset for the new item: the view is live again, and loading is allowed until cached
            // extras say otherwise.
            viewRecycled = false;
            canLoadMore = true;

            dataList.clear();
            List<InfoStreamNewsBean> videoCardVideoList = holdBaseNews.getChildNewsList();
            if(!ListUtils.isEmpty(videoCardVideoList)) {
                dataList.addAll(videoCardVideoList);
                TempData temp = holdBaseNews.getTempData();
                if(temp != null) {
                    // Extra videos cached by an earlier loadMore are restored and mark loading as
                    // finished, so each item loads at most one extra page.
                    List<InfoStreamNewsBean> extraVideoList = ListUtils.getTypedValue(temp.getExtras(), "videoCardExtraVideoList", List.class, null);
                    if(!ListUtils.isEmpty(extraVideoList)) {
                        dataList.addAll(extraVideoList);
                        canLoadMore = false;
                    }
                }
                // The footer marker is added only when there are child videos; with none, the
                // adapter gets an empty list.
                dataList.add("footer");
            }

            adapter.setItems(dataList);
            FooterView footer = adapter.getFooter();
            if(!canLoadMore) {
                footer.setState(true, true, "左滑查看更多");
            }else {
                footer.setState(true, false, "左滑查看更多");
            }
        }
    }

    /**
     * Marks the view recycled and drops the current item, so pending responses fail the
     * currentNews check and later loadMore calls return early. Binding any item afterwards, even
     * the same one, rebuilds the list.
     */
    public void unbind() {
        DebugLog.log(logTag, "unbind");
        viewRecycled = true;
        currentNews = null;
    }

    /**
     * Passes visibility changes to the inner list's onResume and onPause.
     */
    public void setUserVisibleChanged(boolean visible) {
        DebugLog.logFormat(logTag, "setUserVisibleChanged %s", visible);
        if(visible) {
            binding.recyclerView.onResume();
        }else {
            binding.recyclerView.onPause();
        }
    }

    /**
     * Receives click with the tapped bean, and swipeLeft with null after a pull-to-jump.
     */
    public interface NewsClickCallback {
        void onItemEvent(@Nullable InfoStreamNewsBean newsBean, String eventName);
    }

    public void setCallback(NewsClickCallback callback) {
        this.callback = callback;
    }
}
