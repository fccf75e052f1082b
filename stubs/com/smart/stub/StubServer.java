// Stand-in for the app's servers, which can't be had here: one small HTTP server on loopback
// (the JDK's HttpServer, a free port). Each area registers the endpoints its code calls; they do
// the real work over the data files in stubs/data. start() points the app at it through the
// "smart.server" setting that HostSetting reads.
package com.smart.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {

    /** What a client sent to an endpoint. */
    public static class Request {
        public String method;
        public String path;
        public Map<String, String> query = new LinkedHashMap<>();
        public String body;
    }

    /** An endpoint's work: answers a request with a response body (JSON unless said otherwise). */
    public interface Endpoint {
        String handle(Request request) throws Exception;
    }

    private static StubServer sInstance;

    private final HttpServer mServer;
    private final Map<String, List<Request>> mReceived = new LinkedHashMap<>();

    private StubServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.setExecutor(Executors.newCachedThreadPool());
    }

    /** Starts the server once, registers every area's endpoints and sets the app's host setting. */
    public static synchronized StubServer start() throws IOException {
        if (sInstance == null) {
            sInstance = new StubServer();
            CommonlibEndpoints.register(sInstance);
            WeatherEndpoints.register(sInstance);
            sInstance.mServer.start();
            System.setProperty("smart.server", sInstance.baseUrl());
            AppEndpoints.register(sInstance);
            AdEndpoints.register(sInstance);
            SearchEndpoints.register(sInstance);
            InfoStreamEndpoints.register(sInstance);
            MediationEndpoints.register(sInstance);
        }
        return sInstance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Serves every path that starts with this prefix. */
    public void register(String pathPrefix, Endpoint endpoint) {
        mServer.createContext(pathPrefix, exchange -> serve(exchange, endpoint));
    }

    /** The requests an endpoint path has stored, oldest first. */
    public synchronized List<Request> received(String path) {
        List<Request> list = mReceived.get(path);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data", name)), StandardCharsets.UTF_8);
    }

    private void serve(HttpExchange exchange, Endpoint endpoint) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                request.query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        request.body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        synchronized (this) {
            mReceived.computeIfAbsent(request.path, k -> new ArrayList<>()).add(request);
        }
        int status = 200;
        String response;
        try {
            response = endpoint.handle(request);
        } catch (Exception e) {
            status = 500;
            response = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = response.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (response.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
