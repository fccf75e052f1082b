package com.smart.system.infostream.ui.launchWidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.smart.app.zhangtu.largeFontLookWorld.search.SearchActivity;
import com.smart.system.commonlib.AppContext;
import com.smart.system.infostream.ui.DetailActivityIntentParams;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;

/**
 * A home-screen widget of the info stream: the subclass fills each widget's views; an update comes
 * from the system or from the widget's own update action (a tap on its refresh or error layer).
 */
public abstract class BaseAppWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_UPDATE = "com.smart.system.infostream.appwidget.action.APPWIDGET_UPDATE";
    /**
     * This is the concrete subclass's name, so each provider logs under its own tag.
     */
    protected final String logTag = getClass().getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only this class's own update action with widget ids is routed to onUpdate. The system's
        // update and every other broadcast, or this action without ids, go to the base receiver.
        int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (ACTION_UPDATE.equals(intent.getAction()) && ids != null) {
            onUpdate(context, AppWidgetManager.getInstance(context), ids);
        } else {
            super.onReceive(context, intent);
        }
    }

    protected abstract void fetchAndFillRemoteViews(Context context, int appWidgetId, boolean isWidgetStatus);

    /** Shows a new item in place of the news at the index; here the whole widget is filled again. */
    public void refreshWidget(int appWidgetNewsIndex, String newsId, int appWidgetId, String appWidgetName) {
        fetchAndFillRemoteViews(AppContext.get(), appWidgetId, false);
    }

    protected void updateWidget(int appWidgetId, RemoteViews remoteViews, boolean partially) {
        AppWidgetManager manager = AppWidgetManager.getInstance(AppContext.get());
        // A partial update merges these actions into the views the widget already has. A full
        // update replaces them, so the RemoteViews must then describe the whole layout.
        if (partially) {
            manager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
        } else {
            manager.updateAppWidget(appWidgetId, remoteViews);
        }
    }

    /** Sends the update action to the provider class for these widgets. */
    protected PendingIntent createUpdatePendingIntent(Context context, String className, int[] appWidgetIds) {
        // The explicit class makes the broadcast reach only that provider, even though every
        // subclass shares the action string.
        Intent intent = new Intent(ACTION_UPDATE).setClassName(context, className)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // PendingIntents match on the intent and request code, not on extras. A fresh request code
        // per call keeps one widget's ids from overwriting another's under FLAG_UPDATE_CURRENT.
        return PendingIntent.getBroadcast(context, View.generateViewId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Fills the widget anew, with news it has not shown. */
    protected PendingIntent createRefreshAllPendingIntent(Context context, String className, int appWidgetId) {
        return createUpdatePendingIntent(context, className, new int[]{appWidgetId});
    }

    /** Opens the search screen on its hot list. */
    protected PendingIntent createOpenHotListPendingIntent(Context context, String from) {
        return openSearch(context, null, from);
    }

    /** Opens the search screen with the word typed. */
    protected PendingIntent createHotWordPendingIntent(String word, String from) {
        return openSearch(AppContext.get(), word, from);
    }

    private static PendingIntent openSearch(Context context, String word, String from) {
        // NEW_TASK is needed because the tap starts the activity from outside any of the app's
        // activities.
        Intent intent = SearchActivity.newIntent(context, word).putExtra("from", from).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, View.generateViewId(), intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /** Shows the news in its row; a tap opens its detail page. */
    protected void fillNewsItem(RemoteViews remoteViews, int appWidgetId, NewsBean news, NewsItemViewIds ids, int index,
                                String className, String from) {
        Context context = AppContext.get();
        remoteViews.setTextViewText(ids.textViewId, news.getTitle());
        // A null or empty image list hides the image view.
        boolean hasImage = news.getImages() != null && !news.getImages().isEmpty();
        remoteViews.setViewVisibility(ids.imageViewId, hasImage ? View.VISIBLE : View.GONE);
        remoteViews.setViewVisibility(ids.playViewId, news.isVideo() ? View.VISIBLE : View.GONE);
        // The extras mark which widget and which row index the tap came from. The index is the one
        // refreshWidget takes.
        Intent intent = DetailActivityIntentParams.putTo(new Intent(context, CustomImgTextDetailActivity.class), news, from, null)
                .putExtra("appWidgetId", appWidgetId).putExtra("appWidgetName", className)
                .putExtra("appWidgetNewsIndex", index).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each row gets its own request code. Otherwise rows whose intents differ only in extras
        // would share one immutable PendingIntent and all open the first row's news.
        remoteViews.setOnClickPendingIntent(ids.contentViewId,
                PendingIntent.getActivity(context, View.generateViewId(), intent, PendingIntent.FLAG_IMMUTABLE));
    }
}
