/*
 * Drives MainActivity under Robolectric against StubServer. startConsented is the shared entry
 * point for other test classes: it builds the activity, accepts the consent dialog, then polls
 * until the balls row has two children. The first test checks the main screen's parts and that an
 * upward drag on the first feed page hides closeBtn. The second test feeds BallsWidget.validBalls
 * a Gson-parsed config and checks which balls pass at chosen dates and times.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget.BallBean;
import com.smart.app.zhangtu.largeFontLookWorld.ui.ballwidget.BallsWidget;
import com.smart.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** A first start against the stand-in server, consented, once the config's balls show. */
    static MainActivity startConsented() throws Exception {
        StubServer.start();
        // Resetting before the build means the activity's config fetch runs through a fresh
        // SerCfgManager rather than one still waiting on a looper from an earlier test.
        SerCfgManagerTest.resetManager();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        ViewGroup balls = activity.findViewById(R.id.ll_main_balls);
        // Polls at most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds in
        // all. The sleep lets work off the main thread progress, and the idle runs whatever it
        // posted back. If fewer than two balls ever appear, the loop still returns and the
        // caller's assertion fails.
        for (int i = 0; i < 500 && balls.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void afterConsentTheMainScreenShowsItsPartsAndScrollingTucksTheWeatherEntry() throws Exception {
        MainActivity activity = startConsented();
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_main_balls)).getChildCount());
        assertTrue(activity.findViewById(R.id.search_box).isShown());
        View closeBtn = activity.findViewById(R.id.closeBtn);
        assertTrue(closeBtn.isShown());

        RecyclerView feed = InfoStreamFeedTest.firstPage(activity).getRecyclerView();
        long t = SystemClock.uptimeMillis();
        // Down at y=300, then a move to y=100 fifty ms later, is a 200 px upward drag: the gesture
        // that must set closeBtn to GONE.
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        assertEquals(View.GONE, closeBtn.getVisibility());
    }

    /**
     * Builds June 1 of the given year at hour:minute:00. Milliseconds keep whatever getInstance
     * had, which does not matter for minute-level windows.
     */
    private static Calendar at(int year, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(year, Calendar.JUNE, 1, hour, minute, 0);
        return c;
    }

    @Test
    public void ballsShowOnlyInsideTheirDateAndTimeWindows() {
        // Ball "m" has one 2024 period with window 08:30-12:05 and an unparseable "bad" entry, and
        // ball "always" has no periods. At 08:30 both pass, with m first and its period's image.
        // 12:05 still passes, so the end is inclusive, while 12:06 and 08:29 leave only one. 2025
        // at 09:00 is outside the date range, so one again. The "bad" entry does not stop the
        // valid window from matching.
        List<BallBean> config = Arrays.asList(new Gson().fromJson("[{\"id\":\"m\",\"periods\":[{\"dateRangeStart\":\"2024-01-01\","
                + "\"dateRangeEnd\":\"2024-12-31\",\"timeRange\":[\"08:30-12:05\",\"bad\"],\"imageUrl\":\"am.png\"}]},"
                + "{\"id\":\"always\"}]", BallBean[].class));
        List<BallBean> morning = BallsWidget.validBalls(config, at(2024, 8, 30));
        assertEquals(2, morning.size());
        assertEquals("am.png", morning.get(0).getImageUrl());
        assertEquals(2, BallsWidget.validBalls(config, at(2024, 12, 5)).size());
        assertEquals(1, BallsWidget.validBalls(config, at(2024, 12, 6)).size());
        assertEquals(1, BallsWidget.validBalls(config, at(2024, 8, 29)).size());
        assertEquals(1, BallsWidget.validBalls(config, at(2025, 9, 0)).size());
    }
}
