/*
 * Checks what the 4x2 hot-list widget shows and opens in each state: before consent, with search
 * hot words, with a single news item instead, and after a failed load. Each test creates the
 * widget through ShadowAppWidgetManager with the not-agreed layout. It then waits for the
 * provider's asynchronous update to put the expected view in place. consentAndSearch starts
 * StubServer, marks consent in the info-stream settings and sets the search config's two switches.
 * tap clicks a view and returns the activity that the click started.
 */
package com.smart.system.infostream.module.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.smart.app.zhangtu.largeFontLookWorld.InfoStreamFeedTest;
import com.smart.app.zhangtu.largeFontLookWorld.SearchTest;
import com.smart.app.zhangtu.largeFontLookWorld.search.SearchActivity;
import com.smart.stub.StubServer;
import com.smart.system.commonlib.Await;
import com.smart.system.infostream.R;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotListWidgetTest {
    /**
     * JUnit builds a new instance for each test, so these fields are fetched for each test's own
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private static void consentAndSearch(int enable, int hotListEnable) throws Exception {
        StubServer.start();
        SmartInfoStream.getInfoGlobalSettings().setUserAlreadyConfirm(true);
        // The two flags are passed on as given. The tests use 1 and 1 for hot words and 1 and 0
        // for a single news item.
        SearchTest.searchCfg(enable, hotListEnable);
    }

    /** The widget's view once it shows the view of that id. */
    private View awaitView(int widgetId, int viewId) {
        // getViewFor returns the widget's current view, which changes on each update, so it is
        // read again after the wait.
        Await.until(() -> widgets.getViewFor(widgetId).findViewById(viewId) != null);
        return widgets.getViewFor(widgetId);
    }

    private Intent tap(View view) {
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutConsentItShowsTheAppWhoseButtonOpensIt() {
        // Without consent the app name is shown. The apply button's intent carries the widget id
        // and the provider's TAG.
        int id = widgets.createWidget(HotList4x2WidgetProvider.class, R.layout.smart_info_widget_hotlist_4x2_not_agreed);
        View view = awaitView(id, R.id.btnApply);
        assertEquals("大字看天下", ((TextView) view.findViewById(R.id.appName)).getText().toString());
        Intent intent = tap(view.findViewById(R.id.btnApply));
        assertEquals(id, intent.getIntExtra("appWidgetId", -1));
        assertEquals(HotList4x2WidgetProvider.TAG, intent.getStringExtra("appWidgetName"));
    }

    @Test
    public void withSearchAndHotListItShowsThreeHotWordsEachOpeningItsSearch() throws Exception {
        consentAndSearch(1, 1);
        int id = widgets.createWidget(HotList4x2WidgetProvider.class, R.layout.smart_info_widget_hotlist_4x2_not_agreed);
        View view = awaitView(id, R.id.text3);
        String second = ((TextView) view.findViewById(R.id.text2)).getText().toString();
        // The second word shown is the second line of search_words.txt, trimmed.
        assertEquals(StubServer.readData("search_words.txt").split("\n")[1].trim(), second);
        Intent intent = tap(view.findViewById(R.id.content2));
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(second, intent.getStringExtra("word"));
    }

    @Test
    public void withoutTheHotListItShowsOneNewsAndRefreshShowsAnother() throws Exception {
        consentAndSearch(1, 0);
        int id = widgets.createWidget(HotList4x2WidgetProvider.class, R.layout.smart_info_widget_hotlist_4x2_not_agreed);
        TextView title = awaitView(id, R.id.btnRefreshAll).findViewById(R.id.text1);
        String first = title.getText().toString();
        assertEquals("社区食堂开到家门口，老人吃饭更方便了", first);
        assertEquals(CustomImgTextDetailActivity.class.getName(), tap(widgets.getViewFor(id).findViewById(R.id.content1)).getComponent().getClassName());

        // Refresh replaces the title. The wait compares against the first title before the new one
        // is checked.
        widgets.getViewFor(id).findViewById(R.id.btnRefreshAll).performClick();
        Await.until(() -> !first.equals(((TextView) widgets.getViewFor(id).findViewById(R.id.text1)).getText().toString()));
        assertEquals("入秋后早晚温差大，这几件衣服要备好", ((TextView) widgets.getViewFor(id).findViewById(R.id.text1)).getText().toString());
    }

    @Test
    public void aFailedHotListShowsTheErrorLayerWhoseTapUpdatesTheWidget() throws Exception {
        consentAndSearch(1, 1);
        // The widget is created, and its error layer awaited, inside offline, which returns the
        // widget id. After that, tapping the error layer is expected to load the hot words up to
        // text3, with a non-empty first line.
        int id = InfoStreamFeedTest.offline(() -> {
            int created = widgets.createWidget(HotList4x2WidgetProvider.class, R.layout.smart_info_widget_hotlist_4x2_not_agreed);
            awaitView(created, R.id.layerError);
            return created;
        });
        widgets.getViewFor(id).findViewById(R.id.layerError).performClick();
        assertNotNull(awaitView(id, R.id.text3));
        assertNotEquals("", ((TextView) widgets.getViewFor(id).findViewById(R.id.text1)).getText().toString());
    }
}
