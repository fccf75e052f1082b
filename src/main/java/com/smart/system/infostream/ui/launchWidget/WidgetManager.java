/*
 * Keeps each widget's WidgetInfo as JSON in one private SharedPreferences file and loads it again.
 * It also drops entries for widgets the launcher no longer has. It fetches the search hot list and
 * widget news on a background thread. Each fetch delivers its result, or null on failure, through
 * the main handler, so callers can touch views directly.
 */
package com.smart.system.infostream.ui.launchWidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.smart.app.zhangtu.largeFontLookWorld.search.api.HotInfosGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.search.api.SearchRequest;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.common.network.NetException;
import com.smart.system.infostream.network.JjApiService;
import com.smart.system.infostream.network.MakeUrlHelper;
import com.smart.system.infostream.search.data.HotInfo;

import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** The home-screen widgets' data: their saved state, and the hot list and news they show. */
public class WidgetManager {
    private static final String TAG = "WidgetManager";
    /**
     * One shared instance, so every provider reads and writes the same preferences through the
     * same Gson.
     */
    private static final WidgetManager INSTANCE = new WidgetManager();
    private final Gson gson = new Gson();

    public static WidgetManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences("smart_info_widgets", Context.MODE_PRIVATE);
    }

    public WidgetInfo getWidgetInfo(int appWidgetId, String className) {
        // Null when this widget was never saved or its entry was removed by onWidgetsUpdated.
        String json = prefs().getString(WidgetInfo.key(className, appWidgetId), null);
        return json == null ? null : gson.fromJson(json, WidgetInfo.class);
    }

    /** Saves the widget's state, at once (commit) or in the background. */
    public void saveWidgetInfo(WidgetInfo info, boolean commit) {
        SharedPreferences.Editor editor = prefs().edit().putString(info.toKey(), gson.toJson(info));
        if (commit) {
            // commit writes before returning. apply returns at once and writes later, so a process
            // that may end soon should pass true.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Forgets the saved state of the class's widgets that are no longer placed. */
    public void onWidgetsUpdated(String className) {
        Context context = AppContext.get();
        List<String> placed = new ArrayList<>();
        // Asks the system for the ids still placed for this provider class.
        for (int id : AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, className))) {
            placed.add(WidgetInfo.key(className, id));
        }
        SharedPreferences.Editor editor = prefs().edit();
        // Scans every stored key and queues the removals on one editor, applied once. The "#" in
        // the prefix keeps class "A" from matching "AB#1".
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(className + "#") && !placed.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /** The search's hot list (null when it can't be had), on the main thread. */
    public void fetchHotList(String reason, int appWidgetId, Callback<List<HotInfo>> callback) {
        // The network call runs off the main thread.
        ThreadUtils.execute(() -> {
            List<HotInfo> list = null;
            try {
                HotInfosGetResponse.DataBean data = new SearchRequest<>("hot", null, HotInfosGetResponse.class).get().getData();
                // The list exists only once the response is read. An exception before this leaves
                // it null, while one during the loop leaves the titles gathered so far.
                list = new ArrayList<>();
                for (String title : data.getData()) {
                    HotInfo info = new HotInfo();
                    info.setTitle(title);
                    list.add(info);
                }
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "fetchHotList[%s] %d failed: %s", reason, appWidgetId, e);
            }
            // Hands the result to the callback through the main handler, whether it is a list or
            // null.
            Callback.call(MainHandler.getHandler(), callback, list);
        });
    }

    /** Up to count news items that are not among the excluded ones (null on failure), on the main thread. */
    public void fetchNews(String reason, int appWidgetId, int count, List<String> excludeNewsIds, Callback<List<NewsBean>> callback) {
        Context context = AppContext.get();
        JjApiService<List<NewsBean>> service = new JjApiService<List<NewsBean>>(context) {
            {
                // The instance initializer adds the query parameters as the service is built.
                // count is sent as text.
                mUrlParams.add(new BasicNameValuePair("count", String.valueOf(count)));
                // The ids are joined by commas: ["a", "b"] gives "a,b" and an empty list gives "".
                // The list must not be null, since TextUtils.join iterates it.
                mUrlParams.add(new BasicNameValuePair("exclude", TextUtils.join(",", excludeNewsIds)));
            }

            @Override
            protected String makeUrl() {
                return MakeUrlHelper.getDomainUrl() + "api/infostream/widget/news";
            }

            @Override
            protected List<NewsBean> parserJson(RequestApi.RequestResult result) throws NetException {
                try {
                    // Reads the top-level object's "data" member as a list of NewsBean. The
                    // TypeToken keeps the generic element type that a plain class literal would
                    // lose.
                    return gson.fromJson(JsonParser.parseString(result.resultJsonString).getAsJsonObject().get("data"),
                            new TypeToken<List<NewsBean>>() {}.getType());
                } catch (Exception e) {
                    // Any parse error, including a missing "data" member or a non-object body,
                    // becomes a NetException, so it reaches the catch below.
                    throw new NetException(5, 0, e);
                }
            }
        };
        ThreadUtils.execute(() -> {
            List<NewsBean> list = null;
            try {
                // Any failure here is logged and turns into a null result.
                list = service.getData();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "fetchNews[%s] %d failed: %s", reason, appWidgetId, e);
            }
            Callback.call(MainHandler.getHandler(), callback, list);
        });
    }
}
