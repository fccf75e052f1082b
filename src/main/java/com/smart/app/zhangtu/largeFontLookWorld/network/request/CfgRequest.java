/*
 * Describes the config request through the BasePostService hooks: a base URL, no headers, a query
 * of package name, version name and channel, no body, and parsing into CfgGetResponse. execute
 * only delegates to the inherited get, which calls these hooks.
 */
package com.smart.app.zhangtu.largeFontLookWorld.network.request;

import androidx.annotation.NonNull;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;
import com.smart.app.zhangtu.largeFontLookWorld.network.BasePostService;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.network.NetException;
import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's server for its config ("cfg"): the package, version and channel go in the query.
 */
public class CfgRequest extends BasePostService<CfgGetResponse> {

    public CfgGetResponse execute() throws NetException {
        return get();
    }

    @NonNull
    @Override
    protected String makeUrl() {
        return "http://portal.example/api/app/cfg?";
    }

    @Override
    protected List<NameValuePair> getHeaders() {
        return null;
    }

    @Override
    protected List<NameValuePair> getQuery() {
        List<NameValuePair> query = new ArrayList<>();
        query.add(new BasicNameValuePair("pkg", MyApplication.getContext().getPackageName()));
        // versionName is a fixed literal, not read from the installed package, so it does not
        // change when the build changes.
        query.add(new BasicNameValuePair("versionName", "1.0.3.b"));
        query.add(new BasicNameValuePair("channel", MyApplication.getChannel()));
        return query;
    }

    @Override
    protected String getBody() {
        // The request carries no body, and getHeaders above also returns null for headers.
        return null;
    }

    @Override
    protected CfgGetResponse parserJson(@NonNull HttpClient.HttpResponse response) throws NetException {
        // parseJson comes from BasePostService and builds a CfgGetResponse from the reply.
        return parseJson(response, CfgGetResponse.class);
    }
}
