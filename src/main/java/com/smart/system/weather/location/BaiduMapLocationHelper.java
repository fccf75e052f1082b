/*
 * Runs one location request through Baidu's LocationClient with address lookup turned on, and
 * answers the listener from whichever comes first: the SDK's first callback or a timeout posted to
 * the main looper. Whichever path answers first stops the client and reports a fix, an error or
 * the timeout. A one-element flag shared by both paths marks the request as answered, so the later
 * path does nothing.
 */
package com.smart.system.weather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.weather.data.bean.LocationBean;

/** One location request through Baidu's location SDK, answered once: a fix with its address, an error, or the timeout. */
public class BaiduMapLocationHelper {

    public interface LocationListener {
        void onError(int code, String msg);

        void onSuccess(@NonNull LocationBean location);
    }

    public static final int ERROR_TIMEOUT = -1;

    public static void requestLocation(Context context, int timeoutMs, LocationListener listener) {
        LocationClient client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        Handler handler = new Handler(Looper.getMainLooper());
        // An array, so that the lambda and the anonymous listener can both set it. It turns true
        // as soon as either path has answered.
        boolean[] answered = {false};
        // Runs on the main thread after timeoutMs unless the SDK answered first, and then reports
        // ERROR_TIMEOUT.
        Runnable timeout = () -> {
            if (!answered[0]) {
                answered[0] = true;
                client.stop();
                listener.onError(ERROR_TIMEOUT, "timeout");
            }
        };
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (answered[0]) {
                    return;
                }
                answered[0] = true;
                // Cancels the pending timeout and stops the client, so this one-shot request gets
                // no further fixes.
                handler.removeCallbacks(timeout);
                client.stop();
                int type = location.getLocType();
                // Only GPS and network fixes count as success. Any other location type code is
                // passed to onError as the error code.
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation) {
                    listener.onSuccess(new LocationBean(location.getLatitude(), location.getLongitude(), location.getProvince(),
                            location.getCity(), location.getDistrict(), location.getAdCode(), location.getCityCode(),
                            location.getStreet(), location.getStreetNumber(), location.getAddrStr(), TimeUtils.currentTimeMillis()));
                } else {
                    listener.onError(type, "定位失败");
                }
            }
        });
        // The timeout is armed before start(), so it covers the whole request.
        handler.postDelayed(timeout, timeoutMs);
        client.start();
    }
}
