package com.smart.system.weather.data.bean;

import java.util.List;

/** The sun's times and the hourly list, as the day-and-night views read them. */
public interface AstroApis {
    /**
     * Times come as strings as the server gives them. No format is checked here.
     */
    String getSunup();

    String getSunset();

    List<WeatherBean.Hour24ListBean> getHour24List();
}
