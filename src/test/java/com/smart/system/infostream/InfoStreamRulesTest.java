/*
 * Checks two list rules of the info stream: how channel entries become tabs, and how ads fill the
 * ad rows of the news list. Channel JSON, from the sample file or built by entry, is parsed with
 * Gson. transformMultiChannel then groups it into MultiChannel tabs. Ad placement calls
 * NewsListAdapter's static countFreeAdRows and placeAds on plain lists of news beans.
 */
package com.smart.system.infostream;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.newscard.adapter.NewsListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InfoStreamRulesTest {

    private static InfoStreamChannelResponse channels(String json) {
        InfoStreamChannelResponse response = new Gson().fromJson(json, InfoStreamChannelResponse.class);
        // The tabs exist only after this call, and getMultiChannels reads them.
        response.transformMultiChannel(null);
        return response;
    }

    /**
     * Builds one entry with n as the name, i the id, s the sort index, cp the provider id and w
     * the weight.
     */
    private static String entry(String name, String id, int sort, String cp, int weight) {
        return "{\"n\":\"" + name + "\",\"i\":\"" + id + "\",\"s\":" + sort + ",\"cp\":\"" + cp + "\",\"w\":" + weight + "}";
    }

    @Test
    public void aTabsProvidersMergeByNameAndSortIndexTheHeaviestFirst() throws Exception {
        // The sample path is relative to the directory the tests run from.
        List<MultiChannel> sample = channels(new String(Files.readAllBytes(Paths.get("stubs/data/infostream_channels.json")), "UTF-8")).getMultiChannels();
        assertEquals(11, sample.size());
        assertEquals(Arrays.asList("baidu-yuansheng", "jijia_dygtx"), Arrays.asList(sample.get(0).getChannels().get(0).getCpId(), sample.get(0).getChannels().get(1).getCpId()));
        // The 影视 pair has two ids but one tab.
        assertEquals(2, sample.get(2).getChannels().size());

        // The entries are 热门 b (14, light, weight 0), 小视频 a (14), 精选 c (11), 热门 b2 (14, heavy,
        // weight 100) and 精选 d (0). The two 热门 entries share a name and a sort index, so they
        // merge into one tab with the heavier id b2 and light as its second provider. The two 精选
        // entries differ in sort index and stay separate. Tabs order by sort index: d at 0, c at
        // 11, then 热门 before 小视频 at 14, in the order they were first listed.
        List<MultiChannel> tabs = channels("{\"code\":0,\"data\":[" + entry("热门", "b", 14, "light", 0) + "," + entry("小视频", "a", 14, "x", 0)
                + "," + entry("精选", "c", 11, "x", 0) + "," + entry("热门", "b2", 14, "heavy", 100) + "," + entry("精选", "d", 0, "x", 0) + "]}").getMultiChannels();
        assertEquals(Arrays.asList("d", "c", "b2", "a"), Arrays.asList(tabs.get(0).getId(), tabs.get(1).getId(), tabs.get(2).getId(), tabs.get(3).getId()));
        assertEquals("light", tabs.get(2).getChannels().get(1).getCpId());
    }

    private static List<Object> news(int count) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(new InfoStreamNewsBean());
        }
        return items;
    }

    @Test
    public void adsFillTheFreeAdRowsInOrderAcrossPages() {
        Application app = RuntimeEnvironment.getApplication();
        // With ad rows 1, 3 and 12 and ten news items, only rows 1 and 3 fit, so two rows are
        // free.
        int[] adRows = {1, 3, 12};
        List<Object> items = news(10);
        assertEquals(2, NewsListAdapter.countFreeAdRows(items, adRows));
        AdBaseView first = new AdBaseView(app);
        // One ad fills row 1 at index 1. With 11 items, only row 3 is still free.
        NewsListAdapter.placeAds(items, adRows, Arrays.asList(first));
        assertSame(first, items.get(1));
        assertEquals(1, NewsListAdapter.countFreeAdRows(items, adRows));

        // At 16 items row 12 fits as well, so two rows are free again.
        items.addAll(news(5));
        assertEquals(2, NewsListAdapter.countFreeAdRows(items, adRows));
        AdBaseView second = new AdBaseView(app);
        AdBaseView third = new AdBaseView(app);
        // Three ads go into two free rows. The second and third land at indices 4 and 14, and the
        // last is left out. That gives 15 news items plus 3 ads, 18 items in all, with news at the
        // end.
        NewsListAdapter.placeAds(items, adRows, Arrays.asList(second, third, new AdBaseView(app)));
        assertSame(second, items.get(4));
        assertSame(third, items.get(14));
        assertEquals(18, items.size());
        assertTrue(items.get(17) instanceof InfoStreamNewsBean);
    }
}
