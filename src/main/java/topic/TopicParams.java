package topic;

import android.content.Intent;
import android.net.Uri;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a topic page is opened with: its link's query (smartapp://smartinfo/topic?topicId=..&
 * sourceId=..&subChannelId=..&ad_KEY=AD_ID..., any other parameter handed on to the server) and
 * the place it was opened from.
 */
public class TopicParams {
    private static final String AD_PREFIX = "ad_";
    private static final List<String> OWN = Arrays.asList("topicId", "sourceId", "subChannelId");
    private final Uri uri;
    private final String posId;
    private final String channelId;

    public TopicParams(Intent intent) {
        // With no link, Uri.EMPTY gives an empty query, so the getters return null rather than
        // failing on a null uri.
        uri = intent.getData() != null ? intent.getData() : Uri.EMPTY;
        posId = intent.getStringExtra("intent_pos_id");
        // These come from the intent's extras, not the link, and are null when absent.
        channelId = intent.getStringExtra("intent_channel_id");
    }

    public String getTopicId() {
        return uri.getQueryParameter("topicId");
    }

    public String getSourceId() {
        return uri.getQueryParameter("sourceId");
    }

    public String getSubChannelId() {
        return uri.getQueryParameter("subChannelId");
    }

    public String getPosId() {
        return posId;
    }

    public String getChannelId() {
        return channelId;
    }

    /** The ad id the link gives for an ad slot's key, or null. */
    public String getAdPosId(String key) {
        // Only a hierarchical link has a query to read; for an opaque one, getQueryParameter would
        // throw, so null is returned.
        return uri.isHierarchical() ? uri.getQueryParameter(AD_PREFIX + key) : null;
    }

    /** The link's other parameters. */
    public Map<String, String> getExtParams() {
        Map<String, String> params = new HashMap<>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // Keeps everything except topicId, sourceId, subChannelId and ad_ slot keys; names
                // match case-sensitively.
                if (!OWN.contains(name) && !name.startsWith(AD_PREFIX)) {
                    // A repeated name keeps only its first value, and a name without a value maps
                    // to "".
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        }
        return params;
    }
}
