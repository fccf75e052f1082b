/*
 * Robolectric tests of the embedded article ad. One checks that a feed-ad load for an
 * EmbedAdRequest(2, 1) answers its callback with null. The other lays out the ad frame with a top
 * padding and checks three things: which downs it refuses, which it consumes and passes to the
 * article view, and when it intercepts a move.
 */
package com.smart.system.infostream.module.webplus;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import embed.EmbedAdItem;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebArticleAdTest {

    /**
     * Builds a one-pointer event at x 100 and the given y, with down time and event time both now;
     * x 100 lies inside the 1080-wide frame laid out below.
     */
    private static MotionEvent event(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 100, y, 0);
    }

    @Test
    public void aSlotKindWithoutAnAdIdAnswersNoAd() {
        AtomicBoolean answered = new AtomicBoolean();
        // 360 and 0 are passed as given. The callback sets the flag only for a null item, so the
        // wait below finishes only on a null answer.
        new EmbedAdFetchHelper(RuntimeEnvironment.getApplication()).loadFeedAd(new EmbedAdRequest(2, 1), 360, 0, new Callback<EmbedAdItem>() {
            @Override
            public void call(EmbedAdItem item) {
                answered.set(item == null);
            }
        });
        Await.until(answered::get);
    }

    @Test
    public void theAdFrameLeavesItsTopPaddingToTheArticleAndTakesADrag() {
        EmbedAdOuterFrame outer = new EmbedAdOuterFrame(RuntimeEnvironment.getApplication());
        View ad = new View(RuntimeEnvironment.getApplication());
        ad.setClickable(true);
        outer.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View article = new View(RuntimeEnvironment.getApplication());
        AtomicBoolean articleTouched = new AtomicBoolean();
        // The listener returns true either way, so the article consumes every touch it gets, and
        // the flag records that one reached it.
        article.setOnTouchListener((v, e) -> articleTouched.getAndSet(true) || true);
        outer.setTouchDelegateView(article);
        // The frame is 1500 high with 500 px of top padding. A down at y 200 lies in that band and
        // a down at y 800 lies over the ad child.
        outer.setPadding(0, 500, 0, 0);
        outer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        outer.layout(0, 0, 1080, 1500);

        // Inside the padding the down is expected to be refused and never reach the article view;
        // over the ad it is consumed and does reach it.
        assertFalse(outer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 200)));
        assertFalse(articleTouched.get());
        assertTrue(outer.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 800)));
        assertTrue(articleTouched.get());
        // From the down at 800, a move to 802 is not expected to be intercepted but a move to 1200
        // is, so only a real drag is taken.
        assertFalse(outer.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 802)));
        assertTrue(outer.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 1200)));
        // Runs whatever the touches queued on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
