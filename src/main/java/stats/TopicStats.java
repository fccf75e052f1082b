package stats;

import com.smart.system.infostream.entity.TrackedNews;
import com.smart.system.infostream.stats.SmartInfoStatsUtils;

/** A topic page's news shown and clicked, each under the page's key (place and topic). */
public class TopicStats {

    /**
     * Both events carry the topic key, the news id and count; news must not be null.
     */
    public static void reportExposure(String topicKey, TrackedNews news, int count, String topicId, String title) {
        SmartInfoStatsUtils.reportEvent("topic_exposure", topicKey, news.getId(), count);
    }

    public static void reportClick(String topicKey, TrackedNews news, int count, String topicId, String title) {
        SmartInfoStatsUtils.reportEvent("topic_click", topicKey, news.getId(), count);
    }
}
