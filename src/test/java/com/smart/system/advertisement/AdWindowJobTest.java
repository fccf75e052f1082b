/*
 * Drives two window-level features under Robolectric: the floating close button that BaseAd adds
 * over a reward video, and the launch hook that reports activity starts. The first test fakes the
 * running-task list so the video activity is on top, and allows overlays. It then advances the
 * main looper ten seconds, finds the FloatLayout among the window manager's views, and taps it.
 * The second test saves the activity thread's Instrumentation and the static switch before turning
 * the hook on, and puts both back in its finally block.
 */
package com.smart.system.advertisement;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.window.FloatActionController;
import com.smart.system.advertisement.window.FloatLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdWindowJobTest {

    /**
     * A second activity class, so the next video has a component name different from the first.
     */
    public static class NextVideo extends Activity {
    }

    /** Ten seconds into a reward video the close button shows over it, and a tap closes the video. */
    @Test
    public void closeButtonShowsOverRewardVideoAndTapClosesIt() {
        Activity video = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = video.getComponentName();
        // The single running task has the video activity on top, so the video is what the button
        // code sees as the current screen.
        shadowOf((ActivityManager) video.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ShadowSettings.setCanDrawOverlays(true);

        new BaseAd<Object>() {
            public void onResume() {}
            public void onPause() {}
        }.showCustomViewIfNeed(video);
        // Advancing the looper's clock ten seconds runs the delayed work that adds the button
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        WindowManager windowManager = (WindowManager) video.getSystemService(Context.WINDOW_SERVICE);
        View button = null;
        // If several FloatLayouts are attached the last one is kept; if none is, button stays null
        // and the first dispatch throws.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof FloatLayout) {
                button = view;
            }
        }
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make a tap, which must finish the activity
        // on top.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(video.isFinishing());

        // Over the next video, pressing the button to drag it does not close that video.
        Activity next = Robolectric.buildActivity(NextVideo.class).setup().get();
        task.topActivity = next.getComponentName();
        // The controller is pointed at the next activity, which is now the top task.
        FloatActionController.getInstance().startMonkServer(next);
        // Only a down is sent, as at the start of a drag, with no up to complete a tap.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertFalse(next.isFinishing());
    }

    /** After the config turns the switch on, each activity start is reported, with its target, to the app's stat agent. */
    @Test
    public void launchHookReportsActivityStarts() throws Exception {
        StubServer server = StubServer.start();
        MyApplication app = AdStatsJobTest.consentedApp();
        Field field = Class.forName("android.app.ActivityThread").getDeclaredField("mInstrumentation");
        field.setAccessible(true);
        Object thread = RuntimeEnvironment.getActivityThread();
        Instrumentation original = (Instrumentation) field.get(thread);
        // The switch is turned on before initHookIfNeed and reset to 0 in the finally block, so
        // other tests see it off.
        AdDataHelper.STATISTIC_START_APP_SWITCH = 1;
        try {
            JJAdManager.getInstance().initHookIfNeed();
            app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // The event must carry both appstart_info and the started activity's class name.
            AdStatsJobTest.await(() -> server.received("/api/nav/common/event").stream().anyMatch(r -> r.body.contains("\"appstart_info\"") && r.body.contains(MainActivity.class.getName())));
        } finally {
            AdDataHelper.STATISTIC_START_APP_SWITCH = 0;
            field.set(thread, original);
        }
    }
}
