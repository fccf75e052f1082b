/*
 * Turns a list item into a news item and opens the page for it. jump first walks the context's
 * wrapper chain to reach an Activity, because every page start here takes one. It then tries the
 * topic page, then the vertical video pager for a portrait item with a video URL, and otherwise
 * the detail page. When no PageInfo is passed, one is built from the jump params' source and
 * channel id.
 */
package com.smart.system.infostream.newscard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;

import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.module.draw.DrawVideoActivity;
import com.smart.system.infostream.ui.imgTxtDetail.CustomImgTextDetailActivity;
import com.smart.system.infostream.ui.topic.NewsTopicActivity;

import newsutil.PageInfo;

/**
 * Opens a tapped news item: a topic link its topic page, a portrait video the vertical video
 * pager, anything else its detail page.
 */
public class NewsNavigator {

    /** The list item as a news item of the channel. */
    public static InfoStreamNewsBean toNewsBean(InfoStreamNewsBean item, ChannelBean channel, Bundle extras, PageInfo pageInfo, ListContext listContext) {
        // The channel is set on the item itself and the same object is returned, so the caller's
        // list item changes too.
        item.setChannelBean(channel);
        return item;
    }

    /** Whether a page opened. */
    public static boolean jump(Context context, View view, InfoStreamNewsBean news, MultiChannel multiChannel,
                               Bundle extras, PageInfo pageInfo, JumpParamsBuilder params) {
        // A view's context can be a ContextWrapper around the Activity; unwrapping stops at the
        // first Activity or at a context that wraps nothing further.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // No Activity was reached, for example with an application context: nothing opens and
        // false tells the caller so.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        String posId = multiChannel.getChannel().getPosId();
        PageInfo page = pageInfo != null ? pageInfo : PageInfo.create().setFrom(params.getSource()).setChannelId(params.getChannelId());
        // When the topic page start reports true, the jump ends here; otherwise the item goes on
        // to the video and detail checks.
        if (NewsTopicActivity.start(activity, posId, params.getSource(), news, extras, page)) {
            return true;
        }
        // The portrait flag alone is not enough: without a real video URL the item opens the
        // detail page instead.
        if (params.isPortrait() && news.getRealVideoUrl() != null) {
            return DrawVideoActivity.start(activity, news, params.getChannelId(), params.getSource());
        }
        return CustomImgTextDetailActivity.start(activity, posId, params.getChannelId(), news, extras, page);
    }
}
