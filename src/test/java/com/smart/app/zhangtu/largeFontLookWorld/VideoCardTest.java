/*
 * Tests the horizontal video card heading the 小品 tab, reached through the feed after
 * startConsented. scrollStop calls the inner list's scroll listeners directly with a drag then
 * idle, instead of scrolling. pullPastEnd calls OverScrollLayout's private listener with a pull
 * and its release. The tests check that a scroll stop loads one extra batch once, that the batch
 * stays after unbind and rebind, and that a pull past the end opens the card's detail page.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.view.NewsCardView;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.infostream.ui.newscard.videocard.HorizontalVideoCardView;
import com.smart.system.infostream.ui.newscard.videocard.OverScrollLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoCardTest {

    /** The video card that heads the 小品 tab. */
    static HorizontalVideoCardView openCard(MainActivity activity) {
        // The feed's first row in tab 4 holds the card under id cardView.
        return InfoStreamFeedTest.openTab(activity, 4).getRecyclerView().findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.cardView);
    }

    static RecyclerView videos(HorizontalVideoCardView card) {
        return card.findViewById(R.id.recyclerView);
    }

    private static void scrollStop(RecyclerView videos) throws Exception {
        // The dragging-then-idle pair is the state sequence of a scroll that stops. The listeners
        // come from a copied list so changes made during the callbacks cannot disturb the
        // iteration.
        for (RecyclerView.OnScrollListener listener : scrollListeners(videos)) {
            listener.onScrollStateChanged(videos, RecyclerView.SCROLL_STATE_DRAGGING);
            listener.onScrollStateChanged(videos, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<RecyclerView.OnScrollListener> scrollListeners(RecyclerView view) throws Exception {
        // Private RecyclerView field holding the listeners that addOnScrollListener registered.
        Field f = RecyclerView.class.getDeclaredField("mScrollListeners");
        f.setAccessible(true);
        return new java.util.ArrayList<>((java.util.List<RecyclerView.OnScrollListener>) f.get(view));
    }

    /** A left pull past the end by that many px, then its release. */
    private static void pullPastEnd(HorizontalVideoCardView card, int px) throws Exception {
        Field f = OverScrollLayout.class.getDeclaredField("scrollListener");
        f.setAccessible(true);
        OverScrollLayout.ScrollListener listener = (OverScrollLayout.ScrollListener) f.get(card.findViewById(R.id.scrollLayout));
        // A negative offset is a leftward pull. The false call reports the pull in progress, and
        // the true call its release.
        listener.onScrollChanged(-px, false);
        listener.onScrollChanged(-px, true);
    }

    @Test
    public void aCardShowsItsVideosAndAScrollStopLoadsOnePortraitBatchOnce() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        HorizontalVideoCardView card = openCard(activity);
        RecyclerView videos = videos(card);
        // The card starts with 5 videos, and one scroll stop adds a batch of 4, giving 9.
        assertEquals(5, videos.getAdapter().getItemCount());
        // StubServer.start returns a server whose log already holds earlier requests, so the count
        // is taken before the scroll.
        int before = StubServer.start().received("/api/infostream/card/videos").size();

        scrollStop(videos);
        Await.until(() -> videos.getAdapter().getItemCount() == 9);
        scrollStop(videos);
        pullPastEnd(card, 1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A second stop and a pull past the end after the batch must not request again, so there
        // is exactly one more call.
        assertEquals(before + 1, StubServer.start().received("/api/infostream/card/videos").size());
    }

    @Test
    public void theExtraBatchIsKeptOnTheCardAndAPullPastTheFooterOpensTheCardsPage() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        HorizontalVideoCardView card = openCard(activity);
        scrollStop(videos(card));
        Await.until(() -> videos(card).getAdapter().getItemCount() == 9);
        NewsCardView list = (NewsCardView) InfoStreamFeedTest.feedOf(activity).getCurrentCardView();
        // The card's own news bean is item 0 of the current feed page.
        InfoStreamNewsBean cardNews = (InfoStreamNewsBean) list.getAdapter().getItems().get(0);
        card.unbind();
        // Rebinding the same bean after unbind still shows 9 videos, so the extra batch outlives
        // unbinding.
        card.bindData(cardNews, list.getMultiChannel());
        assertEquals(9, videos(card).getAdapter().getItemCount());

        pullPastEnd(card, 1000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomImgTextDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The release past the footer starts CustomImgTextDetailActivity, whose news extra names
        // the card's item vc01.
        assertTrue(intent.getStringExtra("news").contains("vc01"));
    }
}
