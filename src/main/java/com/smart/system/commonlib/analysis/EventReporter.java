/*
 * Turns one event into a map of id, current time, parameters and device info, and queues it as a
 * request through RequestFactory.api.reportEvent. It does nothing when AnalysisConfig reports
 * analytics as off.
 */
package com.smart.system.commonlib.analysis;

import android.content.Context;

import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.RequestFactory;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Sends one analytics event, with its parameters and the device's, to the server, unless analytics is off. */
public class EventReporter {

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        if (!AnalysisConfig.isEnabled()) {
            return;
        }
        // LinkedHashMap keeps the keys in the order put: event, time, params, device.
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventId);
        event.put("time", System.currentTimeMillis());
        // A null params map is sent as an empty map, never as null.
        event.put("params", params != null ? params : Collections.emptyMap());
        event.put("device", DeviceInfo.get());
        HttpClient.enqueue(RequestFactory.api.reportEvent(event), null);
    }
}
