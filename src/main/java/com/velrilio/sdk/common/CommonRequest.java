/*
 * Sends a POST with no body to a URL and reports only success or failure to an optional listener.
 * The constructor fixes the timeout, retry and cache policy; enqueue hands the request to the
 * shared common queue, which then calls parseNetworkResponse and deliverResponse, or deliverError
 * on failure.
 */
package com.velrilio.sdk.common;

import com.czhj.sdk.common.network.Networking;
import com.czhj.sdk.common.network.SigmobRequest;
import com.czhj.volley.DefaultRetryPolicy;
import com.czhj.volley.NetworkResponse;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;

import java.util.Map;

public class CommonRequest extends SigmobRequest<NetworkResponse> {
    public final RequestListener listener;

    public CommonRequest(String url){
        this(url,null);
    }
    public CommonRequest(String url, final RequestListener listener) {
        super(url, Method.POST,null);
        this.listener = listener;
        setShouldRetryServerErrors(true);
        // Volley's DefaultRetryPolicy here means a 5000 ms timeout, zero retries and no backoff,
        // so a timed-out request fails after a single attempt.
        this.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 0.0F));
        this.setShouldCache(false);
    }


    public interface RequestListener {
        void onSuccess();

        void onErrorResponse(VolleyError volleyError);
    }


    public String getContentType() {
        return "application/json";
    }

    public Map<String, String> getRequestHeaders() {
        return super.getHeaders();
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Passes the raw response through with a null cache entry, in line with
        // setShouldCache(false).
        return Response.success(response, null);
    }


    @Override
    public void deliverResponse(final NetworkResponse response) {

        try {
            new String(response.data);

            // The listener receives no response data, only the success signal; it is null when the
            // one-argument constructor is used.
            if (null != listener) {

                listener.onSuccess();

            }
        } catch (Exception e) {
        }
    }


    @Override
    public void deliverError(final VolleyError error) {
        if (null != listener) {
            listener.onErrorResponse(error);
        }
    }

    public void enqueue(){
        Networking.getCommonRequestQueue().add(this);
    }
}
