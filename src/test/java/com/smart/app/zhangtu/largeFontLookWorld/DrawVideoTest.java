/*
 * Follows a video from the main screen's horizontal video card into DrawVideoActivity against the
 * stub server. Tapping a card item starts the activity, its pager fills from the server, moving
 * near the end loads more pages, playing is reported to the monitor endpoint, and back finishes
 * it. MainScreenTest and VideoCardTest bring the app to a consented main screen with the card
 * open; each started activity is built by hand from the intent Robolectric records.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.commonlib.network.HostSetting;
import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.DrawVideoActivity;
import com.smart.system.infostream.ui.newscard.videocard.HorizontalVideoCardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import custom.androidx.viewpager2.widget.ViewPager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawVideoTest {

    /**
     * ViewPager2's first child is its inner RecyclerView, whose adapter is a BaseMultiItemAdapter
     * holding the pages' items.
     */
    private static List<Object> pages(DrawVideoActivity activity) {
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        return ((BaseMultiItemAdapter) ((RecyclerView) pager.getChildAt(0)).getAdapter()).getItems();
    }

    @Test
    public void aCardVideoOpensThePagerWhichPlaysItLoadsMoreAndLeavesOnBack() throws Exception {
        MainActivity main = MainScreenTest.startConsented();
        HorizontalVideoCardView card = VideoCardTest.openCard(main);
        RecyclerView videos = VideoCardTest.videos(card);
        // The horizontal list is measured and laid out at 1080×600 by hand so that position 1 has
        // a view holder to click.
        videos.measure(0, 0);
        videos.layout(0, 0, 1080, 600);
        videos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DrawVideoActivity.class.getName(), intent.getComponent().getClassName());

        // Robolectric only records the start, so the intent is handed to a new activity here, made
        // visible so its pages can show.
        ActivityController<DrawVideoActivity> controller = Robolectric.buildActivity(DrawVideoActivity.class, intent).setup().visible();
        DrawVideoActivity draw = controller.get();
        // The first load brings six pages; the first title is checked, and the second page's video
        // URL points back at the test host.
        Await.until(() -> pages(draw).size() == 6);
        assertEquals("太极拳入门第一式", ((IBaseNews) pages(draw).get(0)).getTitle());
        String host = System.getProperty(HostSetting.KEY);
        assertTrue(((IBaseNews) pages(draw).get(1)).getRealVideoUrl().startsWith(host + "/api/infostream/video/"));

        // The first page plays its video, which can't be had here: the page says so.
        Await.until(() -> draw.findViewById(R.id.playError) != null && draw.findViewById(R.id.playError).isShown());

        ViewPager2 pager = draw.findViewById(R.id.viewPager2);
        // Moving to index 4 of the six pages brings on the next load, which grows the list to
        // eleven.
        pager.setCurrentItem(4);
        Await.until(() -> pages(draw).size() == 11);
        StubServer server = StubServer.start();
        // Among the requests the stub server received, one monitor call must carry ev=vstart and
        // action VideoPlayDrawLog.
        Await.until(() -> server.received("/api/infostream/monitor").stream()
                .anyMatch(r -> "vstart".equals(r.query.get("ev")) && "VideoPlayDrawLog".equals(r.query.get("action"))));

        draw.onBackPressed();
        assertTrue(draw.isFinishing());
    }
}
