/*
 * Checks the search flow: whether the main screen's search box opens SearchActivity, the ranked
 * hot list, suggestions for typed text, and the links and reports that taps produce. searchCfg
 * swaps the search switches into SerCfgManager's singleton. openSearch starts StubServer, enables
 * search and the hot list, and builds SearchActivity with an optional preset word. title,
 * awaitTitle, tapRow and openedLink read rows and the started browser intent. StubServer's
 * received log is used to assert which /api/search requests were sent.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.smart.app.zhangtu.largeFontLookWorld.activity.MainActivity;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.search.SearchActivity;
import com.smart.app.zhangtu.largeFontLookWorld.ui.SearchBoxView;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.commonlib.browser.BrowserActivityParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The server config as one that sets only these search switches. */
    public static void searchCfg(int enable, int hotListEnable) throws Exception {
        // Overwrites SerCfgManager's private cfg with a response parsed by HttpClient.GSON from
        // JSON holding only searchCfg, so every other setting takes its parsed default. The change
        // takes effect on the live singleton at once, which the first test relies on after
        // switching enable to 0.
        Field f = SerCfgManager.class.getDeclaredField("cfg");
        f.setAccessible(true);
        f.set(SerCfgManager.getInstance(), HttpClient.GSON.fromJson("{\"cfg\":{\"searchCfg\":{\"enable\":" + enable
                + ",\"hotListEnable\":" + hotListEnable + "}}}", CfgGetResponse.class));
    }

    private static SearchActivity openSearch(String word) throws Exception {
        StubServer.start();
        searchCfg(1, 1);
        // A null word opens on the hot list, while a word starts with its suggestions.
        return Robolectric.buildActivity(SearchActivity.class, SearchActivity.newIntent(RuntimeEnvironment.getApplication(), word))
                .setup().get();
    }

    /** The title of the row at this position (a hot word or a suggestion), null while there is none. */
    private static TextView title(SearchActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rv_search);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return null;
        }
        // A row whose view is itself a TextView is read directly; any other row is read through
        // its tvTitle child.
        return holder.itemView instanceof TextView ? (TextView) holder.itemView : holder.itemView.findViewById(R.id.tvTitle);
    }

    private static void awaitTitle(SearchActivity activity, int position, String text) {
        // Both checks are needed: the holder may not exist yet, or may still show older rows while
        // a request is in flight.
        Await.until(() -> title(activity, position) != null && text.equals(title(activity, position).getText().toString()));
    }

    /** Taps the row at this position and gives the link that the web page it opened shows. */
    private static String tapRow(SearchActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.rv_search)).findViewHolderForAdapterPosition(position).itemView.performClick();
        // The link comes from the BrowserActivityParams stored under "browser_params" in the next
        // started intent.
        return openedLink(activity);
    }

    private static String openedLink(SearchActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return ((BrowserActivityParams) intent.getSerializableExtra("browser_params")).getUrl();
    }

    @Test
    public void theSearchBoxOpensTheSearchScreenOnlyWhenTheConfigEnablesSearch() throws Exception {
        MainActivity main = MainScreenTest.startConsented();
        SearchBoxView box = main.findViewById(R.id.search_box);
        box.getHintTextView().performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        box.getSearchBtn().performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With enable set to 0, a tap on the hint starts nothing, so getNextStartedActivity
        // returns null.
        searchCfg(0, 1);
        box.getHintTextView().performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theHotListShowsRankedWithTheTopThreeInTheirColoursAndAHotWordOpensItsLink() throws Exception {
        SearchActivity search = openSearch(null);
        awaitTitle(search, 0, "今日天气预报");
        awaitTitle(search, 3, "医保报销新规定");
        // Rows 0 and 2 lie within the top three and carry their own colours, while row 3, the
        // fourth, falls back to opaque black.
        assertEquals(0xFFFF0000, title(search, 0).getCurrentTextColor());
        assertEquals(0xFFFFBB00, title(search, 2).getCurrentTextColor());
        assertEquals(0xFF000000, title(search, 3).getCurrentTextColor());

        // Row 1's link is the portal result page with the hot word percent-encoded in q.
        assertEquals("http://portal.example/search/result?q=%E5%85%BB%E8%80%81%E9%87%91%E8%B0%83%E6%95%B4%E6%9C%80%E6%96%B0%E6%B6%88%E6%81%AF",
                tapRow(search, 1));
    }

    @Test
    public void typedTextShowsTheMatchingSuggestionsAndReportsTheirShowUrls() throws Exception {
        StubServer server = StubServer.start();
        SearchActivity search = openSearch(null);
        ((EditText) search.findViewById(R.id.et_search)).setText("天气");
        awaitTitle(search, 0, "今日天气预报");
        awaitTitle(search, 2, "天气降温提醒");
        assertNull(title(search, 3));
        // Shown suggestions are reported to /api/search/report with type=show, and one of those
        // reports must carry id 13.
        Await.until(() -> server.received("/api/search/report").stream().anyMatch(r -> "show".equals(r.query.get("type"))
                && "13".equals(r.query.get("id"))));
    }

    @Test
    public void blankTextShowsTheHotListAgainWithoutARequest() throws Exception {
        StubServer server = StubServer.start();
        SearchActivity search = openSearch("养老");
        awaitTitle(search, 0, "养老金调整最新消息");
        // A snapshot of the suggestion requests so far, to prove below that blank text adds none.
        int requests = server.received("/api/search/sug").size();
        ((EditText) search.findViewById(R.id.et_search)).setText("  ");
        awaitTitle(search, 0, "今日天气预报");
        assertEquals(requests, server.received("/api/search/sug").size());
    }

    @Test
    public void choosingASuggestionOrSubmittingOpensItsLinkAndReportsTheClick() throws Exception {
        StubServer server = StubServer.start();
        SearchActivity search = openSearch("广场");
        awaitTitle(search, 0, "广场舞教学");
        assertEquals("http://portal.example/search/result?q=%E5%B9%BF%E5%9C%BA%E8%88%9E%E6%95%99%E5%AD%A6", tapRow(search, 0));
        // Tapping a suggestion also reports it with type=click and that suggestion's id.
        Await.until(() -> server.received("/api/search/report").stream().anyMatch(r -> "click".equals(r.query.get("type"))
                && "2".equals(r.query.get("id"))));

        // The submit button opens the result for the current text, so the link ends with the same
        // encoded query.
        search.findViewById(R.id.tv_search_btn).performClick();
        assertTrue(openedLink(search).endsWith("%E5%B9%BF%E5%9C%BA%E8%88%9E%E6%95%99%E5%AD%A6"));
    }
}
