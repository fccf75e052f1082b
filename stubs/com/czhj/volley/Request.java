// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served), whose common
// library (com.czhj) ships a small fork of Volley: a request the queue sends on a worker thread,
// answering on the main thread.
package com.czhj.volley;

import java.util.HashMap;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    private final String mUrl;
    private final int mMethod;
    private final ErrorListener mErrorListener;
    private DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0, 1f);

    public Request(String url, int method, ErrorListener errorListener) {
        mUrl = url;
        mMethod = method;
        mErrorListener = errorListener;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getMethod() {
        return mMethod;
    }

    public void setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
    }

    public DefaultRetryPolicy getRetryPolicy() {
        return mRetryPolicy;
    }

    public void setShouldCache(boolean shouldCache) {
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public String getBodyContentType() {
        return "application/json";
    }

    public byte[] getBody() {
        return null;
    }

    public abstract Response<T> parseNetworkResponse(NetworkResponse response);

    public abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (mErrorListener != null) {
            mErrorListener.onErrorResponse(error);
        }
    }
}
