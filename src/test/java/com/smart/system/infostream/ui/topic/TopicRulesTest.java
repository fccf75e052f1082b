/*
 * Robolectric tests of the topic page rules. They check how a topic link and its intent extras
 * become TopicParams, and that the start method opens the topic activity only for the app's own
 * topic scheme. They also check how AdInserter places ad rows around list items, and that a
 * ciphertext that does not open with its key gives null.
 */
package com.smart.system.infostream.ui.topic;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;
import com.smart.system.infostream.entity.AdContainer;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.AdInserter;
import com.smart.system.infostream.ui.InfoNewsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import topic.TopicParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicRulesTest {

    @Test
    public void aTopicLinkGivesItsIdsItsSlotsAdIdsAndHandsOnTheRest() {
        // ad_after becomes the ad id for the "after" slot, and an unasked slot gives null. city, a
        // key with no set meaning, is expected to pass through to the extra params. The pos and
        // channel ids come from intent extras, not from the link.
        Intent intent = new Intent().setData(Uri.parse("smartapp://smartinfo/topic?topicId=t1&sourceId=s1&subChannelId=c1&ad_after=10003&city=bj"))
                .putExtra("intent_pos_id", "pos").putExtra("intent_channel_id", "ch");
        TopicParams params = new TopicParams(intent);
        assertEquals("t1", params.getTopicId());
        assertEquals("s1", params.getSourceId());
        assertEquals("c1", params.getSubChannelId());
        assertEquals("10003", params.getAdPosId("after"));
        assertNull(params.getAdPosId("before"));
        assertEquals(Collections.singletonMap("city", "bj"), params.getExtParams());
        assertEquals("pos", params.getPosId());
        assertEquals("ch", params.getChannelId());
    }

    /**
     * Builds a news item from JSON with only an id and a url, so the start method has nothing but
     * the link to go by.
     */
    private static InfoStreamNewsBean news(String url) {
        return new Gson().fromJson("{\"id\":\"x\",\"url\":\"" + url + "\"}", InfoStreamNewsBean.class);
    }

    @Test
    public void onlyATopicLinkOpensTheTopicPage() {
        Application app = RuntimeEnvironment.getApplication();
        // An http link is expected to return false and start nothing, even though it carries a
        // topicId query.
        assertFalse(NewsTopicActivity.start(app, "pos", "list", news("http://example.org/topic?topicId=t1"), null, null));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The same path under the smartapp scheme starts the activity, and its intent is expected
        // to carry both the topic id from the link and the pos id passed in.
        assertTrue(NewsTopicActivity.start(app, "pos", "list", news("smartapp://smartinfo/topic?topicId=t1"), null, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.smart.system.infostream.ACTION_NEWS_TOPIC", intent.getAction());
        assertEquals("t1", new TopicParams(intent).getTopicId());
        assertEquals("pos", new TopicParams(intent).getPosId());
    }

    @Test
    public void adRowsGoBeforeAndAfterTheItemsThatAskFromTheStartIndexOn() {
        // With start index 1, item "a" is skipped even though it asks for an ad after it. Trace:
        // "b" asks for an ad after it and "c" for one before it. That gives a, b, after, before,
        // c, so the list grows from 3 to 5 items.
        List<Object> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        AdInserter.insertAds(items, 1, "topicList", new AdInserter.AdPosIdProvider() {
            @Override
            public String getAdPosIdAfter(Object item) {
                return "a".equals(item) || "b".equals(item) ? "after" : null;
            }

            @Override
            public String getAdPosIdBefore(Object item) {
                return "c".equals(item) ? "before" : null;
            }
        });
        assertEquals(5, items.size());
        assertEquals("a", items.get(0));
        assertEquals("after", ((AdContainer) items.get(2)).getAdId());
        assertEquals("before", ((AdContainer) items.get(3)).getAdId());
        assertEquals("c", items.get(4));
    }

    @Test
    public void aCiphertextThatDoesNotOpenWithItsKeyGivesNoHost() {
        // Both calls are expected to return null rather than throw. The first key is sixteen
        // characters and the text does not open with it.
        assertNull(InfoNewsUtils.parseCipherText("0123456789abcdef", "bm55WUThB4C1mDMcDP=="));
        assertNull(InfoNewsUtils.parseCipherText("", "x"));
    }
}
