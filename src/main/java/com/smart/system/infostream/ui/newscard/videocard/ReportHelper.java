/*
 * Sends card items' exposure and click events to the stats utility, passing the channel id, or
 * null when no channel is given.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.StrictExposable;
import com.smart.system.infostream.entity.TrackedNews;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;

/** A card item's first full showing and its clicks, reported under its channel. */
public class ReportHelper {

    public static void reportExposure(ChannelBean channel, StrictExposable item, int position) {
        // Only TrackedNews items are reported, since the event needs their id. Any other
        // StrictExposable is skipped without a report.
        if (item instanceof TrackedNews) {
            SmartInfoStatsUtils.reportEvent("strict_exposure", channel == null ? null : channel.getId(), ((TrackedNews) item).getId(), position);
        }
    }

    public static void reportClick(ChannelBean channel, InfoStreamNewsBean news, int position) {
        SmartInfoStatsUtils.reportClick(channel == null ? null : channel.getId(), news, position);
    }
}
