package com.smart.system.weather;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.analysis.EventReporter;

import java.util.HashMap;
import java.util.Map;

/** The weather module's analytics events, through the app's event reporter. */
public class WeatherAnalytics {

    public static void reportEvent(String page, String event) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("event", event);
        EventReporter.onEvent(CommonLib.getContext(), "weather_click", params);
    }

    public static void reportSpeakStart(String scene, boolean auto) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("auto", auto);
        EventReporter.onEvent(CommonLib.getContext(), "weather_speak_start", params);
    }

    public static void reportSpeakEnd(String scene, boolean auto, String result, Integer errorCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("scene", scene);
        params.put("auto", auto);
        params.put("result", result);
        if (errorCode != null) {
            params.put("errorCode", errorCode);
        }
        EventReporter.onEvent(CommonLib.getContext(), "weather_speak_end", params);
    }
}
