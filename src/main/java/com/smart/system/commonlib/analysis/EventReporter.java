package com.smart.system.commonlib.analysis;

import android.content.Context;

import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.RequestFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sends one analytics event, with its parameters, to the server. */
public class EventReporter {

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventId);
        event.put("time", System.currentTimeMillis());
        if (context != null) {
            event.put("pkg", context.getPackageName());
        }
        event.put("params", params != null ? params : Collections.emptyMap());
        HttpClient.enqueue(RequestFactory.api.reportEvent(event), null);
    }
}
