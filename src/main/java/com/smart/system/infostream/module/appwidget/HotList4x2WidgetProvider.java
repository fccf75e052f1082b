/*
 * Fills a 4x2 home-screen widget with one of four RemoteViews layouts. These are a privacy prompt,
 * three hot-search rows, a single news item, or an error layer that retries when tapped. The fetch
 * path calls into WidgetManager and draws in its callback. That callback saves a WidgetInfo
 * holding the refresh time and shown news. refreshWidget later reads this saved WidgetInfo to swap
 * one news item by index and redraw through updateNewsWidget. When there is nothing to swap, it
 * falls back to a full update broadcast aimed at this provider.
 */
package com.smart.system.infostream.module.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;

import logging.DebugLog;

import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.infostream.InfoBroadcastReceiver;
import com.smart.system.infostream.PrivacyConsent;
import com.smart.system.infostream.R;
import com.smart.system.infostream.BroadcastIntentBuilder;
import com.smart.system.infostream.search.data.HotInfo;
import com.smart.system.infostream.search.data.SearchConfig;
import com.smart.system.infostream.ui.launchWidget.BaseAppWidgetProvider;
import com.smart.system.infostream.ui.launchWidget.WidgetInfo;
import com.smart.system.infostream.ui.launchWidget.WidgetManager;
import com.smart.system.infostream.ui.launchWidget.NewsItemViewIds;
import com.smart.system.infostream.ui.launchWidget.NewsBean;

import java.util.List;

public class HotList4x2WidgetProvider extends BaseAppWidgetProvider {

    /**
     * The full class name serves several roles. It is the widget-name key for WidgetManager
     * lookups and the appWidgetName extra. It is also the class named in the update broadcasts and
     * the prefix of the request tags.
     */
    public static final String TAG = HotList4x2WidgetProvider.class.getName();

    @Override
    protected void fetchAndFillRemoteViews(Context context, int appWidgetId, boolean isWidgetStatus) {
        // Until the user agrees to the privacy policy, no data is requested. Only a prompt with an
        // apply button is shown.
        if (!PrivacyConsent.getInstance().isAgreed()) {
            if (DebugLog.isDebug) DebugLog.logFormat(logTag, "fetchDataFillRemoteView %d [用户没有同意隐私政策]", appWidgetId);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.smart_info_widget_hotlist_4x2_not_agreed);

            remoteViews.setTextViewText(R.id.appName, AppUtils.getAppName(context));

            // The widget ID and name ride along on the launch intent, so the opened app can tell
            // which widget the tap came from.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            intent.putExtra("appWidgetId", appWidgetId);
            intent.putExtra("appWidgetName", TAG);

            // A freshly generated request code keeps this PendingIntent from matching an earlier
            // one with the same intent, which would reuse that one's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, View.generateViewId(), intent, PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.btnApply, pendingIntent);
            // This returns without reading or saving any WidgetInfo.
            updateWidget(appWidgetId, remoteViews, false);
            return;
        }

        boolean isSearchEnable = SearchConfig.getInstance().isSearchEnabled();
        boolean isFetchHotList = SearchConfig.getInstance().isHotListEnabled();
        // The time is taken before the request starts, so the saved refresh time is the request
        // start, not its completion.
        final long now = TimeUtils.currentTime();
        WidgetInfo widgetInfo = WidgetManager.getInstance().getWidgetInfo(appWidgetId, TAG);
        // For a widget with no saved state, a blank WidgetInfo is used. It has no stored news IDs
        // to exclude and is only saved once a fetch succeeds.
        final WidgetInfo finalWidgetInfo = widgetInfo != null ? widgetInfo : new WidgetInfo(appWidgetId, TAG);

        if (DebugLog.isDebug)
            DebugLog.logFormat(logTag, "fetchDataFillRemoteView appWidgetId[%d], isSearchEnabled[%s] lastWidgetInfo:%s",
                    appWidgetId, isSearchEnable, widgetInfo);

        // Both flags are needed for hot lists. If search is on but hot lists are off, the widget
        // still shows news.
        if (isSearchEnable && isFetchHotList) {
            // 请求热搜
            if (DebugLog.isDebug)
                DebugLog.logFormat(logTag, "fetchDataFillRemoteView appWidgetId[%d], 开始请求热榜...", appWidgetId);

            WidgetManager.getInstance().fetchHotList(HotList4x2WidgetProvider.TAG + "fetchDataFillRemoteView", appWidgetId, new Callback<List<HotInfo>>() {

                @Override
                public void call(List<HotInfo> list) {
                    if (DebugLog.isDebug)
                        DebugLog.logFormat(logTag, "fetchDataFillRemoteView appWidgetId[%d] [请求完成] %s",
                                appWidgetId, list);

                    // Three rows need three items, so a list of two counts as a failure and shows
                    // the error layout.
                    if (ListUtils.size(list) >= 3) {

                        // 请求成功
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.smart_info_widget_hotlist_4x2);
                        finalWidgetInfo.setupRemoteViews(remoteViews);

                        finalWidgetInfo.setRefreshTime(now);
                        // The state is saved before the rows are bound. A saved refresh time
                        // therefore always stands for a successful hot-list draw.
                        WidgetManager.getInstance().saveWidgetInfo(finalWidgetInfo, true);

                        bindHotList(context, appWidgetId, remoteViews, list);

                        updateWidget(appWidgetId, remoteViews, false);
                    } else {
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.smart_info_widget_hotlist_4x2_error);
                        finalWidgetInfo.setupRemoteViews(remoteViews);
                        // Tapping the error layer sends an update request for just this widget ID,
                        // which runs this whole method again.
                        remoteViews.setOnClickPendingIntent(R.id.layerError, createUpdatePendingIntent(context, TAG, new int[]{appWidgetId}));
                        updateWidget(appWidgetId, remoteViews, false);
                    }
                }
            });
        } else {
            //请求资讯
            List<String> excludeNewsIds = finalWidgetInfo.getNewsIds();

            if (DebugLog.isDebug)
                DebugLog.logFormat(logTag, "fetchDataFillRemoteView 开始请求资讯... [排出资讯内容]:%s", excludeNewsIds);

            // The count is 1 because the news layout has a single row, bound by bindNewsItems.
            WidgetManager.getInstance().fetchNews(HotList4x2WidgetProvider.TAG + "fetchDataFillRemoteView", appWidgetId, 1, excludeNewsIds, new Callback<List<NewsBean>>() {
                @Override
                public void call(List<NewsBean> list) {
                    if (DebugLog.isDebug)
                        DebugLog.logFormat(logTag, "fetchDataFillRemoteView [请求完成] size[%d]", ListUtils.size(list));

                    if (list != null && list.size() >= 1) {

                        // 请求成功
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.smart_info_widget_hotlist_4x2_news);
                        finalWidgetInfo.setupRemoteViews(remoteViews);

                        PendingIntent refreshAllPendingIntent = createRefreshAllPendingIntent(context, HotList4x2WidgetProvider.TAG, appWidgetId);
                        remoteViews.setOnClickPendingIntent(R.id.btnRefreshAll, refreshAllPendingIntent);

                        finalWidgetInfo.setRefreshTime(now);
                        // The fetched list is saved in full, so refreshWidget can later replace an
                        // entry by its index.
                        finalWidgetInfo.setNewsList(list);
                        WidgetManager.getInstance().saveWidgetInfo(finalWidgetInfo, true);

                        bindNewsItems(appWidgetId, remoteViews, list);
                        updateWidget(appWidgetId, remoteViews, false);
                    } else {
                        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.smart_info_widget_hotlist_4x2_error);
                        finalWidgetInfo.setupRemoteViews(remoteViews);
                        remoteViews.setOnClickPendingIntent(R.id.layerError, createUpdatePendingIntent(context, TAG, new int[]{appWidgetId}));
                        updateWidget(appWidgetId, remoteViews, false);
                    }
                }
            });
        }
    }

    /**
     * The caller has already checked for at least three items, so indexes 0 to 2 exist. Items past
     * the third are ignored.
     */
    private void bindHotList(Context context, int appWidgetId, RemoteViews remoteViews, List<HotInfo> list) {
        HotInfo hotInfo1 = ListUtils.getItem(list, 0);
        HotInfo hotInfo2 = ListUtils.getItem(list, 1);
        HotInfo hotInfo3 = ListUtils.getItem(list, 2);

        bindHotInfo(remoteViews, appWidgetId, hotInfo1, new ItemViewIds(R.id.content1, R.id.text1));
        bindHotInfo(remoteViews, appWidgetId, hotInfo2, new ItemViewIds(R.id.content2, R.id.text2));
        bindHotInfo(remoteViews, appWidgetId, hotInfo3, new ItemViewIds(R.id.content3, R.id.text3));

        // The tap targets are layered. Each row opens its own hot word, while the surrounding
        // content layer opens the full hot list.
        PendingIntent openHotWordListPendingIntent = createOpenHotListPendingIntent(context, "hotList4x2");
        remoteViews.setOnClickPendingIntent(R.id.layerContent, openHotWordListPendingIntent);
    }

    private void bindHotInfo(RemoteViews remoteViews, int appWidgetId, HotInfo hotInfo, ItemViewIds ids) {
        // The title is used twice, as the row's text and as the input for its click intent.
        // "hotList4x2" is passed as the source tag.
        remoteViews.setTextViewText(ids.textViewId, hotInfo.getTitle());

        PendingIntent openPendingIntent = createHotWordPendingIntent(hotInfo.getTitle(), "hotList4x2");
        remoteViews.setOnClickPendingIntent(ids.contentViewId, openPendingIntent);
    }

    /**
     * This pairs a row's clickable container ID with the ID of its text view.
     */
    private static class ItemViewIds {
        @IdRes
        final int contentViewId;
        @IdRes
        final int textViewId;

        public ItemViewIds(int contentViewId, int textViewId) {
            this.contentViewId = contentViewId;
            this.textViewId = textViewId;
        }
    }

    /**
     * Only the first news item is bound, into the first row's content, text, image and play views,
     * at position 0.
     */
    private void bindNewsItems(int appWidgetId, RemoteViews remoteViews, List<NewsBean> list) {
        NewsBean newsBean1 = ListUtils.getItem(list, 0);

        NewsItemViewIds ids1 = new NewsItemViewIds(R.id.content1, R.id.text1, R.id.image1, R.id.play1);

        fillNewsItem(remoteViews, appWidgetId, newsBean1, ids1, 0, TAG, "hotList4x2");
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // The base class runs first, and then each widget ID gets its own fetch-and-draw pass.
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        for (int appWidgetId : appWidgetIds) {
            DebugLog.logFormat(logTag, "onUpdate %d", appWidgetId);
            fetchAndFillRemoteViews(context, appWidgetId, false);
        }
        // WidgetManager is told once, after every ID has been handed to fetchAndFillRemoteViews.
        WidgetManager.getInstance().onWidgetsUpdated(TAG);
    }

    private void updateNewsWidget(String reason, Context context, int appWidgetId, WidgetInfo widgetInfo, List<NewsBean> newsList) {
        if (DebugLog.isDebug)
            DebugLog.logFormat(logTag, "updateAppWidget[%s] newsBeans.size[%d]", reason, ListUtils.size(newsList));
        // With an empty or null list the widget is left as it was, and no error layout is drawn.
        if (newsList != null && newsList.size() >= 1) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.smart_info_widget_hotlist_4x2_news);
            widgetInfo.setupRemoteViews(remoteViews);

            // The refresh button sends the same update action that sendUpdateBroadcast uses,
            // restricted to this package and this one widget ID. It goes through
            // InfoBroadcastReceiver instead of a direct intent.
            BroadcastIntentBuilder intentBuilder = new BroadcastIntentBuilder();
            intentBuilder.setType("broadcast");
            intentBuilder.setClassName(TAG);
            intentBuilder.setAction("com.smart.system.infostream.appwidget.action.APPWIDGET_UPDATE");
            intentBuilder.setPackage(context.getPackageName());
            Bundle bundle = new Bundle();
            bundle.putIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            intentBuilder.setExtras(bundle);

            PendingIntent pendingIntent = InfoBroadcastReceiver.createPendingIntent(context, intentBuilder);
            remoteViews.setOnClickPendingIntent(R.id.btnRefreshAll, pendingIntent);

            bindNewsItems(appWidgetId, remoteViews, newsList);
            updateWidget(appWidgetId, remoteViews, false);
        }
    }

    @Override
    public void refreshWidget(final int appWidgetNewsIndex, final String newsId, final int appWidgetId, final String appWidgetName) {
        if (DebugLog.isDebug)
            DebugLog.logFormat(logTag, "refreshWidget appWidgetId:%d, appWidgetName:%s, newsId:%s, appWidgetNewsIndex:%d",
                    appWidgetId, appWidgetName, newsId, appWidgetNewsIndex);
        // An ID of -1 or an empty name or news ID is treated as invalid input and ignored.
        if (appWidgetId == -1 || TextUtils.isEmpty(appWidgetName) || TextUtils.isEmpty(newsId)) {
            DebugLog.log(logTag, "refreshWidget 参数错误 &return");
            return;
        }

        final WidgetInfo widgetInfo = WidgetManager.getInstance().getWidgetInfo(appWidgetId, appWidgetName);
        if (DebugLog.isDebug)
            DebugLog.logFormat(logTag, "refreshWidget widgetInfo:%s", widgetInfo);

        // With no saved news list there is nothing to replace at an index, so a full update is
        // requested instead.
        if (widgetInfo == null || ListUtils.isEmpty(widgetInfo.getNewsList())) {
            if (DebugLog.isDebug)
                DebugLog.log(logTag, "refreshWidget widgetInfo为空 &刷新所有资讯");
            sendUpdateBroadcast(appWidgetId, appWidgetName, true);
            return;
        }

        // A negative index names no slot, so it triggers a full update as well.
        if (appWidgetNewsIndex < 0) {
            if (DebugLog.isDebug)
                DebugLog.log(logTag, "refreshWidget clickIndex < 0 &刷新所有资讯");
            sendUpdateBroadcast(appWidgetId, appWidgetName, true);
            return;
        }

        List<String> excludeNewsIds = widgetInfo.getNewsIds();
        if (DebugLog.isDebug)
            DebugLog.logFormat(logTag, "refreshWidget exclusionNewsIds:%s", excludeNewsIds);
        // Currently shown IDs are excluded, so the single replacement is new to this widget.
        WidgetManager.getInstance().fetchNews(null, appWidgetId, 1, excludeNewsIds, new Callback<List<NewsBean>>() {
            @Override
            public void call(List<NewsBean> list) {
                if (DebugLog.isDebug)
                    DebugLog.logFormat(logTag, "refreshWidget appWidgetId:%d, list:%s", appWidgetId, list);
                // If the fetch returns nothing, the saved state and the widget are both left
                // unchanged.
                NewsBean newsBean = ListUtils.getItem(list, 0);
                Context context = AppContext.getContext();
                if (newsBean != null) {
                    // The clicked slot is overwritten. For example, index 0 replaces the first
                    // stored item, and the others are kept.
                    widgetInfo.setNews(appWidgetNewsIndex, newsBean);
                    WidgetManager.getInstance().saveWidgetInfo(widgetInfo, true);

                    // The widget is redrawn from the whole saved list, not only the fetched item.
                    // This keeps the display matching what was saved.
                    updateNewsWidget("点击刷新", context, appWidgetId, widgetInfo, widgetInfo.getNewsList());
                }
            }
        });
    }

    public void sendUpdateBroadcast(int appWidgetId, String appWidgetName, boolean isUserAlreadyConfirm) {
        // Without a valid widget ID and name, no broadcast is sent.
        if (appWidgetId != -1 && appWidgetName != null) {
            Context context = AppContext.getContext();
            // This is an explicit broadcast to this provider class carrying only the given ID. For
            // example, appWidgetId 7 sends EXTRA_APPWIDGET_IDS set to {7}.
            context.sendBroadcast(new Intent()
                    .setClass(context, HotList4x2WidgetProvider.class)
                    .setAction("com.smart.system.infostream.appwidget.action.APPWIDGET_UPDATE")
                    .setPackage(context.getPackageName())
                    .putExtra("isUserAlreadyConfirm", isUserAlreadyConfirm)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId}));
        }
    }
}
