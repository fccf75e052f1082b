/*
 * Holds the SDK's server calls as a singleton enum. getAdConfig only packages the work into a
 * Callable; the query, options and URL are read when the Callable runs.
 */
package com.smart.system.advertisement.common.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.advertisement.common.util.MD5Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;


/**
 * The SDK's server API. Each method returns the call, run by ApiCalls.execute on the caller's
 * thread.
 */
public enum Service {
    INSTANCE;

    /**
     * GET of the ad configuration. A signed request adds s, the upper-case MD5 of u&v&m&d&t&aid.
     */
    public Callable<JsonObject> getAdConfig(Map<String, String> query, RequestOptions options) {
        // Nothing is sent until call() runs. Query and options are captured, and options must not
        // be null.
        return () -> {
            Context context = JJAdManager.getInstance().getApplicationContext();
            List<NameValuePair> params = new ArrayList<>();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            if (options.isSignatureEnabled()) {
                // A missing key enters the string as "null". For example, u=a, v=1, m=X, d=30,
                // t=5, aid=7 signs "a&1&X&30&5&7".
                String sign = query.get("u") + "&" + query.get("v") + "&" + query.get("m") + "&"
                        + query.get("d") + "&" + query.get("t") + "&" + query.get("aid");
                // s is appended after the query parameters, so it comes last in the URL.
                params.add(new BasicNameValuePair("s", MD5Util.getMD5String(sign).toUpperCase()));
            }
            String url = MakeUrlHelper.makeUrl(context, context.getString(R.string.smart_ads_api_spot_path), params);
            // A body that is JSON but not an object throws IllegalStateException here, which
            // ApiCalls.execute maps to PARSE_ERROR.
            return JsonParser.parseString(RequestApi.getInstance(context).requestGetString(url)).getAsJsonObject();
        };
    }
}
