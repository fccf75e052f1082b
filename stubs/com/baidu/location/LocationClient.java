// Stand-in for the Baidu location SDK (not to be had here): the fix is the platform location
// manager's last known one (GPS, else network); its address is that of the nearest place of the
// city list that ships with the stand-ins. No fix gives TypeCriteriaException. The listeners hear
// it on the main thread.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.CityData;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Each start() gives exactly one fix and no repeated updates, unlike Baidu's client, which
        // can keep reporting.
        started = true;
        BDLocation result = new BDLocation();
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (fix == null) {
                fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (fix != null) {
                result.locType = LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
                result.latitude = fix.getLatitude();
                result.longitude = fix.getLongitude();
                if (option.needAddress) {
                    CityData.Place place = CityData.nearest(fix.getLatitude(), fix.getLongitude());
                    result.province = place.province;
                    result.city = place.city;
                    result.district = place.district;
                    result.adCode = String.valueOf(place.adCode);
                    // Derived from the adCode with its last two digits zeroed, e.g. 123456 gives
                    // 123400; Baidu's own city codes use a different numbering.
                    result.cityCode = String.valueOf(place.adCode / 100 * 100);
                    result.addrStr = place.province + place.city + place.district;
                }
            }
        } catch (SecurityException e) {
            result.locType = BDLocation.TypeCriteriaException;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started) {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
