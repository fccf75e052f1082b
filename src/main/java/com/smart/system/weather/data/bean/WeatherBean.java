/*
 * Models one weather snapshot (current conditions, air quality, today, tomorrow, alarms, life
 * index, hourly and daily forecasts, area, location, timestamps and minute rain) as a tree of
 * serializable beans. The static WeatherBean.fromJson is the single entry point: it hands each
 * sub-object of an org.json JSONObject to the matching nested fromJson, and routes the three
 * arrays through JsonUtils.toList with private per-element parsers. Every nested fromJson returns
 * null for a null input, so a missing or non-object section becomes a null field rather than an
 * error. The Gson @SerializedName keys are the same strings fromJson reads, so a Gson-written copy
 * uses the keys this parser looks for.
 */
package com.smart.system.weather.data.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.smart.system.commonlib.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Root bean; implements AstroApis through getSunup, getSunset and getHour24List, and Serializable
 * so the whole tree can be written with Java serialization, which is why every nested bean also
 * implements Serializable.
 */
public final class WeatherBean implements AstroApis, Serializable {
    /**
     * Fixed at 1, so serialized instances stay readable only while the field layout is compatible;
     * changing fields without reviewing this can break reading stored copies.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Plain overwrite; it does not touch lastRefreshTime, which fromJson derives from createTime
     * only at parse time.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }


    /**
     * Lets callers advance the refresh time independently of createTime after parsing.
     */
    public void setLastRefreshTime(long lastRefreshTime) {
        this.lastRefreshTime = lastRefreshTime;
    }

    /**
     * Replaces the location parsed by fromJson; null is accepted and simply stored.
     */
    public void setLocation(LocationBean locationBean) {
        this.location = locationBean;
    }

    /**
     * Null when the JSON has no "current" object, because CurrentBean.fromJson returns null for a
     * null input.
     */
    @Expose
    @SerializedName("current")
    private CurrentBean current;
    @Expose
    @SerializedName("aqiInfo")
    private AqiInfoBean aqiInfo;
    @Expose
    @SerializedName("today")
    private TodayBean today;
    @Expose
    @SerializedName("tomorrow")
    private TomorrowBean tomorrow;
    /**
     * Filled by JsonUtils.toList with parseAlarm applied to each raw array element.
     */
    @Expose
    @SerializedName("alarmList")
    private List<AlarmList> alarmList;
    @Expose
    @SerializedName("lifeIndex")
    private LifeIndexBean lifeIndex;
    /**
     * Also returned through the AstroApis override getHour24List, so other code may read it
     * through that interface.
     */
    @Expose
    @SerializedName("hour24List")
    private List<Hour24ListBean> hour24List;
    @Expose
    @SerializedName("areaInfo")
    private AreaInfoBean areaInfo;
    /**
     * Built the same way as alarmList, with parseDay15 as the element parser.
     */
    @Expose
    @SerializedName("day15List")
    private List<Weather15DayBean> day15List;
    /**
     * Defaults to 0 when fromJson finds no "createTime" key, since the fallback passed is the
     * fresh instance's default.
     */
    @Expose
    @SerializedName("createTime")
    private long createTime;
    /**
     * Set by fromJson from "lastRefreshTime", or copied from createTime when that key is absent.
     */
    @Expose
    @SerializedName("lastRefreshTime")
    private long lastRefreshTime;
    @Expose
    @SerializedName("location")
    private LocationBean location;
    /**
     * The key is spelled "minuterRain" in both the annotation and fromJson, while the getter is
     * getMinuteRain; renaming either key alone would stop that section from loading.
     */
    @Expose
    @SerializedName("minuterRain")
    private MinuteRain minuterRain;
    private boolean isLoaded;



    /**
     * Delegates to today and returns null instead of throwing when the "today" section was absent;
     * getSunset follows the same pattern.
     */
    @Override
    public String getSunup() {
        TodayBean data = getToday();
        return data != null ? data.getSunup() : null;
    }

    @Override
    public String getSunset() {
        TodayBean data = getToday();
        return data != null ? data.getSunset() : null;
    }

    /**
     * Returns null only for a null argument; any non-null object yields a bean, even an empty one,
     * whose object fields are then all null and whose times are 0.
     */
    public static WeatherBean fromJson(JSONObject jo) {
        if (jo == null) return null;
        WeatherBean data = new WeatherBean();
        // optJSONObject gives null for a missing key or a value that is not an object, and each
        // nested fromJson turns that null into a null field.
        data.current = CurrentBean.fromJson(jo.optJSONObject("current"));
        data.aqiInfo = AqiInfoBean.fromJson(jo.optJSONObject("aqiInfo"));
        data.today = TodayBean.fromJson(jo.optJSONObject("today"));
        data.tomorrow = TomorrowBean.fromJson(jo.optJSONObject("tomorrow"));
        JSONArray alarmList = jo.optJSONArray("alarmList");
        // The method reference adapts each raw array element to AlarmList.fromJson via
        // JsonUtils.toJSONObject.
        data.alarmList = JsonUtils.toList(alarmList,WeatherBean::parseAlarm);
        data.lifeIndex = LifeIndexBean.fromJson(jo.optJSONObject("lifeIndex"));
        JSONArray hour24List = jo.optJSONArray("hour24List");
        data.hour24List = JsonUtils.toList(hour24List,WeatherBean::parseHour24);
        data.areaInfo = AreaInfoBean.fromJson(jo.optJSONObject("areaInfo"));
        JSONArray day15List = jo.optJSONArray("day15List");
        data.day15List = JsonUtils.toList(day15List,WeatherBean::parseDay15);
        data.location = LocationBean.fromJson(jo.optJSONObject("location"));
        // Must run before the lastRefreshTime line, because that line uses the just-parsed
        // createTime as its fallback. Example: {"createTime":1000} gives createTime 1000 and
        // lastRefreshTime 1000; {"createTime":1000,"lastRefreshTime":2000} gives 1000 and 2000;
        // neither key gives 0 for both.
        data.createTime = jo.optLong("createTime", data.createTime);
        // Without a refresh time the creation time is used
        data.lastRefreshTime = jo.optLong("lastRefreshTime", data.createTime);
        // MinuteRain.fromJson fills missing strings with "" and numbers with 0, unlike the other
        // sections, which leave missing strings null.
        data.minuterRain = MinuteRain.fromJson(jo.optJSONObject("minuterRain"));
        return data;
    }

    /**
     * Unlike the other getters this never returns null: when the section is missing it creates an
     * empty AreaInfoBean (all fields null) and stores it, so later calls and toString see that
     * same object.
     */
    public AreaInfoBean getAreaInfo() {
        if (areaInfo == null) {
            areaInfo = new AreaInfoBean();
        }
        return areaInfo;
    }

    /**
     * Shared shape of the three element parsers: coerce the raw element with
     * JsonUtils.toJSONObject, then delegate to the nested fromJson, which yields null when given
     * null.
     */
    private static AlarmList parseAlarm(Object object) {
        return AlarmList.fromJson(JsonUtils.toJSONObject(object));
    }

    private static Hour24ListBean parseHour24(Object object) {
        return Hour24ListBean.fromJson(JsonUtils.toJSONObject(object));
    }

    private static Weather15DayBean parseDay15(Object object) {
        return Weather15DayBean.fromJson(JsonUtils.toJSONObject(object));
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * bean.
     */
    @Override
    public List<Hour24ListBean> getHour24List() {
        return hour24List;
    }

    public List<AlarmList> getAlarmList() {
        return alarmList;
    }

    public AqiInfoBean getAqiInfo() {
        return aqiInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public CurrentBean getCurrent() {
        return current;
    }

    public LifeIndexBean getLifeIndex() {
        return lifeIndex;
    }

    public LocationBean getLocation() {
        return location;
    }

    public MinuteRain getMinuteRain() {
        return minuterRain;
    }

    public TodayBean getToday() {
        return today;
    }

    public TomorrowBean getTomorrow() {
        return tomorrow;
    }

    public List<Weather15DayBean> getDay15List() {
        return day15List;
    }

    /**
     * Reflects only the isLoaded field, which fromJson leaves false.
     */
    public boolean isLoaded(){
        return isLoaded;
    }



    /**
     * Includes createTime but not lastRefreshTime, minuterRain or isLoaded, so those do not show
     * up in log output built from this string.
     */
    @Override
    public String toString() {
        return "WeatherBean{" +
                "createTime=" + createTime +
                ", current=" + current +
                ", aqiInfo=" + aqiInfo +
                ", today=" + today +
                ", tomorrow=" + tomorrow +
                ", alarmList=" + alarmList +
                ", lifeIndex=" + lifeIndex +
                ", hour24List=" + hour24List +
                ", areaInfo=" + areaInfo +
                ", weather15DayList=" + day15List +
                ", locationBean=" + location +
                '}';
    }

    /**
     * One weather alarm entry with its content, level and type as raw strings from the feed.
     */
    public static final class AlarmList implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("issueContent")
        private String issueContent;
        @Expose
        @SerializedName("signalLevel")
        private String signalLevel;
        @Expose
        @SerializedName("signalType")
        private String signalType;

        public static AlarmList fromJson(JSONObject jo) {
            if(jo == null) return null;
            AlarmList data = new AlarmList();
            // Uses the one-argument optString, which returns "" for a missing key, so alarm fields
            // are empty strings rather than null when absent.
            data.issueContent = jo.optString("issueContent");
            data.signalLevel = jo.optString("signalLevel");
            data.signalType = jo.optString("signalType");
            return data;
        }

        public String getIssueContent() {
            return issueContent;
        }

        public String getSignalLevel() {
            return signalLevel;
        }

        public String getSignalType() {
            return signalType;
        }

        @Override
        public String toString() {
            return "AlarmList{" +
                    "issueContent='" + issueContent + '\'' +
                    ", signalLevel='" + signalLevel + '\'' +
                    ", signalType='" + signalType + '\'' +
                    '}';
        }
    }

    /**
     * Air quality values; every pollutant figure is kept as the raw string from the JSON, so
     * callers must parse numbers themselves.
     */
    public static final class AqiInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("aqi")
        private String aqi;
        @Expose
        @SerializedName("quality")
        private String quality;
        @Expose
        @SerializedName("pm2p5")
        private String pm2p5;
        @Expose
        @SerializedName("pm10")
        private String pm10;
        @Expose
        @SerializedName("so2")
        private String so2;
        @Expose
        @SerializedName("no2")
        private String no2;
        @Expose
        @SerializedName("co")
        private String co;
        @Expose
        @SerializedName("o3")
        private String o3;
        @Expose
        @SerializedName("desc")
        private String desc;
        @Expose
        @SerializedName("jkDesc")
        private String jkDesc;
        @Expose
        @SerializedName("csDesc")
        private String csDesc;
        @Expose
        @SerializedName("kcDesc")
        private String kcDesc;

        public static AqiInfoBean fromJson(JSONObject jo) {
            if(jo == null) return null;
            AqiInfoBean data = new AqiInfoBean();
            // The fallback is the fresh instance's field, which is still null here, so a missing
            // key leaves the field null rather than "".
            data.aqi = jo.optString("aqi", data.aqi);
            data.quality = jo.optString("quality", data.quality);
            data.pm2p5 = jo.optString("pm2p5", data.pm2p5);
            data.pm10 = jo.optString("pm10", data.pm10);
            data.so2 = jo.optString("so2", data.so2);
            data.no2 = jo.optString("no2", data.no2);
            data.co = jo.optString("co", data.co);
            data.o3 = jo.optString("o3", data.o3);
            data.desc = jo.optString("desc", data.desc);
            data.jkDesc = jo.optString("jkDesc", data.jkDesc);
            data.csDesc = jo.optString("csDesc", data.csDesc);
            data.kcDesc = jo.optString("kcDesc", data.kcDesc);
            return data;
        }

        public String getAqi() {
            return aqi;
        }

        public String getCo() {
            return co;
        }

        public String getCsDesc() {
            return csDesc;
        }

        public String getDesc() {
            return desc;
        }

        public String getJkDesc() {
            return jkDesc;
        }

        public String getNo2() {
            return no2;
        }

        public String getO3() {
            return o3;
        }

        public String getPm10() {
            return pm10;
        }

        public String getPm2p5() {
            return pm2p5;
        }

        public String getQuality() {
            return quality;
        }

        public String getSo2() {
            return so2;
        }
    }

    /**
     * Place description; coordinates and altitude are stored as strings and only reachable here
     * through toString, as there are no getters for them.
     */
    public static final class AreaInfoBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("province")
        private String province;
        @Expose
        @SerializedName("city")
        private String city;
        @Expose
        @SerializedName("district")
        private String district;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("altitude")
        private String altitude;

        public static AreaInfoBean fromJson(JSONObject jo) {
            if(jo == null) return null;
            AreaInfoBean data = new AreaInfoBean();
            // Same null-for-missing rule as AqiInfoBean, since the fallback is the unset field.
            data.province = jo.optString("province", data.province);
            data.city = jo.optString("city", data.city);
            data.district = jo.optString("district", data.district);
            data.longitude = jo.optString("longitude", data.longitude);
            data.latitude = jo.optString("latitude", data.latitude);
            data.altitude = jo.optString("altitude", data.altitude);
            return data;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getProvince() {
            return province;
        }

        @Override
        public String toString() {
            return "AreaInfoBean{" +
                    "province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", district='" + district + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", latitude='" + latitude + '\'' +
                    ", altitude='" + altitude + '\'' +
                    '}';
        }
    }

    /**
     * Current conditions; temperature, humidity and heat index stay as strings exactly as
     * received.
     */
    public static final class CurrentBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("temperature")
        private String temperature;
        @Expose
        @SerializedName("humidity")
        private String humidity;
        @Expose
        @SerializedName("heatIndex")
        private String heatIndex;
        @Expose
        @SerializedName("weather")
        private String weather;
        @Expose
        @SerializedName("weatherCode")
        private String weatherCode;
        @Expose
        @SerializedName("windDirection")
        private String windDirection;
        @Expose
        @SerializedName("windPower")
        private String windPower;

        public static CurrentBean fromJson(JSONObject jo) {
            if(jo == null) return null;
            CurrentBean data = new CurrentBean();
            // Each key falls back to its still-null field, so an absent key leaves that getter
            // returning null.
            data.temperature = jo.optString("temperature", data.temperature);
            data.humidity = jo.optString("humidity", data.humidity);
            data.heatIndex = jo.optString("heatIndex", data.heatIndex);
            data.weather = jo.optString("weather", data.weather);
            data.weatherCode = jo.optString("weatherCode", data.weatherCode);
            data.windDirection = jo.optString("windDirection", data.windDirection);
            data.windPower = jo.optString("windPower", data.windPower);
            return data;
        }

        public String getHeatIndex() {
            return heatIndex;
        }

        public String getHumidity() {
            return humidity;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeatherCode() {
            return weatherCode;
        }

        public String getWindDirection() {
            return windDirection;
        }

        public String getWindPower() {
            return windPower;
        }

        @Override
        public String toString() {
            return "CurrentBean{" +
                    "temperature='" + temperature + '\'' +
                    ", humidity='" + humidity + '\'' +
                    ", heatIndex='" + heatIndex + '\'' +
                    ", weather='" + weather + '\'' +
                    ", weatherCode='" + weatherCode + '\'' +
                    ", windDirection='" + windDirection + '\'' +
                    ", windPower='" + windPower + '\'' +
                    '}';
        }
    }

    /**
     * One hourly forecast entry built by parseHour24; wind direction and power are parsed but have
     * no getters in this class.
     */
    public static final class Hour24ListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("time")
        private String time;
        @Expose
        @SerializedName("temperature")
        private String temperature;
        @Expose
        @SerializedName("weather")
        private String weather;
        @Expose
        @SerializedName("weatherCode")
        private String weatherCode;
        @Expose
        @SerializedName("windDirection")
        private String windDirection;
        @Expose
        @SerializedName("windPower")
        private String windPower;

        public static Hour24ListBean fromJson(JSONObject jo) {
            if(jo == null) return null;
            Hour24ListBean data = new Hour24ListBean();
            // The time string is stored unparsed, so its format is whatever the feed sends.
            data.time = jo.optString("time", data.time);
            data.temperature = jo.optString("temperature", data.temperature);
            data.weather = jo.optString("weather", data.weather);
            data.weatherCode = jo.optString("weatherCode", data.weatherCode);
            data.windDirection = jo.optString("windDirection", data.windDirection);
            data.windPower = jo.optString("windPower", data.windPower);
            return data;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getTime() {
            return time;
        }

        public String getWeather() {
            return weather;
        }

        public String getWeatherCode() {
            return weatherCode;
        }
    }

    /**
     * Today's day and night forecast plus sunup and sunset strings, which WeatherBean exposes
     * through its AstroApis methods.
     */
    public static final class TodayBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("dayTemperature")
        private String dayTemperature;
        @Expose
        @SerializedName("dayWeather")
        private String dayWeather;
        @Expose
        @SerializedName("dayWeatherCode")
        private String dayWeatherCode;
        @Expose
        @SerializedName("nightTemperature")
        private String nightTemperature;
        @Expose
        @SerializedName("nightWeather")
        private String nightWeather;
        @Expose
        @SerializedName("nightWeatherCode")
        private String nightWeatherCode;
        @Expose
        @SerializedName("sunup")
        private String sunup;
        @Expose
        @SerializedName("sunset")
        private String sunset;
        @Expose
        @SerializedName("rainProb")
        private String rainProb;
        @Expose
        @SerializedName("dayWindDirection")
        private String dayWindDirection;
        @Expose
        @SerializedName("dayWindPower")
        private String dayWindPower;

        /**
         * Returns null for a null input, which is what lets getSunup and getSunset on the root
         * bean return null instead of throwing.
         */
        public static TodayBean fromJson(JSONObject jo) {
            if(jo == null) {
                return null;
            }
            TodayBean data = new TodayBean();
            data.dayTemperature = jo.optString("dayTemperature", data.dayTemperature);
            data.dayWeather = jo.optString("dayWeather", data.dayWeather);
            data.dayWeatherCode = jo.optString("dayWeatherCode", data.dayWeatherCode);
            data.nightTemperature = jo.optString("nightTemperature", data.nightTemperature);
            data.nightWeather = jo.optString("nightWeather", data.nightWeather);
            data.nightWeatherCode = jo.optString("nightWeatherCode", data.nightWeatherCode);
            // sunup and sunset are read as strings with no time parsing, so AstroApis callers
            // receive the raw feed text.
            data.sunup = jo.optString("sunup", data.sunup);
            data.sunset = jo.optString("sunset", data.sunset);
            data.rainProb = jo.optString("rainProb", data.rainProb);
            data.dayWindDirection = jo.optString("dayWindDirection", data.dayWindDirection);
            data.dayWindPower = jo.optString("dayWindPower", data.dayWindPower);
            return data;
        }

        public String getDayTemperature() {
            return dayTemperature;
        }

        public String getDayWeather() {
            return dayWeather;
        }

        public String getDayWeatherCode() {
            return dayWeatherCode;
        }

        public String getNightTemperature() {
            return nightTemperature;
        }

        public String getNightWeather() {
            return nightWeather;
        }

        public String getSunset() {
            return sunset;
        }

        public String getSunup() {
            return sunup;
        }

        @Override
        public String toString() {
            return "TodayBean{" +
                    "dayTemperature='" + dayTemperature + '\'' +
                    ", dayWeather='" + dayWeather + '\'' +
                    ", dayWeatherCode='" + dayWeatherCode + '\'' +
                    ", nightTemperature='" + nightTemperature + '\'' +
                    ", nightWeather='" + nightWeather + '\'' +
                    ", nightWeatherCode='" + nightWeatherCode + '\'' +
                    ", sunup='" + sunup + '\'' +
                    ", sunset='" + sunset + '\'' +
                    ", rainProb='" + rainProb + '\'' +
                    ", dayWindDirection='" + dayWindDirection + '\'' +
                    ", dayWindPower='" + dayWindPower + '\'' +
                    '}';
        }
    }

    /**
     * Same keys and parsing as TodayBean for the following day, but only the temperature and
     * weather getters are provided.
     */
    public static final class TomorrowBean implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        @SerializedName("dayTemperature")
        private String dayTemperature;
        @Expose
        @SerializedName("dayWeather")
        private String dayWeather;
        @Expose
        @SerializedName("dayWeatherCode")
        private String dayWeatherCode;
        @Expose
        @SerializedName("nightTemperature")
        private String nightTemperature;
        @Expose
        @SerializedName("nightWeather")
        private String nightWeather;
        @Expose
        @SerializedName("nightWeatherCode")
        private String nightWeatherCode;
        @Expose
        @SerializedName("sunup")
        private String sunup;
        @Expose
        @SerializedName("sunset")
        private String sunset;
        @Expose
        @SerializedName("rainProb")
        private String rainProb;
        @Expose
        @SerializedName("dayWindDirection")
        private String dayWindDirection;
        @Expose
        @SerializedName("dayWindPower")
        private String dayWindPower;

        public static TomorrowBean fromJson(JSONObject jo) {
            if(jo == null) return null;
            TomorrowBean data = new TomorrowBean();
            // Missing keys leave fields null, because each fallback is the field's default value.
            data.dayTemperature = jo.optString("dayTemperature", data.dayTemperature);
            data.dayWeather = jo.optString("dayWeather", data.dayWeather);
            data.dayWeatherCode = jo.optString("dayWeatherCode", data.dayWeatherCode);
            data.nightTemperature = jo.optString("nightTemperature", data.nightTemperature);
            data.nightWeather = jo.optString("nightWeather", data.nightWeather);
            data.nightWeatherCode = jo.optString("nightWeatherCode", data.nightWeatherCode);
            data.sunup = jo.optString("sunup", data.sunup);
            data.sunset = jo.optString("sunset", data.sunset);
            data.rainProb = jo.optString("rainProb", data.rainProb);
            data.dayWindDirection = jo.optString("dayWindDirection", data.dayWindDirection);
            data.dayWindPower = jo.optString("dayWindPower", data.dayWindPower);
            return data;
        }

        public String getDayTemperature() {
            return dayTemperature;
        }

        public String getDayWeather() {
            return dayWeather;
        }

        public String getDayWeatherCode() {
            return dayWeatherCode;
        }

        public String getNightTemperature() {
            return nightTemperature;
        }

        public String getNightWeather() {
            return nightWeather;
        }
    }

    /**
     * Short-term rain details: display texts, a numeric rain type, a summary, the nearest rain
     * area and a per-minute list.
     */
    public static class MinuteRain implements Serializable {
        private static final long serialVersionUID = 1L;

        @Expose
        @SerializedName("banner")
        private String banner;
        @Expose
        @SerializedName("notice")
        private String notice;
        @Expose
        @SerializedName("rainType")
        private int rainType;
        @Expose
        @SerializedName("abstractObj")
        private RainAbstract abstractObj;
        @Expose
        @SerializedName("nearRain")
        private NearRain nearRain;
        @Expose
        @SerializedName("minuterList")
        private List<MinuteRainItem> minuterList;

        /**
         * A null input yields null, but for a present object every field is non-null except
         * abstractObj and nearRain, which stay null when their sub-objects are absent.
         */
        public static MinuteRain fromJson(JSONObject jo) {
            if(jo == null) {
                return null;
            }
            MinuteRain data = new MinuteRain();
            // Explicit "" fallbacks keep banner and notice non-null, so callers can show them
            // without null checks.
            data.banner = jo.optString("banner" ,"");
            data.notice = jo.optString("notice" ,"");
            // org.json converts a numeric string such as "2" to 2 here; a missing or non-numeric
            // value gives 0.
            data.rainType = jo.optInt("rainType" ,0);
            data.abstractObj = RainAbstract.fromJson(jo.optJSONObject("abstractObj"));
            data.nearRain = NearRain.fromJson(jo.optJSONObject("nearRain"));
            // fromJsonArray always returns a list, so getMinuteList is never null for a parsed
            // MinuteRain, only possibly empty.
            data.minuterList = MinuteRainItem.fromJsonArray(jo.optJSONArray("minuterList"));
            return data;
        }

        public RainAbstract getRainAbstract() {
            return abstractObj;
        }

        public String getBanner() {
            return banner;
        }

        public List<MinuteRainItem> getMinuteList() {
            return minuterList;
        }

        public NearRain getNearRain() {
            return nearRain;
        }

        public String getNotice() {
            return notice;
        }

        public int getRainType() {
            return rainType;
        }

        /**
         * Rain summary; duration, start and timestamp are longs whose units are not defined by
         * this code, and all default to 0 when absent.
         */
        public static class RainAbstract implements Serializable {
            private static final long serialVersionUID = 1L;
            @Expose
            @SerializedName("weather")
            private String weather;
            @Expose
            @SerializedName("strength")
            private String strength;
            @Expose
            @SerializedName("duration")
            private long duration;
            @Expose
            @SerializedName("start")
            private long start;
            @Expose
            @SerializedName("explain")
            private String explain;

            @Expose
            @SerializedName("dbz")
            private int dbz;
            @Expose
            @SerializedName("timestamp")
            private long timestamp;

            /**
             * Every field gets an explicit default ("" or 0), so a present but empty object yields
             * a bean with no null strings.
             */
            public static RainAbstract fromJson(JSONObject jo) {
                if(jo == null) return null;
                RainAbstract data = new RainAbstract();
                data.weather = jo.optString("weather", "");
                data.strength = jo.optString("strength", "");
                data.duration = jo.optLong("duration", 0);
                data.start = jo.optLong("start", 0);
                data.explain = jo.optString("explain", "");
                data.dbz = jo.optInt("dbz", 0);
                data.timestamp = jo.optLong("timestamp", 0);
                return data;
            }

            public int getDbz() {
                return dbz;
            }

            public long getDuration() {
                return duration;
            }

            public String getExplain() {
                return explain;
            }

            public long getStart() {
                return start;
            }

            public String getStrength() {
                return strength;
            }

            public long getTimestamp() {
                return timestamp;
            }

            public String getWeather() {
                return weather;
            }
        }

        /**
         * Nearest rain area: an integer direction, a distance as a double and display strings.
         */
        public static class NearRain implements Serializable {
            private static final long serialVersionUID = 1L;

            @Expose
            @SerializedName("direction")
            private int direction;
            @Expose
            @SerializedName("weather")
            private String weather;
            @Expose
            @SerializedName("distance")
            private double distance;
            @Expose
            @SerializedName("text")
            private String text;

            public static NearRain fromJson(JSONObject jo) {
                if(jo == null) return null;
                NearRain data = new NearRain();
                data.direction = jo.optInt("direction", 0);
                data.weather = jo.optString("weather", "");
                // Missing distance becomes 0.0, which is indistinguishable from a real zero
                // distance.
                data.distance = jo.optDouble("distance", 0);
                data.text = jo.optString("text", "");
                return data;
            }

            public int getDirection() {
                return direction;
            }

            public double getDistance() {
                return distance;
            }

            public String getText() {
                return text;
            }

            public String getWeather() {
                return weather;
            }
        }

        /**
         * One minute-level rain entry with a weather string and an integer percent defaulting to
         * 0.
         */
        public static class MinuteRainItem implements Serializable {
            private static final long serialVersionUID = 1L;
            @Expose
            @SerializedName("weather")
            private String weather;
            @Expose
            @SerializedName("percent")
            private int percent;


            public static MinuteRainItem fromJson(JSONObject jo) {
                if(jo == null) return null;
                MinuteRainItem data = new MinuteRainItem();
                data.weather = jo.optString("weather", "");
                data.percent = jo.optInt("percent", 0);
                return data;
            }

            /**
             * Returns a new, possibly empty list and never null; a null array gives an empty list.
             */
            public static List<MinuteRainItem> fromJsonArray(JSONArray ja) {
                List<MinuteRainItem> data = new ArrayList<>();
                if(ja == null) {
                    return data;
                }
                // Entries that are not JSON objects are skipped, so result positions can shift
                // from array positions. Example: [{"percent":10}, 5, {"percent":20}] yields two
                // items with percents 10 and 20, the second at index 1 instead of 2.
                for(int i = 0; i < ja.length(); i++) {
                    JSONObject jo = ja.optJSONObject(i);
                    // The null check is needed because optJSONObject returns null for non-object
                    // entries, and MinuteRainItem.fromJson would otherwise return null and put a
                    // null element in the list.
                    if(jo != null) {
                        data.add(MinuteRainItem.fromJson(jo));
                    }
                }
                return data;
            }

            public int getPercent() {
                return percent;
            }

            public String getWeather() {
                return weather;
            }
        }
    }

}
