// Stand-in for the weather module's server, registered on StubServer: its config
// (stubs/data/weather_config.json), the weather of a place, made up for the hour it is asked at
// from the place's entry in stubs/data/cities.json and the shared parts of
// stubs/data/weather_template.json, and the sync of a device's city list.
package com.smart.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WeatherEndpoints {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** The city list each device synced last. */
    public static final Map<String, JsonArray> SYNCED_CITIES = new ConcurrentHashMap<>();

    public static void register(StubServer server) {
        server.register("/api/weather/config", request -> {
            if (!"com.smart.app.zhangtu.largeFontLookWorld".equals(request.query.get("pkg"))) {
                return "{\"code\":403,\"msg\":\"unknown pkg\"}";
            }
            return ok(JsonParser.parseString(StubServer.readData("weather_config.json")));
        });
        server.register("/api/weather/now", request -> {
            JsonObject place = findPlace(request.query);
            if (place == null) {
                return "{\"code\":404,\"msg\":\"unknown place\"}";
            }
            return ok(weatherOf(place, Calendar.getInstance()));
        });
        server.register("/api/weather/cities", request -> {
            JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
            SYNCED_CITIES.put(body.has("deviceId") ? body.get("deviceId").getAsString() : "", body.getAsJsonArray("cities"));
            return "{\"code\":0,\"msg\":\"ok\"}";
        });
    }

    private static String ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return reply.toString();
    }

    /**
     * The place asked for: by area code (a city's code, ending in 00, names its first district),
     * else by district or city name, else the one nearest the position; with none of these, the
     * place the request's address belongs to (the list's "ip" entry). Null for an unknown place.
     */
    static JsonObject findPlace(Map<String, String> query) throws Exception {
        JsonArray cities = JsonParser.parseString(StubServer.readData("cities.json")).getAsJsonArray();
        String adcode = query.get("adcode");
        String district = query.get("district");
        String city = query.get("city");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement e : cities) {
            JsonObject c = e.getAsJsonObject();
            String code = c.get("adcode").getAsString();
            if (adcode != null && !adcode.isEmpty()) {
                if (code.equals(adcode) || adcode.endsWith("00") && code.startsWith(adcode.substring(0, 4))) {
                    return c;
                }
            } else if (district != null && !district.isEmpty()) {
                if (c.get("district").getAsString().equals(district)) {
                    return c;
                }
            } else if (city != null && !city.isEmpty()) {
                if (c.get("city").getAsString().equals(city)) {
                    return c;
                }
            } else if (query.containsKey("lat") && query.containsKey("lng")) {
                double d = Math.pow(c.get("lat").getAsDouble() - Double.parseDouble(query.get("lat")), 2)
                        + Math.pow(c.get("lng").getAsDouble() - Double.parseDouble(query.get("lng")), 2);
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            } else if (c.has("ip") && c.get("ip").getAsBoolean()) {
                return c;
            }
        }
        return nearest;
    }

    /** The weather of a place at a time: its temperature through the day, the next 15 days, and rain where it rains. */
    static JsonObject weatherOf(JsonObject place, Calendar now) throws Exception {
        JsonObject template = JsonParser.parseString(StubServer.readData("weather_template.json")).getAsJsonObject();
        String weather = place.get("weather").getAsString();
        String code = place.get("code").getAsString();
        int temp = place.get("temp").getAsInt();
        boolean wet = weather.contains("雨") || weather.contains("雪");
        int hour = now.get(Calendar.HOUR_OF_DAY);

        JsonObject out = new JsonObject();
        JsonObject current = template.getAsJsonObject("current").deepCopy();
        current.addProperty("temperature", String.valueOf(temp + hourOffset(hour)));
        current.addProperty("heatIndex", String.valueOf(temp + hourOffset(hour) - 1));
        current.addProperty("weather", weather);
        current.addProperty("weatherCode", code);
        out.add("current", current);
        out.add("aqiInfo", template.get("aqiInfo"));
        JsonObject today = template.getAsJsonObject("today").deepCopy();
        day(today, weather, code, temp + 4, temp - 5);
        out.add("today", today);
        JsonObject tomorrow = new JsonObject();
        day(tomorrow, weather, code, temp + 3, temp - 4);
        out.add("tomorrow", tomorrow);
        JsonArray alarms = new JsonArray();
        if (wet) {
            alarms.add(template.get("rainAlarm"));
        }
        out.add("alarmList", alarms);
        out.add("lifeIndex", template.get("lifeIndex"));

        JsonArray hours = new JsonArray();
        for (int i = 0; i < 24; i++) {
            int h = (hour + i) % 24;
            JsonObject item = new JsonObject();
            item.addProperty("time", String.format(Locale.US, "%02d:00", h));
            item.addProperty("temperature", String.valueOf(temp + hourOffset(h)));
            item.addProperty("weather", weather);
            item.addProperty("weatherCode", code);
            hours.add(item);
        }
        out.add("hour24List", hours);

        JsonArray days = new JsonArray();
        Calendar day = (Calendar) now.clone();
        SimpleDateFormat date = new SimpleDateFormat("MM/dd", Locale.US);
        for (int i = 0; i < 15; i++) {
            int swing = (i * 7) % 5 - 2;
            JsonObject item = new JsonObject();
            item.addProperty("date", date.format(day.getTime()));
            item.addProperty("week", i == 0 ? "今天" : i == 1 ? "明天" : WEEK[day.get(Calendar.DAY_OF_WEEK) - 1]);
            item.addProperty("dayWeather", weather);
            item.addProperty("dayWeatherCode", code);
            item.addProperty("nightWeather", weather);
            item.addProperty("nightWeatherCode", code);
            item.addProperty("maxTemperature", String.valueOf(temp + 4 + swing));
            item.addProperty("minTemperature", String.valueOf(temp - 5 + swing));
            item.addProperty("wind", "东南风");
            item.addProperty("windPower", "2级");
            days.add(item);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        out.add("day15List", days);

        JsonObject area = new JsonObject();
        for (String key : new String[]{"province", "city", "district"}) {
            area.add(key, place.get(key));
        }
        area.addProperty("latitude", place.get("lat").getAsString());
        area.addProperty("longitude", place.get("lng").getAsString());
        out.add("areaInfo", area);
        out.addProperty("createTime", now.getTimeInMillis());

        if (wet) {
            JsonObject rain = template.getAsJsonObject("minuterRain").deepCopy();
            JsonArray minutes = new JsonArray();
            for (JsonElement p : rain.remove("percents").getAsJsonArray()) {
                JsonObject m = new JsonObject();
                m.addProperty("weather", weather);
                m.add("percent", p);
                minutes.add(m);
            }
            rain.add("minuterList", minutes);
            rain.addProperty("rainType", weather.contains("雪") ? 2 : 1);
            out.add("minuterRain", rain);
        }
        return out;
    }

    private static void day(JsonObject day, String weather, String code, int high, int low) {
        day.addProperty("dayTemperature", String.valueOf(high));
        day.addProperty("nightTemperature", String.valueOf(low));
        day.addProperty("dayWeather", weather);
        day.addProperty("dayWeatherCode", code);
        day.addProperty("nightWeather", weather);
        day.addProperty("nightWeatherCode", code);
    }

    /** Warmest at 14:00, coolest at 02:00: from -4 to +4 around the place's temperature. */
    private static int hourOffset(int hour) {
        return (int) Math.round(4 * Math.cos((hour - 14) * Math.PI / 12));
    }
}
