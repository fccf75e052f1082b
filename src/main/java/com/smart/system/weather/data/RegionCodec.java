/*
 * Builds the JSON object that the city-list sync sends for one region, using keys ("auto",
 * "index") that differ from AddedRegion.toJson's.
 */
package com.smart.system.weather.data;

import com.smart.system.weather.data.bean.AddedRegion;

import org.json.JSONException;
import org.json.JSONObject;

/** A region as the city-list sync sends it. */
public class RegionCodec {

    public static JSONObject encode(AddedRegion region) {
        JSONObject jo = new JSONObject();
        try {
            // put drops a key whose value is null, so a missing name is absent from the object
            // rather than sent as null.
            jo.put("auto", region.isAutoLocation()).put("province", region.getProvince()).put("city", region.getCity())
                    .put("district", region.getDistrict()).put("adCode", region.getAdCode()).put("index", region.getIndex());
        } catch (JSONException ignored) {
        }
        return jo;
    }
}
