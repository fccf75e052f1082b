/*
 * Tests the info stream feed on the main screen against the stub server: the module's start after
 * consent, the channel tabs and their cached copy when offline, paging, and the article detail
 * page with its favorite and font tip. The static helpers are not private, so other tests can
 * reach a loaded feed or an opened tab, or run steps with the server out of reach.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.commonlib.network.HostSetting;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.view.NewsCardView;
import com.smart.system.infostream.newspagercard.NewsPagerCardView;
import com.smart.system.infostream.ui.favorite.FavoriteActivity;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoStreamFeedTest {
    /**
     * The channel names the tab strip must show, in this order.
     */
    private static final List<String> TABS = Arrays.asList("推荐", "广场舞", "影视", "搞笑", "小品", "生活", "社会", "娱乐", "音乐", "游戏", "短剧");

    /**
     * The feed is the first child of the main layout's fl_main_feed container; the cast fails if
     * anything else sits there.
     */
    static NewsPagerCardView feedOf(MainActivity activity) {
        return (NewsPagerCardView) ((ViewGroup) activity.findViewById(com.smart.app.zhangtu.largeFontLookWorld.R.id.fl_main_feed)).getChildAt(0);
    }

    /** The feed's first list once its first page has come. */
    static NewsCardView firstPage(MainActivity activity) {
        NewsPagerCardView feed = feedOf(activity);
        // Both checks are needed: the current list can exist before its first page has come in.
        Await.until(() -> feed.getCurrentCardView() != null
                && ((NewsCardView) feed.getCurrentCardView()).getAdapter().getItemCount() > 0);
        return (NewsCardView) feed.getCurrentCardView();
    }

    /** The list of the tab at this index, once its first page has come, laid out on a phone's screen. */
    static NewsCardView openTab(MainActivity activity, int index) {
        NewsPagerCardView feed = feedOf(activity);
        firstPage(activity);
        ((LinearLayout) feed.findViewById(R.id.tabs)).getChildAt(index).performClick();
        NewsCardView list = (NewsCardView) feed.getCurrentCardView();
        Await.until(() -> list.getAdapter().getItemCount() > 0);
        list.getRecyclerView().measure(0, 0);
        list.getRecyclerView().layout(0, 0, 1080, 1920);
        return list;
    }

    /** Runs the steps with the server out of reach, then points the app back at it. */
    public static <T> T offline(Callable<T> steps) throws Exception {
        String server = System.getProperty(HostSetting.KEY);
        // Points the app's host at port 1 on the local machine instead of the stub server; finally
        // puts the old host back even when the steps throw.
        System.setProperty(HostSetting.KEY, "http://127.0.0.1:1");
        try {
            return steps.call();
        } finally {
            System.setProperty(HostSetting.KEY, server);
        }
    }

    /**
     * Each child of the tabs layout is taken to be a TextView and read in order.
     */
    private static List<String> tabs(NewsPagerCardView feed) {
        List<String> names = new ArrayList<>();
        LinearLayout tabs = feed.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void afterConsentTheModuleStartsAndTakesItsConfig() throws Exception {
        MainScreenTest.startConsented();
        assertTrue(SmartInfoStream.getInfoGlobalSettings().isUserAlreadyConfirm());
        // The config comes in after the module starts; its preload ad list is the single id 10003.
        Await.until(() -> InfoStreamManager.getConfig().getPreloadAds() != null);
        assertEquals(Arrays.asList("10003"), InfoStreamManager.getConfig().getPreloadAds());
    }

    @Test
    public void theChannelsShowAsTabsAndAnOfflineStartShowsTheCachedOnes() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        firstPage(activity);
        assertEquals(TABS, tabs(feedOf(activity)));

        // Out of reach of the server, a newly built MainActivity still shows the same tabs as when
        // online.
        offline(() -> {
            assertEquals(TABS, tabs(feedOf(Robolectric.buildActivity(MainActivity.class).setup().get())));
            return null;
        });
    }

    @Test
    public void aListLoadsItsNextPagesUntilTheLast() throws Exception {
        NewsCardView list = firstPage(MainScreenTest.startConsented());
        // The pages hold 10, 10 and 5 items, so the list grows 10, 20, 25; a page of 5 makes the
        // third load the last.
        assertEquals(10, list.getAdapter().getItemCount());
        list.loadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 20);
        list.loadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 25);
        assertEquals("医生提醒：每天走多少步最合适", ((InfoStreamNewsBean) list.getAdapter().getItems().get(4)).getTitle());
        // The stub server must have received at least three stats reports by now.
        assertTrue(StubServer.start().received("/api/infostream/stats").size() >= 3);
    }

    @Test
    public void aTapOpensTheDetailPageWhoseFontTipOpensTheFontDialog() throws Exception {
        MainActivity activity = MainScreenTest.startConsented();
        NewsCardView list = firstPage(activity);
        PreferenceHelper.putBoolean("is_collect_tips", true);
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomImgTextDetailActivity.class.getName(), intent.getComponent().getClassName());
        CustomImgTextDetailActivity detail = Robolectric.buildActivity(CustomImgTextDetailActivity.class, intent).setup().get();
        // The detail page's WebView loads the article endpoint for the tapped item, n001.
        String url = shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/api/infostream/article?id=n001"));

        // Favoriting puts n001 first in the favorites, and go_to_collect then starts
        // FavoriteActivity.
        detail.findViewById(R.id.favorite).performClick();
        assertEquals("n001", SmartInfoStream.getInstance().getFavorites().get(0).getId());
        detail.findViewById(R.id.go_to_collect).performClick();
        assertEquals(FavoriteActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // Thirty seconds of the app's time pass before the font tip's button is tapped; it opens
        // the app's font dialog, with its radioGroup, and the web-view shown record is no longer
        // empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        detail.findViewById(R.id.btn).performClick();
        Dialog fontDialog = ShadowDialog.getLatestDialog();
        assertNotNull(fontDialog.findViewById(com.smart.app.zhangtu.largeFontLookWorld.R.id.radioGroup));
        assertFalse(PreferenceHelper.getString("font_scale_setting_shown_in_web_view_record", "").isEmpty());
    }
}
