package com.smart.system.advertisement.stats;

import com.smart.system.commonlib.CommonContext;
import com.smart.system.commonlib.analysis.EventReporter;

import java.util.Map;

/**
 * The shared analytics channel: the event goes to the analytics server.
 */
public class AdAnalytics {
    public static void onEvent(String eventId, Map<String, ?> values) {
        // Takes the context from CommonContext, so callers need none of their own.
        EventReporter.onEvent(CommonContext.getContext(), eventId, values);
    }
}
