// Stand-in for the Baidu map and location SDKs (not to be had here): the city list that ships with
// them (stubs/data/cities.json), which their suggestion search and reverse geocoding match against.
package com.baidu.mapapi;

import com.smart.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class CityData {

    /** One district of the list, with its province, city, area code and position. */
    public static final class Place {
        public final String province;
        public final String city;
        public final String district;
        public final int adCode;
        public final double latitude;
        public final double longitude;

        Place(JSONObject jo) {
            province = jo.optString("province");
            city = jo.optString("city");
            district = jo.optString("district");
            adCode = jo.optInt("adcode");
            latitude = jo.optDouble("lat");
            longitude = jo.optDouble("lng");
        }
    }

    private static List<Place> sPlaces;

    public static synchronized List<Place> places() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(StubServer.readData("cities.json"));
                for (int i = 0; i < array.length(); i++) {
                    places.add(new Place(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("no city list", e);
            }
            sPlaces = places;
        }
        return sPlaces;
    }

    /** The place of the list nearest to a position. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place place : places()) {
            double d = Math.pow(place.latitude - latitude, 2) + Math.pow(place.longitude - longitude, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = place;
            }
        }
        return best;
    }
}
