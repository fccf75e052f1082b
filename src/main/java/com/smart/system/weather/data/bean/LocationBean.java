/*
 * Holds one place the weather is asked for, either a device fix with its address or the empty
 * unlocated value, and round-trips it through toJson and fromJson under the same keys.
 * WeatherLoader.loadWeather reads isLocated to choose between sending the coordinates and address
 * as query parameters and sending none. It keys its memory cache on code plus district for a fix,
 * or on "ip" otherwise.
 */
package com.smart.system.weather.data.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A place: a device fix with its address, or empty (not located: the server places the request by its IP). */
public class LocationBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean located;
    private double latitude;
    private double longitude;
    private String province;
    private String city;
    private String district;
    private String code;
    private String cityCode;
    private String street;
    private String streetNumber;
    private String location;
    /**
     * The time the fix was made, as given by the caller; 0 when unlocated or when the key is
     * absent from the JSON.
     */
    private long createTime;

    /**
     * Leaves located false, the coordinates 0 and createTime 0; this is the unlocated value.
     */
    public LocationBean() {
    }

    /** A fix: its coordinates, address parts and the time it was made. */
    public LocationBean(double latitude, double longitude, String province, String city, String district, String code,
                        String cityCode, String street, String streetNumber, String location, long createTime) {
        // Only this constructor and fromJson set located, so a bean built here always counts as a
        // fix.
        this.located = true;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.code = code;
        this.cityCode = cityCode;
        this.street = street;
        this.streetNumber = streetNumber;
        this.location = location;
        this.createTime = createTime;
    }

    public static LocationBean fromJson(JSONObject jo) {
        if (jo == null) return null;
        LocationBean bean = new LocationBean();
        // Missing keys read as located false, coordinates 0, createTime 0 and null strings.
        bean.located = jo.optBoolean("located");
        bean.latitude = jo.optDouble("latitude", 0);
        bean.longitude = jo.optDouble("longitude", 0);
        bean.province = jo.optString("province", null);
        bean.city = jo.optString("city", null);
        bean.district = jo.optString("district", null);
        bean.code = jo.optString("code", null);
        bean.cityCode = jo.optString("cityCode", null);
        bean.street = jo.optString("street", null);
        bean.streetNumber = jo.optString("streetNumber", null);
        bean.location = jo.optString("location", null);
        bean.createTime = jo.optLong("createTime");
        return bean;
    }

    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // Null fields are dropped by put and read back as null; a non-finite coordinate throws
            // and stops the chain at that key.
            jo.put("located", located).put("latitude", latitude).put("longitude", longitude)
                    .put("province", province).put("city", city).put("district", district).put("code", code)
                    .put("cityCode", cityCode).put("street", street).put("streetNumber", streetNumber)
                    .put("location", location).put("createTime", createTime);
        } catch (JSONException ignored) {
        }
        return jo;
    }

    public boolean isLocated() {
        return located;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getCode() {
        return code;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getLocation() {
        return location;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        // For example, a fix in "P", "C", "D" with code "K" at (1.0, 2.0) prints "LocationBean{PCD
        // K (1.0,2.0)}"; otherwise it prints "LocationBean{not located}".
        return "LocationBean{" + (located ? province + city + district + " " + code + " (" + latitude + "," + longitude + ")" : "not located") + '}';
    }
}
