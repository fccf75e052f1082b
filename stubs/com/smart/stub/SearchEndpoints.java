// Stand-in for the app server's search endpoints, over the word list in stubs/data/search_words.txt:
// the hot list (the first ten words, in order), the suggestions for a typed word (the words that
// contain it) and the show and click reports their rows carry (kept in StubServer.received).
package com.smart.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;

public class SearchEndpoints {

    static void register(StubServer server) {
        server.register("/api/search/hot", request -> {
            List<String> words = words();
            JsonArray data = new JsonArray();
            JsonObject info = new JsonObject();
            for (String word : words.subList(0, Math.min(10, words.size()))) {
                data.add(word);
                JsonObject entry = new JsonObject();
                entry.addProperty("link", link(word));
                info.add(word, entry);
            }
            JsonObject body = new JsonObject();
            body.add("data", data);
            body.add("info", info);
            return answer(body);
        });
        server.register("/api/search/sug", request -> {
            String typed = request.query.get("word");
            if (typed == null || typed.trim().isEmpty()) {
                throw new IllegalArgumentException("no word");
            }
            List<String> words = words();
            JsonArray list = new JsonArray();
            for (int id = 0; id < words.size(); id++) {
                if (words.get(id).contains(typed)) {
                    JsonObject word = new JsonObject();
                    word.addProperty("id", String.valueOf(id));
                    word.addProperty("text", words.get(id));
                    word.addProperty("link", link(words.get(id)));
                    word.addProperty("show_event_url", "http://portal.example/api/search/report?type=show&id=" + id);
                    word.addProperty("click_event_url", "http://portal.example/api/search/report?type=click&id=" + id);
                    list.add(word);
                }
            }
            JsonObject body = new JsonObject();
            body.add("words", list);
            return answer(body);
        });
        server.register("/api/search/report", request -> {
            int id = Integer.parseInt(request.query.get("id"));
            if (!("show".equals(request.query.get("type")) || "click".equals(request.query.get("type"))) || id >= words().size()) {
                throw new IllegalArgumentException("bad report " + request.query);
            }
            return CommonlibEndpoints.OK;
        });
    }

    private static List<String> words() throws Exception {
        return Arrays.asList(StubServer.readData("search_words.txt").trim().split("\n"));
    }

    private static String link(String word) throws Exception {
        return "http://portal.example/search/result?q=" + URLEncoder.encode(word, "UTF-8");
    }

    private static String answer(JsonObject data) {
        JsonObject body = new JsonObject();
        body.addProperty("message", "ok");
        body.add("data", data);
        return body.toString();
    }
}
