/*
 * Sends one blocking request per call over HttpURLConnection and returns the status code with the
 * body as text. doGet and doPost both go through request, which rewrites the URL through
 * HostSetting.resolve, applies the headers, writes a JSON body for POST and reads either the
 * normal or the error stream. request always disconnects the connection when it finishes.
 * Transport failures come out as NetException with a timeout or I/O code, while HTTP error
 * statuses do not throw and come back inside HttpResponse.
 */
package com.smart.app.zhangtu.largeFontLookWorld.network;

import com.google.gson.Gson;
import com.smart.app.zhangtu.largeFontLookWorld.util.GsonUtils;
import com.smart.system.commonlib.network.HostSetting;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Plain blocking HTTP for the app's own requests (call it off the main thread). Every URL goes
 * through HostSetting.resolve.
 */
public class HttpClient {
    public static final Gson GSON = GsonUtils.GSON;
    /**
     * Lower-case alias of GSON; both names refer to the same Gson object.
     */
    public static final Gson gson = GSON;

    private static final HttpClient INSTANCE = new HttpClient();

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    public static class HttpResponse {
        public final int code;
        public final String body;

        public HttpResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }

        @Override
        public String toString() {
            return "HttpResponse{code=" + code + ", body='" + body + "'}";
        }
    }

    public HttpResponse doGet(String url, List<NameValuePair> headers) throws NetException {
        return request("GET", url, headers, null);
    }

    public HttpResponse doPost(String url, List<NameValuePair> headers, String body) throws NetException {
        // A null body becomes empty, so POST still sets the JSON content type and sends a
        // zero-length body, while GET passes null and skips the write.
        return request("POST", url, headers, body == null ? "" : body);
    }

    private HttpResponse request(String method, String url, List<NameValuePair> headers, String body) throws NetException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(HostSetting.resolve(url)).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(10_000);
            conn.setReadTimeout(10_000);
            if (headers != null) {
                for (NameValuePair header : headers) {
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // For status 400 and above the normal input stream would throw, so the error stream is
            // read instead. It may be null, which leaves the body empty.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Copies the stream in 4096-byte chunks until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) {
                    bytes.write(buf, 0, n);
                }
                in.close();
            }
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return new HttpResponse(code, bytes.toString("UTF-8"));
        } catch (SocketTimeoutException e) {
            throw new NetException(NetException.CODE_TIMEOUT, e.toString());
        } catch (IOException e) {
            throw new NetException(NetException.CODE_IO_ERR, e.toString());
        } finally {
            if (conn != null) {
                // Runs on success and on failure alike, including after an IOException has been
                // turned into a NetException.
                conn.disconnect();
            }
        }
    }
}
