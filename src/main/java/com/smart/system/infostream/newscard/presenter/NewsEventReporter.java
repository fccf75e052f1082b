/*
 * Reports a news item's exposure or click to the stats utilities, tagged with the item's channel
 * id and the position the event data gives.
 */
package com.smart.system.infostream.newscard.presenter;

import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;

import event.EventData;

/** A news item shown or clicked, reported under its channel. */
public class NewsEventReporter {

    public static void reportExposure(InfoStreamNewsBean news, EventData data) {
        SmartInfoStatsUtils.reportEvent("exposure", channelId(news), news.getId(), data.getPosition());
    }

    public static void reportClick(InfoStreamNewsBean news, EventData data) {
        SmartInfoStatsUtils.reportClick(channelId(news), news, data.getPosition());
    }

    static String channelId(InfoStreamNewsBean news) {
        // An item with no channel set reports a null channel id; NewsPresenter uses this helper as
        // well.
        return news.getChannelBean() != null ? news.getChannelBean().getId() : null;
    }
}
