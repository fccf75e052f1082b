/*
 * Shows a full-screen vertical video feed, either as a page seeded with data or as an overlay that
 * a host enters by handing over its playing player view. A ViewPager2 with DrawViewPagerAdapter
 * shows the items held in ViewPager2Data. More items come from a caller-supplied
 * DrawContentProvider or from a signed network request, triggered when a page near the end is
 * selected. In overlay mode, processEnterStart moves the host player into the enter view holder
 * and animates it from its screen rect to a computed end rect; click, back or drag exits reverse
 * this, and processExitEnd gives the player back. onCreate must run first because it builds the
 * pager, player and adapter that every other path uses.
 */
package com.smart.system.infostream.module.draw;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.analysis.AnalysisErrors;
import com.smart.system.commonlib.data.CustomMap;
import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.JsonCallback;
import com.smart.system.commonlib.network.RequestOptions;
import com.smart.system.commonlib.util.LogUtil;
import com.smart.system.infostream.common.data.DataCache;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.databinding.SmartInfoDrawWidgetViewBinding;
import com.smart.system.infostream.entity.CiphertextBean;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.macroreplace.MacroReplaceBean;
import com.smart.system.infostream.module.draw.adapter.BaseViewPager2ViewHolder;
import com.smart.system.infostream.module.draw.adapter.DrawVideoEnterViewHolder;
import com.smart.system.infostream.module.draw.adapter.DrawViewPagerAdapter;
import com.smart.system.infostream.module.draw.helper.RenderViewFactory;
import com.smart.system.infostream.module.draw.helper.ViewPager2PagerSnapHelper;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;
import com.smart.system.infostream.network.Constants;
import com.smart.system.infostream.network.Service;
import com.smart.system.infostream.newscard.presenter.MonitorReportManager;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;
import com.smart.system.infostream.ui.InfoNewsUtils;
import com.smart.system.infostream.ui.UiUtils;
import com.smart.system.infostream.widget.InfoViewDragHelper;
import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;
import com.smart.system.videoplayer.videoplayer.player.DataSource;
import com.smart.system.videoplayer.videoplayer.player.PlayerBehaviorAnalysis;

import custom.androidx.viewpager2.widget.ViewPager2;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * isUseViewImpl selects the mode. When true, this view is an overlay with its own enter and exit
 * animations, touch gating and drag-to-exit. When false, it acts as a page: the back button is
 * forwarded to the callback and the data comes from getOriginalData in onCreate.
 */
public class DrawWidgetViewImpl extends FrameLayout implements View.OnClickListener, IDrawWidgetView {
    static final String TAG = "DrawWidgetView";
    private SmartInfoDrawWidgetViewBinding mBinding;

    private DrawWidgetParams mDrawWidgetParams;
    /**
     * Player view borrowed from the host on entry; processExitEnd detaches it from this widget and
     * puts it back into mEnterVideoPlayerViewParent.
     */
    private VideoPlayerView mEnterVideoPlayerView;
    /**
     * Parent captured before the player is removed; if it was null at entry, processExitEnd leaves
     * the player detached.
     */
    private ViewGroup mEnterVideoPlayerViewParent;
    private ViewPager2 mViewPager;
    /**
     * The RecyclerView inside the pager, taken as its first child in initViewPager; onPageSelected
     * reads its child count for logging.
     */
    private RecyclerView mViewPagerImpl;
    private DrawViewPagerAdapter mDrawViewPagerAdapter;
    /**
     * Holds the item list; what addBaseNews returns is handed to the adapter, so every data change
     * goes through this object first.
     */
    private ViewPager2Data mViewPager2Data;
    /**
     * Index of the selected page, -1 until the first onPageSelected. onBackPressed skips the
     * holder lookup while it is -1, and the exit animations run only when it is 0, the entered
     * item.
     */
    private int mViewPageCurPosition = -1;
    /**
     * Player owned by this widget, built in initVideoView and given to the adapter; onPause,
     * onResume and onDestroy act on this instance.
     */
    private VideoPlayerView mVideoView;
    private DrawWidgetViewCallback mDrawWidgetViewCallback;
    /**
     * Allows only one load-more request at a time; it is set before the request starts and cleared
     * in its callback.
     */
    private boolean mIsLoadingMoreData = false;
    /**
     * True from processEnterStart until processExitStart; processClickEnter and processClickExit
     * use it to ignore calls that come at the wrong time.
     */
    private boolean mIsShowing;
    private int mCurActivityOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Set by onPause when it released or paused the player, and consumed once by onResume.
     */
    private boolean mCanPlayWhenResume;
    @Nullable private InfoViewDragHelper mViewDragHelper;// 拖动器
    /**
     * Start and end screen rects captured in processEnterStart. The drag handlers and
     * startExitAnim derive their translation range from the difference of the two tops, so they
     * must not run before an entry.
     */
    private Pair<Rect, Rect> mVideoViewLocation;
    /**
     * While false in overlay mode, dispatchTouchEvent swallows every event and onTouchEvent stops
     * feeding the drag helper.
     */
    private boolean mTouchEnable = true;
    /**
     * Set when an enter or exit animation starts and cleared in its end listener; it blocks a drag
     * from starting and makes processClickExit return true without acting.
     */
    private boolean mIsEnterOrExitAnimRunning = false;//动画正在执行
    /**
     * Read by both processEnterStart and the play-state listener, so the first-video statistic is
     * sent at most once per widget instance.
     */
    private boolean mFistVideoPlayStated = false;

    /**
     * Inflates the layout into this view and builds the data holder; the pager, player and adapter
     * do not exist until onCreate runs. The drag helper is created only in overlay mode with
     * load-more disabled and swipe enter/exit enabled, so mViewDragHelper stays null in every
     * other configuration.
     */
    public DrawWidgetViewImpl(@NonNull Context context,final DrawWidgetParams drawWidgetParams) {
        super(context);
        mBinding = SmartInfoDrawWidgetViewBinding.inflate(LayoutInflater.from(context), this);
        mDrawWidgetParams = drawWidgetParams;
        mBinding.btnBack.setOnClickListener(this);
        mViewPager2Data = new ViewPager2Data(mDrawWidgetParams.getDrawWidgetConfigBean());
        if(drawWidgetParams.isUseViewImpl() && !drawWidgetParams.isLoadMoreEnabled() && mDrawWidgetParams.isSwipeEnterOrExitEnabled()) {
            mViewDragHelper = InfoViewDragHelper.create(this, 4, new InfoViewDragHelper.Callback() {
                @Override
                public boolean canDrag() {
                    // Checked for each gesture: beyond the conditions used at creation, a drag
                    // cannot begin while an enter or exit animation runs.
                    return !drawWidgetParams.isLoadMoreEnabled() && mDrawWidgetParams.isSwipeEnterOrExitEnabled() && !mIsEnterOrExitAnimRunning;
                }

                @Override
                public void onDragStart() {
                    // Drag start marks the widget as not showing right away, before the finger is
                    // lifted.
                    processDragExitStart();
                }

                @Override
                public void onDragging(float distanceY, float velocityY) {
                    super.onDragging(distanceY, velocityY);
                    processExitDragging(distanceY, velocityY);
                }

                @Override
                public void onDragEnd(float distanceY, float velocityY, @NonNull Runnable endAction) {
                    super.onDragEnd(distanceY, velocityY, endAction);
                    processExitDragEnd(distanceY, velocityY, endAction);
                }
            });
        }

        // Debug-only layout with a button that dumps this view tree to the log.
        if(DebugLogUtil.isLogcatEnable()) {
            mBinding.debugLayput.setVisibility(View.VISIBLE);
            mBinding.btnCheckLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.printViewsTree(TAG, DrawWidgetViewImpl.this);
                }
            });
        }
    }

    /**
     * Requests a page of videos for the configured user action path, with signing enabled and a
     * retry count for signature auth failures. Every outcome reaches the callback. A
     * non-successful response is rerouted through onError, which reports success false, hasMore
     * true and no data, so the footer is not switched to the no-more state.
     */
    private void fetchVideoList(Callback2<DrawWidgetLoadMoreResult> callback) {
        String userActionPath = mDrawWidgetParams.getUserActionPath();
        Map<String, String> map = Constants.getDrawVideoBaseQuery(userActionPath, null);
        RequestOptions params = RequestOptions.create();
        params.setSignatureEnabled(true);
        params.setSignatureAuthFailedRetryCount(com.smart.system.infostream.network.Utils.getSignatureAuthFailedRetryCount());
        HttpClient.enqueue(
                Service.INSTANCE.getDrawVideo(map, params),
                new JsonCallback<InfoStreamListResponse>() {

                    @Override
                    public void onError(AnalysisError error) {
                        Callback2.call(callback, new DrawWidgetLoadMoreResult(false, true, null));
                    }

                    @Override
                    public void onSuccess(InfoStreamListResponse response) {
                        if (response.isSuccessful()) {
                            // The cipher bean is parsed once per response, and that same instance
                            // is attached to each converted item.
                            CiphertextBean ciphertextBean = InfoNewsUtils.parseCipherText(response.getSecretKey(), response.getCiphertext());
                            List<IBaseNews> newsList = CommonUtils2.mapList(response.getData(), bean -> {
                                InfoStreamNewsBean baseNews = (InfoNewsUtils.newInfoStreamNewsBean(bean, null, false));
                                baseNews.setCiphertextBean(ciphertextBean);
                                return baseNews;
                            });
                            Callback2.call(callback, new DrawWidgetLoadMoreResult(true, response.hasMore(), newsList));
                        } else {
                            onError(AnalysisErrors.fromCode(response.code));
                        }
                    }

                });
    }

    /**
     * Builds the widget's own looping player and wires the play-state listener that sends the
     * reports. The getVodControlView component is removed here with sticky-on-top disabled;
     * processExitEnd adds it back with sticky-on-top enabled on the returned host player.
     */
    private void initVideoView() {
        mVideoView = new VideoPlayerView(getContext());
        mVideoView.setId("viewPager");
        mVideoView.setLooping(true);
        mVideoView.setRenderViewFactory(RenderViewFactory.create());
        mVideoView.addOnStateChangeListener(new OnStateChangeListenerImpl());
        mVideoView.setDrawWidgetConfigBean(mDrawWidgetParams.getDrawWidgetConfigBean());
        mVideoView.removeControlComponents(mVideoView.getVodControlView().setStickyOnTopEnable(false));
    }

    private void initViewPager() {
        mBinding.refreshLayout.setEnableRefresh(false);//禁用下拉刷新
        mBinding.refreshLayout.setEnableLoadMore(mDrawWidgetParams.isLoadMoreEnabled());//是否启用上拉加载
        // Pull-up in the refresh layout is one of two load-more triggers; the other is selecting a
        // page near the end.
        mBinding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadMoreData("RefreshLayout_onLoadMore");
            }

        });
        mViewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        mViewPager.setPagerSnapHelper(new ViewPager2PagerSnapHelper());
        // Keeps one neighbouring page on each side laid out besides the visible one.
        mViewPager.setOffscreenPageLimit(1);
        // The adapter is handed the widget's player instance together with the config bean.
        mDrawViewPagerAdapter = new DrawViewPagerAdapter(getContext(), mVideoView, mDrawWidgetParams.getDrawWidgetConfigBean());
        mViewPager.setAdapter(mDrawViewPagerAdapter);
        mViewPager.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Relies on the pager's first child being its RecyclerView; the cast throws otherwise.
        mViewPagerImpl = (RecyclerView) mViewPager.getChildAt(0);
        mViewPagerImpl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.canScrollVertically(-1);
                recyclerView.canScrollVertically(1);
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            private int mCurItemWhenDragging;//拖动过程当前item index
            private boolean mIsReverseScroll;// 列表滑动方向
            private BaseViewPager2ViewHolder<?> mCurrentViewHolder = null;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if(DebugLogUtil.isLogcatEnable()) {
                    DebugLogUtil.d(TAG, "onPageScrollStateChanged state[%s], mIsReverseScroll[%s]", Utils.pageScrollStateToString(state), mIsReverseScroll);
                }
                // The page index at drag start is the reference that onPageScrolled compares
                // against to find the direction.
                if(state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    mCurItemWhenDragging = mViewPager.getCurrentItem();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Example: a drag starts on page 3 and onPageScrolled reports 2, so 2 < 3 sets
                // mIsReverseScroll to true. The flag is only logged.
                if (position != mCurItemWhenDragging) {
                    mIsReverseScroll = position < mCurItemWhenDragging;
                    DebugLogUtil.d(TAG, "onPageScrolled mIsReverseScroll[%s]", mIsReverseScroll);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int lastPosition = mViewPageCurPosition;
                int adapterDataCount = mDrawViewPagerAdapter.getItemCount();
                if(DebugLogUtil.isLogcatEnable()) {
                    DebugLogUtil.d(TAG, "onPageSelected lastPosition[%d] --> position[%d], AdapterDataCount[%d], 子View个数[%d]", //
                            lastPosition, position, adapterDataCount, mViewPagerImpl.getChildCount());
                }
                // Selecting the same index again is ignored. Otherwise the previous holder is told
                // it lost selection before the new one is told it gained it, and both get the old
                // and new positions. A null holder is skipped.
                if (mViewPageCurPosition != position) {
                    mViewPageCurPosition = position;
                    BaseViewPager2ViewHolder<?> lastViewHolder = mCurrentViewHolder;
                    BaseViewPager2ViewHolder<?> curViewHolder = (BaseViewPager2ViewHolder<?>) mDrawViewPagerAdapter.getViewHolderByPosition(position);
                    mCurrentViewHolder = curViewHolder;
                    if(DebugLogUtil.isLogcatEnable()) {
                        DebugLogUtil.d(TAG, "onPageSelected lastViewHolder:%s, curViewHolder:%s", lastViewHolder, curViewHolder);
                    }
                    if(lastViewHolder != null) lastViewHolder.processPageSelected(false, lastPosition, position);
                    if(curViewHolder != null) curViewHolder.processPageSelected(true, lastPosition, position);
                }
                // Prefetch trigger: with more than two items, selecting either of the last two
                // pages loads more. Example: with 5 items it fires at positions 3 and 4; with 2
                // items it never fires here.
                if (mDrawWidgetParams.isLoadMoreEnabled() && adapterDataCount > 2 && position >= adapterDataCount - 1 - 1) {//是否支持加载更多
                    loadMoreData("slide<2");
                }
            }
        });
    }

    /**
     * Appends the next batch from the caller's DrawContentProvider when one is set, and from
     * fetchVideoList otherwise; both callbacks handle the result the same way. Calls are dropped
     * when load-more is disabled or a request is pending, so the different triggers cannot start
     * overlapping requests.
     */
    private void loadMoreData(String callScene) {
        if(!mDrawWidgetParams.isLoadMoreEnabled()) {
            DebugLogUtil.d(TAG, "loadMoreData[%s] 不支持加载更多", callScene);
            return;
        }
        if(mIsLoadingMoreData) {
            DebugLogUtil.d(TAG, "loadMoreData[%s] 正在请求...", callScene);
            return;
        }
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "loadMoreData[%s] AdapterDataCount[%d], ViewPager.getCurrentItem[%d]", callScene, mDrawViewPagerAdapter.getItemCount(), mViewPager.getCurrentItem());
        }
        DrawContentProvider dataProvider = mDrawWidgetParams.getDataProvider();
        if(dataProvider != null) {//用户提供视频数据
            DebugLogUtil.d(TAG, "loadMoreData[%s] <start>", callScene);
            mIsLoadingMoreData = true;
            dataProvider.loadMore(new Callback2<DrawWidgetLoadMoreResult>() {
                @Override
                public void call(DrawWidgetLoadMoreResult loadMoreResult) {
                    List<IBaseNews> dataList = loadMoreResult.getData();
                    if(DebugLogUtil.isLogcatEnable()) {
                        DebugLogUtil.d(TAG, "loadMoreData[%s] <end> %s", callScene, loadMoreResult);
                        DebugLogUtil.d(TAG, "loadMoreData[%s] 返回条数：%d", callScene, CommonUtils2.sizeOf(dataList));
                    }
                    // The adapter appends the list that addBaseNews returns; when fetchVideoList
                    // fails, null data goes through the same path.
                    List<IBaseNews> curAdapterList = mViewPager2Data.addBaseNews(dataList);
                    mDrawViewPagerAdapter.addData(curAdapterList);
                    // The footer finishes at once with the result's success flag, and is marked as
                    // having no more data only when hasMore is false; the loading flag is cleared
                    // last.
                    mBinding.refreshLayout.finishLoadMore(0, loadMoreResult.success, !loadMoreResult.hasMore);
                    mBinding.refreshLayout.closeHeaderOrFooter();
                    mIsLoadingMoreData = false;
                }
            });
        } else {//拉取图文视频数据
            DebugLogUtil.d(TAG, "loadMoreData[%s] <start>", callScene);
            mIsLoadingMoreData = true;
            fetchVideoList(new Callback2<DrawWidgetLoadMoreResult>() {
                @Override
                public void call(DrawWidgetLoadMoreResult loadMoreResult) {
                    List<IBaseNews> dataList = loadMoreResult.getData();
                    if(DebugLogUtil.isLogcatEnable()) {
                        DebugLogUtil.d(TAG, "loadMoreData[%s] <end> %s", callScene, loadMoreResult);
                        DebugLogUtil.d(TAG, "loadMoreData[%s] 返回条数：%d", callScene, CommonUtils2.sizeOf(dataList));
                    }
                    List<IBaseNews> curAdapterList = mViewPager2Data.addBaseNews(dataList);
                    mDrawViewPagerAdapter.addData(curAdapterList);
                    mBinding.refreshLayout.finishLoadMore(0, loadMoreResult.success, !loadMoreResult.hasMore);
                    mBinding.refreshLayout.closeHeaderOrFooter();
                    mIsLoadingMoreData = false;
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        // In overlay mode, returning true while touch is disabled consumes the whole event stream
        // here, so neither the children nor the drag helper see input during entry or exit. Page
        // mode always dispatches normally.
        if(mDrawWidgetParams.isUseViewImpl()) {
            if(mTouchEnable) {
                return super.dispatchTouchEvent(event);
            } else {
                return true;
            }
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    public boolean isEnterOrExitAnimRunning() {
        return mIsEnterOrExitAnimRunning;
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    /**
     * Gives the selected page holder the first chance to handle back; in overlay mode it then
     * tries to exit. Returns false only when nothing consumed the press, for example in page mode
     * or when the overlay is not showing, so the host can handle it.
     */
    @Override
    public boolean onBackPressed() {
        if(mViewPageCurPosition != -1) {
            BaseViewPager2ViewHolder<?> curViewHolder = (BaseViewPager2ViewHolder<?>)mDrawViewPagerAdapter.getViewHolderByPosition(mViewPageCurPosition);
            if(DebugLogUtil.isLogcatEnable()) {
                DebugLogUtil.d(TAG, "onBackPressed curViewHolder:%s", curViewHolder);
            }
            if(curViewHolder != null) {
                if(curViewHolder.onBackPressed()) {
                    return true;
                }
            }
        }
        if(mDrawWidgetParams.isUseViewImpl()) {
            if(processClickExit()) {//退出全屏
                DebugLogUtil.d(TAG, "onBackPressed 退出全屏");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The back button exits the overlay itself in overlay mode, but defers to the callback in
        // page mode.
        if(v == mBinding.btnBack) {
            if(mDrawWidgetParams.isUseViewImpl()) {//退出全屏
                processClickExit();
            } else {
                if(mDrawWidgetViewCallback != null) mDrawWidgetViewCallback.onClickBack();
            }
        }
    }

    /**
     * Reacts only to an orientation change: the feed is hidden whenever the new orientation is not
     * portrait and shown again when it returns to portrait.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if(orientation != mCurActivityOrientation) {
            if(DebugLogUtil.isLogcatEnable()) {
                DebugLogUtil.d(TAG, "onConfigurationChanged: Activity方向变化[%s] --> %s", toActivityOrientation(mCurActivityOrientation), toActivityOrientation(orientation));
            }
            mCurActivityOrientation = orientation;
            if(orientation == Configuration.ORIENTATION_PORTRAIT) {
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
            } else {
                mBinding.refreshLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Must run before any other lifecycle or enter call because it assigns the pager, player and
     * adapter. Page mode seeds the adapter from the original data. If load-more is enabled and
     * there is exactly one seed item, it fetches more at once, because the end-of-list trigger
     * needs more than two items.
     */
    @Override
    public void onCreate() {
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "onCreate mDrawWidgetParams:%s", mDrawWidgetParams);
        }
        mViewPager = mBinding.viewPager2;
        MarginLayoutParams layoutParams = (MarginLayoutParams) mBinding.btnBack.getLayoutParams();
        // Pushes the back button below the status bar.
        layoutParams.topMargin = DataCache.getStatusBarHeight(getContext());
        mBinding.btnBack.setLayoutParams(layoutParams);
        initVideoView();
        initViewPager();
        if(!mDrawWidgetParams.isUseViewImpl()) {
            if (!CommonUtils2.isEmpty(mDrawWidgetParams.getOriginalData())) {
                mViewPager2Data.addBaseNews(mDrawWidgetParams.getOriginalData());
                mDrawViewPagerAdapter.setData(mViewPager2Data.getData());
            }
            if (mDrawWidgetParams.isLoadMoreEnabled() && CommonUtils2.sizeOf(mDrawWidgetParams.getOriginalData()) == 1) {
                loadMoreData("onCreate");
            }
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy: ");
        // Releases only the widget's own player and lets the adapter clean up; a borrowed host
        // player is not touched here.
        mVideoView.release();
        mDrawViewPagerAdapter.onDestroy();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In overlay mode with a drag helper, the helper alone decides whether a gesture is taken
        // from the children.
        if(mDrawWidgetParams.isUseViewImpl()) {
            if(mViewDragHelper != null) {
                return mViewDragHelper.shouldInterceptTouchEvent(ev);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPause() {
        DebugLogUtil.d(TAG, "onPause");
        // The adapter is paused first. The player is then released in states 1 and 2, or paused
        // with a reason tag in state 3; in these three cases resume is armed. Any other state
        // leaves the player and mCanPlayWhenResume untouched.
        mDrawViewPagerAdapter.onPause();
        final int currentPlayState = mVideoView.getCurrentPlayState();
        switch (currentPlayState) {
            case 1:
            case 2:
                mVideoView.release();
                mCanPlayWhenResume = true;
                break;
            case 3:
                CustomMap map = new CustomMap();
                map.add("reasonForPausingPlayback", "activityPaused");
                mVideoView.pause(map);
                mCanPlayWhenResume = true;
                break;
        }
    }

    @Override
    public void onResume() {
        DebugLogUtil.d(TAG, "onResume");
        mDrawViewPagerAdapter.onResume();
        // Resumes the player only if onPause armed it, then disarms it, so a later resume without
        // a pause does nothing.
        if(mCanPlayWhenResume) {
            mVideoView.resume();
            mCanPlayWhenResume = false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Overlay mode returns true for every event so the rest of the gesture keeps arriving
        // here, and passes events to the drag helper only while touch is enabled.
        if(mDrawWidgetParams.isUseViewImpl()) {
            if(mTouchEnable) {
                if(mViewDragHelper != null) {
                    mViewDragHelper.processTouchEvent(event);
                }
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void processClickEnter(IBaseNews baseNews, VideoPlayerView videoView) {
        LogUtil.log(TAG, "processClickEnter isShowing[%s] %s", isShowing(), baseNews);
        // Ignored while already showing. The enter setup runs synchronously, then a 300 ms slide
        // plus the fixed fade in startEnterAnim plays before processEnterEnd re-enables touch.
        if(!isShowing()) {
            processEnterStart(baseNews, videoView);
            startEnterAnim(300, new Runnable() {
                @Override
                public void run() {
                    processEnterEnd();
                }
            });
        }
    }

    private void processDragExitStart() {
        processExitStart();
    }

    /**
     * Shared setup for click and drag entry. The start rect is measured before the player leaves
     * its parent, because a detached view would fall back to the rect above this view. The player
     * then moves into the enter holder, and the entered item, flagged with enterPosition, is
     * appended. The controller is offset by fromRect.top - endRect.top; for example, a start top
     * of 200 and an end top of 640 give -440, which the animations bring back to 0.
     */
    @SuppressLint("SetTextI18n")
    private void processEnterStart(IBaseNews baseNews, VideoPlayerView videoPlayerView) {
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processEnterStart baseNews:%s, videoPlayerView:%s", baseNews.getTitle(), videoPlayerView);
        }
        this.mIsShowing = true;
        setVisibility(View.VISIBLE);
        setTouchEnable(false);
        final Rect fromRect = getVideoViewStartLocation(videoPlayerView);
        final Rect endRect = getVideoViewEndLocation();
        this.mVideoViewLocation = new Pair<>(fromRect, endRect);
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processEnterStart fromRect:%s, endRect:%s", fromRect, endRect);
        }

        this.mEnterVideoPlayerView = videoPlayerView;
        this.mEnterVideoPlayerViewParent = (ViewGroup) videoPlayerView.getParent();
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processEnterStart mEnterVideoPlayerViewParent:%s", mEnterVideoPlayerViewParent);
        }
        ViewUtils.removeFromParent(videoPlayerView);
        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        enterViewHolder.setVideoView(videoPlayerView);
        baseNews.putExtraTemp("enterPosition", true);
        mViewPager2Data.addBaseNews(Collections.singletonList(baseNews));
        mDrawViewPagerAdapter.setData(mViewPager2Data.getData());
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();
        controllerView.processEnterStart(fromRect.top - endRect.top);
        if(mDrawWidgetViewCallback != null) mDrawWidgetViewCallback.onEnterStart();

        // Entering also starts fetching the following items when load-more is enabled.
        if(mDrawWidgetParams.isLoadMoreEnabled()) {
            loadMoreData("processEnterStart");
        }
        // Counts the entered video once per widget; the play-state listener checks the same flag
        // for position 0.
        if(!mFistVideoPlayStated) {
            SmartInfoStatsUtils.full_video_play(baseNews.getVideoOrientation(), mDrawWidgetParams.getDrawWidgetConfigBean().getFrom(), baseNews, mDrawWidgetParams.getDrawWidgetConfigBean().getChannelId());
            mFistVideoPlayStated = true;
        }
    }

    /**
     * Finishes an entry driven by a drag. The duration is the smaller of a 300 ms cap scaled by
     * the share of the offset that remains and the time to cover that offset at the release
     * velocity. Example: an offset of 300, a translation of -150 and a velocity of 1500 give a cap
     * of 150 and 150*1000/1500 = 100, so 100 ms. Zero velocity makes the float division infinite,
     * which casts to Integer.MAX_VALUE, so the cap wins.
     */
    @Override
    public void processDragEnterEnd(float distanceY, float velocityY, @NonNull Runnable endAction) {
        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();
        View videoPlayerContainerLandscape = controllerView.getVideoPlayerContainerLandscape();
        Pair<Rect, Rect> locations = mVideoViewLocation;
        Rect fromRect = locations.first;
        Rect endRect = locations.second;

        final int maxDuration = 300;
        float curDistanceY = videoPlayerContainerLandscape.getTranslationY();
        float totaltDistanceY = Math.abs(fromRect.top - endRect.top);
        int maxDuration2 = (int)(Math.abs(curDistanceY) / totaltDistanceY * maxDuration);
        int duration = (int)(Math.abs(curDistanceY) * 1000 / Math.abs(velocityY));
        int finalDur = Math.max(0, Math.min(maxDuration2, duration));

        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processEnterDragEnd distanceY[%.2f], velocityY[%.2f], maxDuration[%d], duration[%d], finalDur[%d]", distanceY, velocityY, maxDuration2, duration, finalDur);
        }
        startEnterAnim(finalDur, new Runnable() {
            @Override
            public void run() {
                endAction.run();
                // Touch is re-enabled after the caller's end action; processEnterEnd then enables
                // it again and notifies the callback.
                setTouchEnable(true);
                processEnterEnd();
            }
        });
    }

    @Override
    public void processDragEnterStart(IBaseNews baseNews, VideoPlayerView videoPlayerView) {
        processEnterStart(baseNews, videoPlayerView);
    }

    /**
     * Moves the entering player container by adding the velocityY argument to its current
     * translation, clamped between fromRect.top - endRect.top and 0, and fades the background by
     * the share of that range still left to cover. Example: a range of -300..0, a current value of
     * -200 and a velocityY of 50 give -150, and alpha 1 - 150/300 = 0.5.
     */
    @Override
    public void processEnterDragging(float distanceY, float velocityY) {

        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();
        View videoPlayerContainerLandscape = controllerView.getVideoPlayerContainerLandscape();
        Pair<Rect, Rect> locations = mVideoViewLocation;
        Rect fromRect = locations.first;
        Rect endRect = locations.second;

        float originTranslationY = videoPlayerContainerLandscape.getTranslationY();
        final float minTranslationY = fromRect.top - endRect.top;
        final float maxTranslationY = 0;
        float newTranslationY = originTranslationY + velocityY;
        newTranslationY = Math.max(newTranslationY, minTranslationY);
        newTranslationY = Math.min(newTranslationY, maxTranslationY);
        videoPlayerContainerLandscape.setTranslationY(newTranslationY);
        float alpha = 1.f - Math.abs(newTranslationY) / (maxTranslationY - minTranslationY);

        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processEnterDragging newTy:%.2f, alpha[%.2f]", newTranslationY, alpha);
        }
        mBinding.bgView.setAlpha(alpha);
    }

    /**
     * Final step of every entry path: re-enables touch and notifies the callback.
     */
    public void processEnterEnd() {
        setTouchEnable(true);
        if(mDrawWidgetViewCallback != null) mDrawWidgetViewCallback.onEnterEnd();
    }

    /**
     * Returns false only when not showing, so back passes to the host. A press during an animation
     * is consumed without effect. Otherwise touch is disabled, and the exit is animated for 300 ms
     * only when page 0, the entered item, is selected; from any other page the player is handed
     * back at once with no animation.
     */
    private boolean processClickExit() {
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processClickExit isShowing[%s], isEnterOrExitAnimRunning[%s], mViewPageCurPosition[%d]", //
                    isShowing(), isEnterOrExitAnimRunning(), mViewPageCurPosition);
        }
        if(!isShowing()) {
            return false;
        }

        if(isEnterOrExitAnimRunning()) {
            return true;
        }
        setTouchEnable(false);
        processExitStart();

        if(this.mViewPageCurPosition == 0) {
            startExitAnim(300, new Runnable() {
                @Override
                public void run() {
                    processExitEnd();
                }
            });
        } else {
            processExitEnd();
        }
        return true;
    }

    /**
     * Uses the same duration rule as the drag entry, except that the velocity part uses the
     * distance still left to the start position. Example: an offset of 300, a translation of -100
     * and a velocity of 2000 give a cap of 100/300*300 = 100 and (300-100)*1000/2000 = 100, so 100
     * ms.
     */
    private void processExitDragEnd(float distanceY, float velocityY, @NonNull Runnable endAction) {
        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();
        View videoPlayerContainerLandscape = controllerView.getVideoPlayerContainerLandscape();
        Pair<Rect, Rect> locations = mVideoViewLocation;
        Rect fromRect = locations.first;
        Rect endRect = locations.second;

        final int maxDuration = 300;
        float curDistanceY = videoPlayerContainerLandscape.getTranslationY();
        float totaltDistanceY = Math.abs(fromRect.top - endRect.top);
        int maxDuration2 = (int)(Math.abs(curDistanceY) / totaltDistanceY * maxDuration);
        int duration = (int)((totaltDistanceY - Math.abs(curDistanceY)) * 1000 / Math.abs(velocityY));
        int finalDur = Math.max(0, Math.min(maxDuration2, duration));

        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processExitDragEnd distanceY[%.2f], velocityY[%.2f], maxDuration[%d], duration[%d], finalDur[%d]", distanceY, velocityY, maxDuration2, duration, finalDur);
        }
        startExitAnim(finalDur, new Runnable() {
            @Override
            public void run() {
                endAction.run();
                processExitEnd();
            }
        });
    }

    /**
     * Counterpart of processEnterDragging driven by the drag helper: it uses the same clamp
     * between fromRect.top - endRect.top and 0, with the same background fade.
     */
    private void processExitDragging(float distanceY, float velocityY) {

        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();
        View videoPlayerContainerLandscape = controllerView.getVideoPlayerContainerLandscape();
        Pair<Rect, Rect> locations = mVideoViewLocation;
        Rect fromRect = locations.first;
        Rect endRect = locations.second;

        float originTranslationY = videoPlayerContainerLandscape.getTranslationY();
        final float maxTranslationY = fromRect.top - endRect.top;
        final float minTranslationY = 0;
        float newTranslationY = originTranslationY + velocityY;
        newTranslationY = Math.max(newTranslationY, maxTranslationY);
        newTranslationY = Math.min(newTranslationY, minTranslationY);
        videoPlayerContainerLandscape.setTranslationY(newTranslationY);
        float alpha = 1 - Math.abs(newTranslationY) / (minTranslationY - maxTranslationY);

        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processExitDragging newTy:%.2f, alpha[%.2f]", newTranslationY, alpha);
        }
        mBinding.bgView.setAlpha(alpha);
    }

    /**
     * Clears the showing flag first, so isShowing is false for the whole exit animation. Only when
     * page 0, the entered item, is selected is the controller told to prepare for exit; the
     * callback is notified in every case.
     */
    private void processExitStart() {
        if(DebugLogUtil.isLogcatEnable()) {
            DebugLogUtil.d(TAG, "processExitStart mViewPageCurPosition[%d]", mViewPageCurPosition);
        }
        this.mIsShowing = false;
        if(this.mViewPageCurPosition == 0) {
            mDrawViewPagerAdapter.getEnterViewHolder().getDrawVideoItemControllerView().processExitStart();
        }
        if(mDrawWidgetViewCallback != null) mDrawWidgetViewCallback.onExitStart();
    }

    /**
     * Returns the borrowed player: resets its translation, detaches it and re-adds it to the saved
     * parent so it fills that parent, then hides this view as INVISIBLE. The ads in the player's
     * pause and complete views are released, its getVodControlView component is re-added with
     * sticky-on-top enabled, and the adapter data is cleared.
     */
    private void processExitEnd() {
        DebugLogUtil.d(TAG, "processExitEnd");

        VideoPlayerView videoPlayerView = this.mEnterVideoPlayerView;
        videoPlayerView.setTranslationY(0);
        ViewUtils.removeFromParent(videoPlayerView);
        if(mEnterVideoPlayerViewParent != null) mEnterVideoPlayerViewParent.addView(videoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(View.INVISIBLE);
        videoPlayerView.getPauseView().releaseAdIfNeed("processExitEnd");
        videoPlayerView.getCompleteView().releaseAdIfNeed("processExitEnd").setBtnNextEnable(true).setStopFullScreenEnable(false);
        videoPlayerView.addControlComponent(true, videoPlayerView.getVodControlView().setStickyOnTopEnable(true));
        mDrawViewPagerAdapter.setData(null);
        if(mDrawWidgetViewCallback != null) mDrawWidgetViewCallback.onExitEnd();
    }

    private void setTouchEnable(boolean enable) {
        this.mTouchEnable = enable;
    }

    /**
     * Sets the running flag and hides the controller's other views. It then fades the background
     * from its current alpha to 1 and, at the same time, slides the player container from its
     * current translation to 0 over the given duration. When the slide ends, the other views fade
     * in over a fixed 200 ms, after which endAction runs and the flag clears, so an entry takes
     * duration + 200 ms.
     */
    private void startEnterAnim(int duration, Runnable endAction) {
        mIsEnterOrExitAnimRunning = true;
        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();

        final View mVideoPlayerContainerLandscape = controllerView.getVideoPlayerContainerLandscape();
        final List<View> otherViews = controllerView.getOtherViews();
        for(final View view : otherViews) {
            view.setAlpha(0);
        }

        ObjectAnimator bgViewAnim = ObjectAnimator.ofFloat(mBinding.bgView, "alpha", mBinding.bgView.getAlpha(), 1);
        bgViewAnim.setDuration(duration);
        bgViewAnim.start();

        final ValueAnimator animOthers = ValueAnimator.ofFloat(0, 1);
        animOthers.addUpdateListener(animation -> {
            float curAlpha = (float) animation.getAnimatedValue();
            for(View view : otherViews) {
                view.setAlpha(curAlpha);
            }
        });
        animOthers.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                endAction.run();
                mIsEnterOrExitAnimRunning = false;
            }
        });
        final int animOthersDu = 200;
        animOthers.setDuration(animOthersDu);

        ObjectAnimator videoPlayerContainerAnim = ObjectAnimator.ofFloat(mVideoPlayerContainerLandscape, "translationY", mVideoPlayerContainerLandscape.getTranslationY(), 0);
        videoPlayerContainerAnim.setDuration(duration);
        videoPlayerContainerAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animOthers.start();
            }
        });
        videoPlayerContainerAnim.start();
    }

    /**
     * Fades the background to 0 and slides the container back to fromRect.top - endRect.top over
     * the given duration. In the end listener, endAction runs before the flag clears and the
     * translation is reset to 0, so the container is not left offset for the next entry.
     */
    private void startExitAnim(long duration, Runnable endAction) {
        mIsEnterOrExitAnimRunning = true;
        DrawVideoEnterViewHolder enterViewHolder = mDrawViewPagerAdapter.getEnterViewHolder();
        DrawVideoItemControllerView controllerView = enterViewHolder.getDrawVideoItemControllerView();
        final View mVideoPlayerContainerLandscape = controllerView.getVideoPlayerContainerLandscape();

        Pair<Rect, Rect> locations = mVideoViewLocation;
        Rect fromRect = locations.first;
        Rect endRect = locations.second;
        float endTransitionY = fromRect.top - endRect.top;

        ObjectAnimator bgViewAnim = ObjectAnimator.ofFloat(mBinding.bgView, "alpha", mBinding.bgView.getAlpha(), 0);
        bgViewAnim.setDuration(duration);
        bgViewAnim.start();

        ObjectAnimator videoPlayerContainerAnim = ObjectAnimator.ofFloat(mVideoPlayerContainerLandscape, "translationY", mVideoPlayerContainerLandscape.getTranslationY(), endTransitionY);
        videoPlayerContainerAnim.setDuration(duration);
        videoPlayerContainerAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                endAction.run();
                mIsEnterOrExitAnimRunning = false;
                mVideoPlayerContainerLandscape.setTranslationY(0);
            }
        });
        videoPlayerContainerAnim.start();
    }

    /**
     * Gives the host player's screen rect when it is attached. Otherwise it gives a rect of the
     * landscape container's measured size whose bottom edge lies on this view's top edge. Example:
     * this view at (0, 0) and a 1080×608 container give (0, -608, 1080, 0).
     */
    private Rect getVideoViewStartLocation(View videoView) {
        View mVideoPlayerContainerLandscape = mDrawViewPagerAdapter.getEnterViewHolder().getDrawVideoItemControllerView().getVideoPlayerContainerLandscape();
        Rect rect = new Rect();
        if(videoView.isAttachedToWindow()) {
            int[] location = new int[2];
            videoView.getLocationOnScreen(location);
            rect.set(location[0], location[1], location[0] + videoView.getMeasuredWidth(), location[1] + videoView.getMeasuredHeight());
        } else {
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            rect.set(location[0], location[1] - mVideoPlayerContainerLandscape.getMeasuredHeight(), location[0] + mVideoPlayerContainerLandscape.getMeasuredWidth(), location[1]);
        }
        return rect;
    }

    /**
     * Target rect spanning the parent's width. Its top is the parent's screen top plus
     * parentHeight / 2.8 * 0.8, and its height is 9/16 of the width. Example: a parent at y 0 that
     * is 2240 high and 1080 wide gives top 640 and bottom (int)(640 + 607.5) = 1247.
     */
    private Rect getVideoViewEndLocation() {
        ViewGroup parent = (ViewGroup) this.getParent();
        int parentHeight = parent.getMeasuredHeight();
        int parentWidth = parent.getMeasuredWidth();
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        int top = location[1] + (int) ((parentHeight - 0) / 2.8f * 0.8f);

        int left = location[0];
        int right = left + parentWidth;
        int bottom = (int) (top + parentWidth * 0.5625f);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Maps Configuration orientation constants to names for log output; any other value maps to
     * UNKNOWN.
     */
    static String toActivityOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                return "UNDEFINED";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "LANDSCAPE";
            case Configuration.ORIENTATION_PORTRAIT:
                return "PORTRAIT";
            case Configuration.ORIENTATION_SQUARE:
                return "SQUARE";
        }
        return "UNKNOWN";
    }

    @Override
    public void setDrawWidgetViewCallback(DrawWidgetViewCallback callback) {
        this.mDrawWidgetViewCallback = callback;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Listens to the widget's own player and sends statistics and monitoring reports using the
     * DataSource tag as the item and its extras as positions. A missing adapterPosition reads as
     * -1, and missing from or to positions read as 0.
     */
    private class OnStateChangeListenerImpl implements BaseVideoView.OnStateChangeListener {
        /**
         * Last page reported by the draw-play statistic, so a looping replay on the same page is
         * not counted twice; coming back to that page after another page counts it again.
         */
        private int mLastStatPlayDrawPosition = -1;

        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(DataSource dataSource, int oldState, int newState) {

            IBaseNews baseNews = (IBaseNews) dataSource.getTag();
            Map<String, Object> extras = dataSource.getExtras();
            int adapterPosition = CommonUtils2.getTypedValue(extras, "adapterPosition", Integer.class, -1);
            int fromPosition = CommonUtils2.getTypedValue(extras, "fromPosition", Integer.class, 0);
            int toPosition = CommonUtils2.getTypedValue(extras, "toPosition", Integer.class, 0);

            if(DebugLogUtil.isLogcatEnable()) {
                DebugLogUtil.d(TAG, "onPlayStateChanged adapterPosition[%d] %s-->%s, from[%d]-->to[%d] %s", //
                        adapterPosition, com.smart.system.videoplayer.videoplayer.util.Utils.playState2str(oldState),
                        com.smart.system.videoplayer.videoplayer.util.Utils.playState2str(newState), fromPosition, toPosition, baseNews != null ? baseNews.getTitle() : "null");
            }

             // A change to state 1 from state 0 with an item present is reported. Page 0 uses the
             // once-only first-video flag shared with processEnterStart; later pages report
             // whenever the page differs from the last one reported.
             if(newState == 1 && oldState == 0 && baseNews != null) {//开始播放
                 if (adapterPosition == 0) {
                     if(!mFistVideoPlayStated) {
                         SmartInfoStatsUtils.full_video_play(baseNews.getVideoOrientation(), mDrawWidgetParams.getDrawWidgetConfigBean().getFrom(), baseNews, mDrawWidgetParams.getDrawWidgetConfigBean().getChannelId());
                         mFistVideoPlayStated = true;
                     }
                } else if (adapterPosition > 0 && mLastStatPlayDrawPosition != adapterPosition) {
                     mLastStatPlayDrawPosition = adapterPosition;
                     SmartInfoStatsUtils.full_video_play_draw(baseNews.getVideoOrientation(), mDrawWidgetParams.getDrawWidgetConfigBean().getFrom(), baseNews, mDrawWidgetParams.getDrawWidgetConfigBean().getChannelId());
                }
            }

            // Read before the branches because the end report needs its durations.
            PlayerBehaviorAnalysis playerBehaviorAnalysis = dataSource.getPlayerBehaviorAnalysis();
            if(newState == 1 && oldState == 0 && baseNews != null) {
                if(DebugLogUtil.isLogcatEnable()) {
                    DebugLogUtil.d(TAG, "onPlayStateChanged[开始播放 PREPARING] 位置[%d] title:%s", adapterPosition, baseNews.getTitle());
                }
                String videoPlayDrawLog = "VideoPlayDrawLog";
                String videoPlayLog = "VideoPlayLog";
                String videoPlayAutoLog = "VideoPlayAutoLog";
                String videoPlayLog2 = videoPlayDrawLog;
                // Chooses the start label. The draw label is the default. On page 0 in
                // click-to-enter mode, the plain label is used when fromPosition <= toPosition,
                // and otherwise the auto label for non-portrait video. On other pages,
                // non-portrait video gets the auto label. Example: page 0, from 1 to 0, landscape
                // gives the auto label, while portrait keeps the draw label.
                if(mDrawWidgetParams.isFirstItemClickToEnter() && adapterPosition == 0) {
                    if(fromPosition <= toPosition) {
                        videoPlayLog2 = videoPlayLog;
                    } else if(!baseNews.isPortraitVideo()) {//自动播放横屏
                        videoPlayLog2 = videoPlayAutoLog;
                    }
                } else {
                    if(!baseNews.isPortraitVideo()) {//自动播放横屏
                        videoPlayLog2 = videoPlayAutoLog;
                    }
                }
                // Attaches the root item's news id when the params carry a root item, and null
                // otherwise.
                MacroReplaceBean macroReplaceBean = MacroReplaceBean.obtain(TimeUtils.currentTimeMillis()).setHuoshanVideoPlayAction(videoPlayLog2).setRootGid(mDrawWidgetParams.getRootBaseNews() != null ? mDrawWidgetParams.getRootBaseNews().getCpNewsId() : null);
                MonitorReportManager.reportVStart(baseNews, macroReplaceBean);
            }

            // A change to state 0 from any of states 1 to 4 with an item present sends the end
            // report.
            if(newState == 0 && (oldState == 3 || oldState == 4 || oldState == 1 || oldState == 2) // 终止播放
                    && baseNews != null) {
                if(DebugLogUtil.isLogcatEnable()) {
                    DebugLogUtil.d(TAG, "onPlayStateChanged[终止播放] 位置[%d] title:%s, %s", adapterPosition, baseNews.getTitle(), playerBehaviorAnalysis);
                }

                String videoPlayDrawLog = "VideoOverDrawLog";
                String videoPlayLog = "VideoOverLog";
                String videoPlayAutoLog = "VideoOverAutoLog";
                String videoPlayLog2 = videoPlayDrawLog;
                // Same label rule as the start report, using the end-of-play labels.
                if(mDrawWidgetParams.isFirstItemClickToEnter() && adapterPosition == 0) {
                    if(fromPosition <= toPosition) {
                        videoPlayLog2 = videoPlayLog;
                    } else if(!baseNews.isPortraitVideo()) {//自动播放横屏
                        videoPlayLog2 = videoPlayAutoLog;
                    }
                } else {
                    if(!baseNews.isPortraitVideo()) {//自动播放横屏
                        videoPlayLog2 = videoPlayAutoLog;
                    }
                }
                // The end report carries the max play percent computed from the total and max
                // played durations, the real and current play durations, and fixed auto-play and
                // end-reason values.
                MacroReplaceBean macroReplaceBean = MacroReplaceBean.obtain(TimeUtils.currentTimeMillis()).setVideoMaxPlayPercent(UiUtils.getMaxPlayPercent(playerBehaviorAnalysis.getTotalDuration(), playerBehaviorAnalysis.getMaxPlayDuration()))
                        .setVideoRealPlayDuration(playerBehaviorAnalysis.getRealPlayDuration()).setVideoPlayDuration(playerBehaviorAnalysis.getCurrentPlayDuration()).setAutoPlayVideo("VideoPlayLog").setHuoshanVideoPlayAction(videoPlayLog2).setVideoEndReason("1");

                MonitorReportManager.reportVEnd(baseNews, macroReplaceBean);
            }
        }
    }
}
