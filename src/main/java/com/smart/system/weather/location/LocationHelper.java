package com.smart.system.weather.location;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.system.weather.data.bean.LocationBean;

/** The device's location for the weather: requests a fix and keeps the last one. */
public class LocationHelper {
    private static final LocationHelper INSTANCE = new LocationHelper();
    /**
     * Volatile so a read on another thread sees the newest fix, which is written from the location
     * callback.
     */
    private volatile LocationBean lastLocation;

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    /** The last fix, or null before the first. */
    public LocationBean getLastLocation() {
        return lastLocation;
    }

    /**
     * Only a success replaces the stored fix. An error leaves the previous one in place.
     */
    public void requestLocation(Context context, int timeoutMs, BaiduMapLocationHelper.LocationListener listener) {
        BaiduMapLocationHelper.requestLocation(context, timeoutMs, new BaiduMapLocationHelper.LocationListener() {
            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }

            @Override
            public void onSuccess(@NonNull LocationBean location) {
                lastLocation = location;
                listener.onSuccess(location);
            }
        });
    }
}
