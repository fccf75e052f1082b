package com.smart.system.weather.data;

import android.text.TextUtils;

import com.smart.system.weather.data.bean.WeatherBean;

/** The place the server named for a request, as region text. */
public class WeatherConverter {

    /**
     * Empty parts are skipped and the rest joined with no separator. City "A" and district "B"
     * with no province give "AB".
     */
    public static String toLocation(WeatherBean.AreaInfoBean areaInfo) {
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{areaInfo.getProvince(), areaInfo.getCity(), areaInfo.getDistrict()}) {
            if (!TextUtils.isEmpty(part)) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
