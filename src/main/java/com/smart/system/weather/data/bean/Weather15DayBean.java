/*
 * Holds one day of the 15-day forecast as plain strings read from JSON: the day and night weather
 * text and codes, the high and low temperatures, and the wind.
 */
package com.smart.system.weather.data.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** One day of the 15-day forecast. */
public class Weather15DayBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String date;
    private String week;
    private String dayWeather;
    /**
     * Codes are kept as strings; WeatherIconUtils.getDayIcon parses such a string and returns the
     * undefined icon when it is not a number.
     */
    private String dayWeatherCode;
    private String nightWeather;
    private String nightWeatherCode;
    /**
     * Temperatures stay as the text the server sends; a caller that needs numbers parses them
     * itself.
     */
    private String maxTemperature;
    private String minTemperature;
    private String wind;
    private String windPower;

    public static Weather15DayBean fromJson(JSONObject jo) {
        if (jo == null) return null;
        Weather15DayBean bean = new Weather15DayBean();
        // optString without a fallback turns each missing key into "", never null; a null object
        // gives a null bean.
        bean.date = jo.optString("date");
        bean.week = jo.optString("week");
        bean.dayWeather = jo.optString("dayWeather");
        bean.dayWeatherCode = jo.optString("dayWeatherCode");
        bean.nightWeather = jo.optString("nightWeather");
        bean.nightWeatherCode = jo.optString("nightWeatherCode");
        bean.maxTemperature = jo.optString("maxTemperature");
        bean.minTemperature = jo.optString("minTemperature");
        bean.wind = jo.optString("wind");
        bean.windPower = jo.optString("windPower");
        return bean;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayWeatherCode() {
        return dayWeatherCode;
    }

    public String getNightWeather() {
        return nightWeather;
    }

    public String getNightWeatherCode() {
        return nightWeatherCode;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public String getWind() {
        return wind;
    }

    public String getWindPower() {
        return windPower;
    }
}
