/*
 * Holds the info stream's process-wide state: the application context and host settings set by
 * init, a local config, and the favourites. Favourites are stored as one JSON list under "list" in
 * the "smart_info_favorites" preferences, newest first. init must run before any favourites call,
 * since sAppCtx starts null. Each change reads the whole list, edits it and writes it back;
 * getFavorites and updateFavoriteStatus lock the same instance, so two changes can't interleave.
 */
package com.smart.system.infostream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.FnRunnable;
import com.smart.system.infostream.ui.favorite.FavoriteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The info stream's entry: the host's settings and context, and the user's favourites, which are
 * kept on the device (newest first).
 */
@InfoSdkApi
public class SmartInfoStream {
    private static final SmartInfoStream INSTANCE = new SmartInfoStream();
    private static Context sAppCtx;
    /**
     * An empty settings object until init replaces it with the host's.
     */
    private static InfoGlobalSettings sSettings = new InfoGlobalSettings();
    private static final SmartInfoConfig sConfig = new SmartInfoConfig();
    private final Gson gson = new Gson();

    public static SmartInfoStream getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InfoGlobalSettings settings) {
        // Keeps the application context rather than the one passed in, so this static field does
        // not hold an activity.
        sAppCtx = context.getApplicationContext();
        sSettings = settings;
    }

    public static InfoGlobalSettings getInfoGlobalSettings() {
        return sSettings;
    }

    public static Context getAppCtx() {
        return sAppCtx;
    }

    public static SmartInfoConfig getSmartInfoConfig() {
        return sConfig;
    }

    private SharedPreferences prefs() {
        return sAppCtx.getSharedPreferences("smart_info_favorites", Context.MODE_PRIVATE);
    }

    public synchronized List<InfoStreamNewsBean> getFavorites() {
        List<InfoStreamNewsBean> list = gson.fromJson(prefs().getString("list", "[]"),
                new TypeToken<List<InfoStreamNewsBean>>() {}.getType());
        // Gson can give null, for example for an empty stored string; callers always get a list
        // they can change.
        return list == null ? new ArrayList<>() : list;
    }

    public void checkFavoriteStatus(String customId, FnRunnable<Boolean> callback) {
        boolean found = false;
        for (InfoStreamNewsBean news : getFavorites()) {
            found |= news.getCustomId().equals(customId);
        }
        callback.setArg(found).run();
    }

    /** Adds the news to the favourites or takes it out; the callback hears whether that was saved. */
    public synchronized void updateFavoriteStatus(String from, IBaseNews baseNews, boolean favorite, FnRunnable<Boolean> callback) {
        List<InfoStreamNewsBean> list = getFavorites();
        // Removing first turns a repeat favourite into a move to the front instead of a duplicate,
        // and makes unfavouriting a plain removal.
        list.removeIf(news -> news.getCustomId().equals(baseNews.getCustomId()));
        if (favorite && baseNews instanceof InfoStreamNewsBean) {
            list.add(0, (InfoStreamNewsBean) baseNews);
        }
        // commit() writes synchronously, so the callback hears whether the write succeeded.
        boolean saved = prefs().edit().putString("list", gson.toJson(list)).commit();
        callback.setArg(saved).run();
    }

    public void startFavoriteActivity(Activity activity, String from) {
        activity.startActivity(new Intent(activity, FavoriteActivity.class).putExtra("from", from));
    }
}
