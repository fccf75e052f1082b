/*
 * Callback that receives an event id and JSON properties, either of which may be null.
 */
package com.bytedance.applog.aggregation

import org.json.JSONObject

interface EventSink {
    fun accept(eventId: Any?, properties: JSONObject?)
}
