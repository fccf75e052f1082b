package com.smart.system.infostream.ui.webDetail;

import android.content.Intent;

import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.ui.DetailActivityIntentParams;

/** Hands a news item on to the page it opens. */
public class WebDetailHelper {

    public static void setBundle(Intent intent, InfoStreamNewsBean news) {
        DetailActivityIntentParams.putNews(intent, news);
    }
}
