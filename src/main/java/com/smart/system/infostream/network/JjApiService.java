package com.smart.system.infostream.network;

import android.content.Context;
import android.net.Uri;

import com.smart.system.advertisement.common.network.NetException;
import com.smart.system.advertisement.common.network.request.RequestApi;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Template of the info stream's requests: the subclass gives the URL, its query parameters and the
 * parser; getData fetches (blocking, off the main thread) and parses.
 */
public abstract class JjApiService<T> {
    protected Context mContext;
    /**
     * Subclasses fill this in their constructors, before getData reads it.
     */
    protected List<NameValuePair> mUrlParams = new ArrayList<>();

    protected JjApiService(Context context) {
        mContext = context;
    }

    protected abstract String makeUrl();

    protected abstract T parserJson(RequestApi.RequestResult requestResult) throws NetException;

    /**
     * Blocks until the response string arrives.
     */
    public T getData() throws NetException {
        // Parameters are appended after any query already in the URL, in list order, with names
        // and values percent-encoded by Uri.Builder.
        Uri.Builder builder = Uri.parse(makeUrl()).buildUpon();
        for (NameValuePair pair : mUrlParams) {
            builder.appendQueryParameter(pair.getName(), pair.getValue());
        }
        RequestApi.RequestResult result = new RequestApi.RequestResult();
        result.resultJsonString = RequestApi.getInstance(mContext).requestGetString(builder.build().toString());
        // Set unconditionally once the request returns a string.
        result.success = true;
        return parserJson(result);
    }
}
