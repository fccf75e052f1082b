/*
 * Fetches one page of news for a channel. The constructor puts the channel id, cp id, channel key
 * and page number into the query that the base class appends to the news-list URL. parserJson
 * reads the reply, rejects it when it is absent or unsuccessful, and tags each news item with the
 * ChannelBean the request was made for.
 */
package com.smart.system.infostream.network;

import android.content.Context;

import com.google.gson.Gson;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.infostream.R;
import com.smart.system.infostream.common.network.NetException;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.InfoStreamListResponse;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

import org.apache.http.message.BasicNameValuePair;

/** Fetches one page (0-based) of a channel's news, from the tab's chosen provider. */
public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private final ChannelBean channel;

    public InfoStreamListGetService(Context context, ChannelBean channel, int page) {
        super(context);
        this.channel = channel;
        // getData appends these four pairs to the URL in this order; page is sent as its decimal
        // text, so page 0 goes as "0".
        mUrlParams.add(new BasicNameValuePair("channelId", channel.getId()));
        mUrlParams.add(new BasicNameValuePair("cp", channel.getCpId()));
        mUrlParams.add(new BasicNameValuePair("sci", channel.getChannelKey()));
        mUrlParams.add(new BasicNameValuePair("page", String.valueOf(page)));
    }

    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_news_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(RequestApi.RequestResult requestResult) throws NetException {
        InfoStreamListResponse response;
        try {
            response = new Gson().fromJson(requestResult.resultJsonString, InfoStreamListResponse.class);
        } catch (Exception e) {
            // Only a malformed body is wrapped with its cause here; a null or unsuccessful reply
            // fails below without one.
            throw new NetException(5, 0, e);
        }
        // An empty body makes Gson return null, which ends up here rather than in the catch above.
        if (response == null || !response.isSuccessful()) {
            throw new NetException(5);
        }
        // Each item gets the same ChannelBean object that this request was built with.
        for (InfoStreamNewsBean news : response.getData()) {
            news.setChannelBean(channel);
        }
        return response;
    }
}
