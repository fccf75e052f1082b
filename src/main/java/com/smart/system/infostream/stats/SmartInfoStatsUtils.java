package com.smart.system.infostream.stats;

import com.google.gson.JsonObject;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.network.MakeUrlHelper;

import java.util.List;

/** The info stream's statistics, posted to its server once the user has consented. */
public class SmartInfoStatsUtils {
    private static final String TAG = "SmartInfoStatsUtils";

    /** The news rows of a page that the list has shown. */
    public static void reportExposure(String channelId, List<InfoStreamNewsBean> newsList) {
        StringBuilder ids = new StringBuilder();
        for (InfoStreamNewsBean news : newsList) {
            // Ids are joined without a trailing comma: 7 and 9 give "7,9". An empty list still
            // reports "".
            ids.append(ids.length() == 0 ? "" : ",").append(news.getId());
        }
        // -1 because one exposure covers many rows and has no single position.
        reportEvent("exposure", channelId, ids.toString(), -1);
    }

    public static void reportClick(String channelId, InfoStreamNewsBean news, int position) {
        reportEvent("click", channelId, news.getId(), position);
    }

    /** The first video the pager opened on started (orientation 1 portrait, 2 landscape). */
    public static void full_video_play(int orientation, String from, IBaseNews news, String channelId) {
        // The orientation travels in the position field.
        reportEvent("full_video_play_" + from, channelId, news.getCustomId(), orientation);
    }

    /** A further video of the pager started. */
    public static void full_video_play_draw(int orientation, String from, IBaseNews news, String channelId) {
        reportEvent("full_video_play_draw_" + from, channelId, news.getCustomId(), orientation);
    }

    /** An event of the news with these ids (comma-separated) in a channel or page. */
    public static void reportEvent(String event, String channelId, String newsIds, int position) {
        // Without consent nothing is built or sent. The event is dropped, not queued.
        if (!SmartInfoStream.getInfoGlobalSettings().isUserAlreadyConfirm()) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("event", event);
        body.addProperty("channelId", channelId);
        body.addProperty("newsIds", newsIds);
        body.addProperty("position", position);
        // The URL and body are built on the caller's thread. Only the post runs on the worker, and
        // its failure is only logged.
        String url = MakeUrlHelper.getDomainUrl() + SmartInfoStream.getAppCtx().getString(R.string.smart_info_api_stats_path);
        ThreadUtils.execute(() -> {
            try {
                RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestPost(url, body.toString());
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "post %s failed: %s", event, e);
            }
        });
    }
}
