/*
 * Fills one day's column with its texts and icons, then places the high and low points by top
 * margin within an 80 dp scale, using the range shared by all days.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smart.system.infostream.databinding.WeatherSdk15DaysItemBinding;
import com.smart.system.weather.data.bean.Weather15DayBean;
import com.smart.system.weather.icon.WeatherIconUtils;

/** One day of the 15-day chart: date, day and night weather, and its high and low placed on the scale. */
public class LineChat15DayItemView extends LinearLayout {
    private static final int SCALE_DP = 80;

    public LineChat15DayItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setDay(WeatherSdk15DaysItemBinding item, Weather15DayBean day, int low, int high) {
        item.tvWeek.setText(day.getWeek());
        item.tvDate.setText(day.getDate());
        item.tvDayWeather.setText(day.getDayWeather());
        // The day icon comes from the day code and the night icon from the night code, each from
        // its own icon set.
        item.dayWeatherIcon.setImageResource(WeatherIconUtils.getDayIcon(day.getDayWeatherCode()));
        item.tvMaxTemperature.setText(day.getMaxTemperature() + "°");
        item.tvMinTemperature.setText(day.getMinTemperature() + "°");
        item.nightWeatherIcon.setImageResource(WeatherIconUtils.getNightIcon(day.getNightWeatherCode()));
        item.tvNightWeather.setText(day.getNightWeather());
        item.tvWind.setText(day.getWind());
        item.tvWindPower.setText(day.getWindPower());
        // At density 3 the scale is 240 px. With range 5 to 25, a high of 20 gets a top margin of
        // (25-20)*240/20 = 60 and a low of 10 gets 180. The casts require both points to sit in a
        // FrameLayout.
        int scale = Math.round(SCALE_DP * getResources().getDisplayMetrics().density);
        ((FrameLayout.LayoutParams) item.point1.getLayoutParams()).topMargin =
                TemperatureLineChart.offsetOf(TemperatureLineChart.parse(day.getMaxTemperature()), low, high, scale);
        ((FrameLayout.LayoutParams) item.point2.getLayoutParams()).topMargin =
                TemperatureLineChart.offsetOf(TemperatureLineChart.parse(day.getMinTemperature()), low, high, scale);
    }
}
