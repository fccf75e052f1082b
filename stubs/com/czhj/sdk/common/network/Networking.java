// Part of the stand-in for ToBid's common library (com.czhj, a Volley fork); see com.czhj.volley.Request.
package com.czhj.sdk.common.network;

import com.czhj.volley.NetworkResponse;
import com.czhj.volley.Request;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;
import com.smart.stub.MediationStubs;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's request queue: sends each request on a worker thread and answers on the main thread. */
public final class Networking {
    private static final RequestQueue COMMON = new RequestQueue();

    private Networking() {
    }

    public static RequestQueue getCommonRequestQueue() {
        return COMMON;
    }

    public static final class RequestQueue {
        private final ExecutorService mWorker = Executors.newSingleThreadExecutor();

        public <T> void add(final Request<T> request) {
            mWorker.execute(() -> {
                Response<T> response = send(request);
                for (int retry = 0; !response.isSuccess() && retry < request.getRetryPolicy().getMaxRetries(); retry++) {
                    response = send(request);
                }
                final Response<T> answer = response;
                MediationStubs.MAIN.post(() -> {
                    if (answer.isSuccess()) {
                        request.deliverResponse(answer.result);
                    } else {
                        request.deliverError(answer.error);
                    }
                });
            });
        }

        private static <T> Response<T> send(Request<T> request) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
                connection.setConnectTimeout(request.getRetryPolicy().getCurrentTimeout());
                connection.setReadTimeout(request.getRetryPolicy().getCurrentTimeout());
                connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "GET");
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                if (request.getMethod() == Request.Method.POST) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    try (OutputStream out = connection.getOutputStream()) {
                        if (body != null) {
                            out.write(body);
                        }
                    }
                }
                int status = connection.getResponseCode();
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                byte[] data = new byte[0];
                if (in != null) {
                    try (InputStream stream = in) {
                        data = stream.readAllBytes();
                    }
                }
                NetworkResponse response = new NetworkResponse(status, data);
                return status < 400 ? request.parseNetworkResponse(response)
                        : Response.error(new VolleyError("http " + status, response));
            } catch (Exception e) {
                return Response.error(new VolleyError(String.valueOf(e), null));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
