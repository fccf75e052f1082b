// Stand-in for the Baidu map search SDK (not to be had here): suggests places whose district,
// city or province name holds the keyword, from the city list that ships with the stand-in; the
// option's city comes first unless limited to it. The result reaches the listener on the main thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.CityData;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        new Thread(() -> {
            List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
            List<SuggestionResult.SuggestionInfo> others = new ArrayList<>();
            List<String> cities = new ArrayList<>();
            for (CityData.Place place : CityData.places()) {
                boolean sameCity = place.city.equals(option.city);
                if (option.cityLimit && !sameCity) {
                    continue;
                }
                SuggestionResult.SuggestionInfo info = null;
                if (place.district.contains(option.keyword)) {
                    info = new SuggestionResult.SuggestionInfo(place.district, place.city, place.district,
                            option.extendAdcode ? place.adCode : 0, new LatLng(place.latitude, place.longitude));
                } else if ((place.city.contains(option.keyword) || place.province.contains(option.keyword)) && !cities.contains(place.city)) {
                    // The city itself: its code is its districts' code with the last two digits 0.
                    cities.add(place.city);
                    info = new SuggestionResult.SuggestionInfo(place.city, place.city, "",
                            option.extendAdcode ? place.adCode / 100 * 100 : 0, new LatLng(place.latitude, place.longitude));
                }
                if (info != null) {
                    (sameCity ? inCity : others).add(info);
                }
            }
            inCity.addAll(others);
            SuggestionResult result = new SuggestionResult(inCity);
            MAIN.post(() -> {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            });
        }).start();
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
