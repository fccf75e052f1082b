// Part of the stand-in for the ToBid (WindMill) mediation SDK (closed, not served), whose common
// library (com.czhj) it ships: JSON of a map of extras, as the SDK hands them to its networks.
package com.czhj.sdk.common.json;

import org.json.JSONObject;

import java.util.Map;

public final class JSONSerializer {
    private JSONSerializer() {
    }

    public static String Serialize(Object value) {
        return value instanceof Map ? new JSONObject((Map<?, ?>) value).toString() : JSONObject.quote(String.valueOf(value));
    }
}
