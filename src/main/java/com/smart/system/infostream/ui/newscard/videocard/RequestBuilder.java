/*
 * Builds the card-video list call from a request's scene, provider id and channel key, with the
 * config's request options.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import com.smart.system.infostream.entity.InfoStreamListResponse;

import api.InfoStreamApi;
import retrofit2.Call;

/** Turns a list request into its call. */
public class RequestBuilder {
    public static final RequestBuilder DEFAULT = new RequestBuilder();

    public Call<InfoStreamListResponse> build(RequestFactory request, HttpConfig config) {
        // The extras given to RequestFactory.create are not part of this call.
        return InfoStreamApi.INSTANCE.getCardVideos(request.scene, request.cpId, request.channelKey, config.toOptions());
    }
}
