package com.smart.system.commonlib.analysis;

import android.content.Context;

import java.util.Map;

/** Another name its callers use for {@link EventReporter}. */
public class AnalyticsAgent {

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        // Hands the call to EventReporter, with the same arguments.
        EventReporter.onEvent(context, eventId, params);
    }
}
