/*
 * Carries one placed widget's state, which WidgetManager turns into JSON with Gson and stores
 * under toKey(). The key joins the provider class name and the widget id, so two providers can
 * share an id without clashing. The news list can be replaced whole or one slot at a time, and
 * getNewsIds gives its ids in the form fetchNews takes for exclusion.
 */
package com.smart.system.infostream.ui.launchWidget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Keep;

import com.smart.system.commonlib.AppContext;
import com.smart.system.infostream.R;

import java.util.ArrayList;
import java.util.List;

/** What a placed widget keeps between updates: when it was refreshed and the news it shows. */
@Keep
public class WidgetInfo {
    private final int appWidgetId;
    private final String className;
    private long refreshTime;
    /**
     * Starts empty, so getNewsIds and setNews work before any list is set.
     */
    private List<NewsBean> newsList = new ArrayList<>();

    public WidgetInfo(int appWidgetId, String className) {
        this.appWidgetId = appWidgetId;
        this.className = className;
    }

    /** A tap on the widget's background opens the app, marked with this widget. */
    public void setupRemoteViews(RemoteViews remoteViews) {
        Context context = AppContext.get();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // These extras tell the launched app which widget, and which provider class, the tap came
        // from.
        intent.putExtra("appWidgetId", appWidgetId).putExtra("appWidgetName", className);
        remoteViews.setOnClickPendingIntent(R.id.background,
                PendingIntent.getActivity(context, View.generateViewId(), intent, PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * For example, class "Foo" and id 7 give "Foo#7". WidgetManager matches stored keys on the
     * "Foo#" prefix to find widgets that are gone.
     */
    static String key(String className, int appWidgetId) {
        return className + "#" + appWidgetId;
    }

    String toKey() {
        return key(className, appWidgetId);
    }

    public void setRefreshTime(long refreshTime) {
        this.refreshTime = refreshTime;
    }

    /**
     * Returns the live list, so a caller's edits change this widget's state.
     */
    public List<NewsBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsBean> newsList) {
        // Copies the list, so later changes to the caller's list do not reach this object.
        this.newsList = new ArrayList<>(newsList);
    }

    /** Puts the news at the index, or at the end when the index is past it. */
    public void setNews(int index, NewsBean news) {
        // With three items, index 1 replaces the second item, while index 5 appends at position 3
        // rather than leaving gaps.
        if (index < newsList.size()) {
            newsList.set(index, news);
        } else {
            newsList.add(news);
        }
    }

    public List<String> getNewsIds() {
        List<String> ids = new ArrayList<>();
        for (NewsBean news : newsList) {
            ids.add(news.getId());
        }
        return ids;
    }

    @Override
    public String toString() {
        return "WidgetInfo{" + className + "#" + appWidgetId + ", refreshTime=" + refreshTime + ", news=" + getNewsIds() + '}';
    }
}
