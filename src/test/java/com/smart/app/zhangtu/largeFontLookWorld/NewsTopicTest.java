/*
 * Opens NewsTopicActivity with the intent that the 社会 tab's first feed item starts, then checks
 * the topic list. The helpers read the adapter's mixed rows and count only InfoStreamNewsBean
 * entries, so ad rows never change the counts. The tests cover a first page of 10 news with an ad
 * at index 2, a single two-item load-more on scroll, removal by dislike, opening the detail page,
 * and the error layer with retry when requests fail.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.AdContainer;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.infostream.ui.topic.NewsTopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTopicTest {

    /** The topic page that the 社会 tab's topic item opens. */
    static NewsTopicActivity openTopicFromFeed() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        // Tab 6, position 0 is the topic item. The shadow only records the started intent, so the
        // test builds NewsTopicActivity from that intent itself.
        InfoStreamFeedTest.openTab(activity, 6).getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.smart.system.infostream.ACTION_NEWS_TOPIC", intent.getAction());
        return Robolectric.buildActivity(NewsTopicActivity.class, intent).setup().get();
    }

    private static List<Object> items(NewsTopicActivity topic) {
        return ((com.smart.system.commonlib.widget.BaseMultiItemAdapter) list(topic).getAdapter()).getItems();
    }

    private static RecyclerView list(NewsTopicActivity topic) {
        return topic.findViewById(R.id.recyclerView);
    }

    private static long newsCount(NewsTopicActivity topic) {
        // Only news beans count. With an AdContainer at index 2, the first page holds 10 news in
        // 11 or more rows.
        return items(topic).stream().filter(o -> o instanceof InfoStreamNewsBean).count();
    }

    @Test
    public void theFeedsTopicLinkOpensTheTopicWithItsAdRowsAndLoadsMoreOnScroll() throws Exception {
        NewsTopicActivity topic = openTopicFromFeed();
        Await.until(() -> newsCount(topic) == 10);
        assertEquals("关爱独居老人", ((TextView) topic.findViewById(R.id.actionBarTitle)).getText().toString());
        assertTrue(items(topic).get(2) instanceof AdContainer);
        assertEquals("10003", ((AdContainer) items(topic).get(2)).getAdId());

        // Measure and layout give the list a 1080x400 viewport. Without a size RecyclerView binds
        // no rows, and scrollBy would neither move nor trigger load-more.
        list(topic).measure(0, 0);
        list(topic).layout(0, 0, 1080, 400);
        list(topic).scrollBy(0, 100_000);
        // Scrolled to the end again before the page has come: the page is asked for once.
        list(topic).scrollBy(0, -50);
        list(topic).scrollBy(0, 100_000);
        Await.until(() -> newsCount(topic) == 12);
        // After the count reaches 12, the sleep and idle give a second page request time to land.
        // The count still being 12 shows only one page was appended despite the two scrolls to the
        // end.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, newsCount(topic));
        // The row before the last is checked to be a news item from the newly appended page.
        assertEquals("独居老人心理关爱热线开通", ((InfoStreamNewsBean) items(topic).get(items(topic).size() - 2)).getTitle());
    }

    @Test
    public void aDislikeRemovesTheItemAndATapOpensItsDetailPage() throws Exception {
        NewsTopicActivity topic = openTopicFromFeed();
        Await.until(() -> newsCount(topic) == 10);
        list(topic).measure(0, 0);
        // The taller 1920 px viewport makes sure a holder exists for position 0.
        list(topic).layout(0, 0, 1080, 1920);
        Object first = items(topic).get(0);
        list(topic).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comBoxMisLike).performClick();
        assertFalse(items(topic).contains(first));
        assertEquals(9, newsCount(topic));

        // Layout runs again after the removal so position 0 is bound to the new first item before
        // it is tapped.
        list(topic).measure(0, 0);
        list(topic).layout(0, 0, 1080, 1920);
        list(topic).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(topic).getNextStartedActivity();
        assertEquals(CustomImgTextDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The news extra is a string form of the tapped item, identified here by its title text.
        assertTrue(detail.getStringExtra("news").contains("社区志愿者每周上门陪老人聊天"));
    }

    @Test
    public void aFailedRequestShowsTheErrorLayerWhoseRetryLoadsTheTopic() throws Exception {
        StubServer.start();
        Intent intent = new Intent("com.smart.system.infostream.ACTION_NEWS_TOPIC")
                .setData(android.net.Uri.parse("smartapp://smartinfo/topic?topicId=t1"));
        // The block runs while requests fail, and it waits there until the error layer is visible.
        // Once offline returns, requests work again, so the retry tap can load the topic.
        NewsTopicActivity topic = InfoStreamFeedTest.offline(() -> {
            NewsTopicActivity opened = Robolectric.buildActivity(NewsTopicActivity.class, intent).setup().get();
            Await.until(() -> opened.findViewById(R.id.layerError).getVisibility() == View.VISIBLE);
            return opened;
        });
        TextView error = topic.findViewById(R.id.layerError);
        assertEquals("加载失败，请点击重试", error.getText().toString());
        error.performClick();
        Await.until(() -> newsCount(topic) == 10);
        assertEquals(View.GONE, error.getVisibility());
    }
}
