/*
 * Carries a detail page's arguments in an Intent. putTo and putNews write the news as Gson JSON
 * along with two string extras, and the constructor reads them back under the same keys. Sender
 * and reader must therefore share these constants.
 */
package com.smart.system.infostream.ui;

import android.content.Intent;

import com.google.gson.Gson;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

/** What a detail page is opened with: the news, where it came from, and whether it can be kept. */
public class DetailActivityIntentParams {
    static final String EXTRA_NEWS = "news";
    static final String EXTRA_POS_ID = "intent_pos_id";
    static final String EXTRA_CHANNEL_ID = "intent_channel_id";
    static final String EXTRA_FAV = "fav";

    private final InfoStreamNewsBean baseNews;
    private final String posId;
    private final String channelId;
    private final boolean supportFav;

    public DetailActivityIntentParams(Intent intent) {
        // Gson builds a new InfoStreamNewsBean from the JSON, so the page works on its own
        // instance rather than the opener's object.
        baseNews = new Gson().fromJson(intent.getStringExtra(EXTRA_NEWS), InfoStreamNewsBean.class);
        posId = intent.getStringExtra(EXTRA_POS_ID);
        channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        // Defaults to true when the extra is absent, and putTo never writes it, so pages opened
        // through putTo allow favourites.
        supportFav = intent.getBooleanExtra(EXTRA_FAV, true);
    }

    public static Intent putTo(Intent intent, InfoStreamNewsBean news, String posId, String channelId) {
        // putNews returns the same intent, which lets the extras chain onto it.
        return putNews(intent, news).putExtra(EXTRA_POS_ID, posId).putExtra(EXTRA_CHANNEL_ID, channelId);
    }

    public static Intent putNews(Intent intent, InfoStreamNewsBean news) {
        return intent.putExtra(EXTRA_NEWS, new Gson().toJson(news));
    }

    public InfoStreamNewsBean getBaseNews() {
        return baseNews;
    }

    public String getPosId() {
        return posId;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isSupportFav() {
        return supportFav;
    }
}
