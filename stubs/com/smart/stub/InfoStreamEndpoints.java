// Stand-in for the info stream's server (registered on StubServer): its config, the channel list,
// each channel's news by page, the article pages, a topic's news, a video card's extra videos, the
// video pager's videos, a home-screen widget's news, and the statistics the module posts (kept in
// the server's received requests).
package com.smart.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class InfoStreamEndpoints {
    static final int PAGE_SIZE = 10;
    static final int ARTICLE_AD_SLOT = 300;
    /** How many of infostream_videos.json's videos a card comes with. */
    static final int CARD_VIDEOS = 4;
    private static final AtomicInteger drawCursor = new AtomicInteger();

    public static void register(StubServer server) {
        server.register("/api/infostream/config", request -> StubServer.readData("infostream_config.json"));
        server.register("/api/infostream/channels", request -> {
            if (!"1".equals(request.query.get("sm"))) {
                return "{\"code\":400,\"msg\":\"multi-channel only\"}";
            }
            return StubServer.readData("infostream_channels.json");
        });
        // A channel's news: the items of its tab's name, PAGE_SIZE a page (pages count from 0).
        server.register("/api/infostream/news", request -> {
            JsonArray items = newsOf(channelName(request.query.get("channelId")));
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            JsonObject response = new JsonObject();
            response.addProperty("code", 0);
            response.addProperty("page", page);
            return addPage(server, response, items, page).toString();
        });
        // A home-screen widget's news: the first count items of the first tab it has not shown.
        server.register("/api/infostream/widget/news", request -> {
            List<String> exclude = Arrays.asList(request.query.getOrDefault("exclude", "").split(","));
            int count = Integer.parseInt(request.query.getOrDefault("count", "1"));
            JsonArray data = new JsonArray();
            for (JsonElement item : newsOf("推荐")) {
                if (data.size() < count && !exclude.contains(item.getAsJsonObject().get("id").getAsString())) {
                    data.add(withUrl(server, item.getAsJsonObject()));
                }
            }
            return "{\"code\":0,\"data\":" + data + "}";
        });
        // A topic's news, PAGE_SIZE a page, from infostream_topics.json.
        server.register("/api/infostream/topic", request -> {
            JsonObject topics = JsonParser.parseString(StubServer.readData("infostream_topics.json")).getAsJsonObject();
            JsonObject topic = topics.getAsJsonObject(String.valueOf(request.query.get("topicId")));
            if (topic == null) {
                return "{\"code\":404,\"message\":\"no such topic\"}";
            }
            int page = Integer.parseInt(request.query.getOrDefault("page", "0"));
            JsonObject response = new JsonObject();
            response.addProperty("code", 0);
            response.addProperty("title", topic.get("title").getAsString());
            return addPage(server, response, topic.getAsJsonArray("items"), page).toString();
        });
        // A video card's extra videos: the card's next videos after the ones it came with.
        server.register("/api/infostream/card/videos", request -> {
            if (!"leftShow".equals(request.query.get("scene"))) {
                return "{\"code\":400,\"message\":\"unknown scene\"}";
            }
            JsonArray data = new JsonArray();
            JsonArray videos = JsonParser.parseString(StubServer.readData("infostream_videos.json")).getAsJsonArray();
            for (int i = CARD_VIDEOS; i < Math.min(videos.size(), CARD_VIDEOS + PAGE_SIZE / 2); i++) {
                data.add(withUrl(server, videos.get(i).getAsJsonObject()));
            }
            return "{\"code\":0,\"requestId\":\"" + UUID.randomUUID() + "\",\"page\":1,\"data\":" + data + "}";
        });
        // The video pager's next videos (the list over and over, PAGE_SIZE / 2 a time): their paths
        // are on the host that the page's ciphertext names, AES-encrypted with its secret key.
        server.register("/api/infostream/draw", request -> {
            JsonArray videos = JsonParser.parseString(StubServer.readData("infostream_videos.json")).getAsJsonArray();
            JsonArray data = new JsonArray();
            for (int i = 0; i < PAGE_SIZE / 2; i++) {
                JsonObject video = videos.get(drawCursor.getAndIncrement() % videos.size()).getAsJsonObject().deepCopy();
                video.add("monitors", JsonParser.parseString("{\"vstart\":[\"" + server.baseUrl()
                        + "/api/infostream/monitor?ev=vstart&action=__ACTION__\"],\"vend\":[\"" + server.baseUrl()
                        + "/api/infostream/monitor?ev=vend&action=__ACTION__&dur=__PLAY_DURATION__\"]}"));
                data.add(video);
            }
            String key = UUID.randomUUID().toString().substring(0, 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            String plain = "{\"videoHost\":\"" + server.baseUrl() + "\"}";
            JsonObject response = new JsonObject();
            response.addProperty("code", 0);
            response.addProperty("hasMore", true);
            response.addProperty("secretKey", key);
            response.addProperty("ciphertext", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
            response.add("data", data);
            return response.toString();
        });
        // A video's third-party monitor calls (kept in the server's received requests).
        server.register("/api/infostream/monitor", request -> {
            if (request.query.get("action") == null || request.query.get("action").startsWith("__")) {
                return "{\"code\":400,\"message\":\"macro not filled\"}";
            }
            return "{\"code\":0}";
        });
        server.register("/api/infostream/article", request -> {
            JsonObject item = findNews(request.query.get("id"));
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                    .append(item.get("title").getAsString()).append("</title></head><body><h1>")
                    .append(item.get("title").getAsString()).append("</h1><p>").append(item.get("src").getAsString()).append("</p>");
            for (JsonElement paragraph : item.getAsJsonArray("content")) {
                html.append("<p>").append(paragraph.getAsString()).append("</p>");
            }
            // The article's last ARTICLE_AD_SLOT css px are the slot its embedded ad is shown over.
            html.append("<div style=\"height:").append(ARTICLE_AD_SLOT).append("px\"></div>");
            return html.append("</body></html>").toString();
        });
        server.register("/api/infostream/stats", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            if (!body.has("event") || !body.has("newsIds")) {
                return "{\"code\":400,\"msg\":\"bad request\"}";
            }
            return "{\"code\":0}";
        });
    }

    /** Adds the page (from 0, PAGE_SIZE a page) of the items, as a list carries them, and whether more follow. */
    static JsonObject addPage(StubServer server, JsonObject response, JsonArray items, int page) {
        JsonArray data = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(items.size(), (page + 1) * PAGE_SIZE); i++) {
            data.add(withUrl(server, items.get(i).getAsJsonObject()));
        }
        response.addProperty("hasMore", (page + 1) * PAGE_SIZE < items.size());
        response.add("data", data);
        return response;
    }

    /** The item as a list carries it: without its article text, with its article page. */
    static JsonObject withUrl(StubServer server, JsonObject news) {
        JsonObject item = news.deepCopy();
        item.remove("content");
        if (!item.has("url")) {
            item.addProperty("url", server.baseUrl() + "/api/infostream/article?id=" + item.get("id").getAsString());
        }
        if (item.has("video")) {
            item.addProperty("video", server.baseUrl() + item.get("video").getAsString());
        }
        if (item.has("children")) {
            JsonArray children = new JsonArray();
            for (JsonElement child : item.getAsJsonArray("children")) {
                children.add(withUrl(server, child.getAsJsonObject()));
            }
            item.add("children", children);
        }
        return item;
    }

    private static String channelName(String channelId) throws Exception {
        for (JsonElement channel : JsonParser.parseString(StubServer.readData("infostream_channels.json"))
                .getAsJsonObject().getAsJsonArray("data")) {
            if (channel.getAsJsonObject().get("i").getAsString().equals(channelId)) {
                return channel.getAsJsonObject().get("n").getAsString();
            }
        }
        throw new IllegalArgumentException("unknown channel " + channelId);
    }

    private static JsonArray newsOf(String channelName) throws Exception {
        JsonObject all = JsonParser.parseString(StubServer.readData("infostream_news.json")).getAsJsonObject();
        return all.has(channelName) ? all.getAsJsonArray(channelName) : new JsonArray();
    }

    private static JsonObject findNews(String id) throws Exception {
        JsonObject all = JsonParser.parseString(StubServer.readData("infostream_news.json")).getAsJsonObject();
        for (java.util.Map.Entry<String, JsonElement> topic : JsonParser.parseString(StubServer.readData("infostream_topics.json")).getAsJsonObject().entrySet()) {
            all.add("topic " + topic.getKey(), topic.getValue().getAsJsonObject().getAsJsonArray("items"));
        }
        for (String channel : all.keySet()) {
            for (JsonElement item : all.getAsJsonArray(channel)) {
                if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return item.getAsJsonObject();
                }
            }
        }
        throw new IllegalArgumentException("unknown news " + id);
    }
}
