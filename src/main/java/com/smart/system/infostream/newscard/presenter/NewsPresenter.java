package com.smart.system.infostream.newscard.presenter;

import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;

/** A news item shown or clicked on a page, reported with its page and index. */
public class NewsPresenter {

    public static void reportExposure(InfoStreamNewsBean news, ReportBuilder report) {
        // The event name is page + "_exposure", for example "detail_exposure". An unset page gives
        // "null_exposure", and an unset index gives -1.
        SmartInfoStatsUtils.reportEvent(report.getPage() + "_exposure", NewsEventReporter.channelId(news), news.getId(), report.getIndex());
    }

    public static void reportClick(InfoStreamNewsBean news, ReportBuilder report) {
        SmartInfoStatsUtils.reportEvent(report.getPage() + "_click", NewsEventReporter.channelId(news), news.getId(), report.getIndex());
    }
}
