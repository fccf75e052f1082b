package newsutil;

import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.TopicNewsItem;
import com.smart.system.infostream.ui.InfoNewsUtils;

/** Turns list items of other requests into the feed's news items. */
public class NewsConverter {

    /** A topic's item is a news item already; the channel, when given, is set on it. */
    public static InfoStreamNewsBean toNewsBean(TopicNewsItem item, com.smart.system.infostream.entity.ChannelBean channel, boolean isVideo) {
        // The conversion is the feed's own; the channel and isVideo are passed straight on.
        return InfoNewsUtils.newInfoStreamNewsBean(item, channel, isVideo);
    }

    /**
     * Null news gives a null url rather than throwing.
     */
    public static String getUrl(InfoStreamNewsBean news) {
        return news == null ? null : news.getUrl();
    }
}
