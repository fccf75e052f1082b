/*
 * Holds one entry of the user's city list and moves it to and from JSON with toJson and fromJson.
 * isSameRegion decides whether two entries are duplicates, getName gives the page label, and
 * getRegionId gives the key that WeatherLoader puts after "region:" in its cache key. autoLocation
 * is fixed at construction, while type, index and the address fields are set afterwards.
 */
package com.smart.system.weather.data.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/**
 * A city in the user's list. The auto-located one follows the device (type 2, from a fix) or the
 * server's placing of the request (type 1); the user's own are type 3, found by search.
 */
public class AddedRegion {
    /**
     * Final, so a region cannot switch between located and user-added; both isLocated and
     * isAutoLocation return this value.
     */
    private final boolean autoLocation;
    private int type;
    private int index;
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String street;
    private String streetNumber;
    private String location;
    private String adCode;
    private double latitude;
    private double longitude;

    public AddedRegion(boolean autoLocation, int type) {
        this.autoLocation = autoLocation;
        this.type = type;
    }

    /** Both auto-located, or the same area code, or the same names. */
    public static boolean isSameRegion(AddedRegion a, AddedRegion b) {
        // Two nulls count as the same region; a single null never matches.
        if (a == null || b == null) {
            return a == b;
        }
        // A located entry matches only another located entry, whatever their names or codes.
        if (a.autoLocation || b.autoLocation) {
            return a.autoLocation == b.autoLocation;
        }
        // Codes decide when both regions have one, so "A" and "A" match even when the names
        // differ; if either code is empty, the names decide.
        if (!TextUtils.isEmpty(a.adCode) && !TextUtils.isEmpty(b.adCode)) {
            return a.adCode.equals(b.adCode);
        }
        // Objects.equals treats null and "" as different, so a name that is missing on one side
        // and empty on the other does not match.
        return Objects.equals(a.province, b.province) && Objects.equals(a.city, b.city) && Objects.equals(a.district, b.district);
    }

    public static AddedRegion fromJson(JSONObject jo) {
        if (jo == null) return null;
        // A missing autoLocation reads as false and a missing type reads as 3, a user-added city.
        AddedRegion r = new AddedRegion(jo.optBoolean("autoLocation"), jo.optInt("type", 3));
        r.index = jo.optInt("index");
        // The null fallback keeps absent names null rather than "", so the TextUtils.isEmpty
        // checks see them as absent.
        r.province = jo.optString("province", null);
        r.provinceCode = jo.optString("provinceCode", null);
        r.city = jo.optString("city", null);
        r.cityCode = jo.optString("cityCode", null);
        r.district = jo.optString("district", null);
        r.street = jo.optString("street", null);
        r.streetNumber = jo.optString("streetNumber", null);
        r.location = jo.optString("location", null);
        r.adCode = jo.optString("adCode", null);
        r.latitude = jo.optDouble("latitude", 0);
        r.longitude = jo.optDouble("longitude", 0);
        return r;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // put drops the key for a null value, so null fields are left out and come back null
            // through fromJson; a non-finite latitude or longitude throws, which ends the chain
            // with only the keys put so far.
            jo.put("autoLocation", autoLocation).put("type", type).put("index", index)
                    .put("province", province).put("provinceCode", provinceCode).put("city", city).put("cityCode", cityCode)
                    .put("district", district).put("street", street).put("streetNumber", streetNumber)
                    .put("location", location).put("adCode", adCode).put("latitude", latitude).put("longitude", longitude);
        } catch (JSONException ignored) {
        }
        return jo;
    }

    /** The name a page shows: the district, else the city, else the located place. */
    public String getName() {
        if (!TextUtils.isEmpty(district)) return district;
        if (!TextUtils.isEmpty(city)) return city;
        // Can return null or empty when no name part is set.
        return location;
    }

    /** Names the region to the speech module: "auto" for the located one. */
    public String getRegionId() {
        // For example, a region that is not located, has an empty adCode and has the names "P",
        // "C", "D" gets the id "PCD".
        return autoLocation ? "auto" : !TextUtils.isEmpty(adCode) ? adCode : province + city + district;
    }

    public boolean isAutoLocation() {
        return autoLocation;
    }

    public boolean isLocated() {
        return autoLocation;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "AddedRegion{auto=" + autoLocation + ", type=" + type + ", index=" + index + ", " + province + city + district
                + (adCode != null ? " " + adCode : "") + '}';
    }
}
