/*
 * Fills one hour's column and places its temperature point by splitting a fixed-height gap into
 * two spaces, one above the point and one below it.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.smart.system.infostream.databinding.WeatherSdk24HourItemBinding;
import com.smart.system.weather.data.bean.WeatherBean;
import com.smart.system.weather.icon.WeatherIconUtils;

/** One hour of the 24-hour chart: time, icon, weather, and its temperature placed on the scale. */
public class LineChart24ViewItemView extends LinearLayout {
    private static final int SCALE_DP = 60;

    public LineChart24ViewItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setHour(WeatherSdk24HourItemBinding item, WeatherBean.Hour24ListBean hour, int low, int high) {
        item.tvTime.setText(hour.getTime());
        item.tvWeather.setText(hour.getWeather());
        item.weatherIcon.setImageResource(WeatherIconUtils.getDayIcon(hour.getWeatherCode()));
        item.tvTemperature.setText(hour.getTemperature() + "°");
        // The scale is 60 dp in pixels. At density 2 it is 120, and with low 10, high 30 and 25
        // degrees, top is (30-25)*120/20 = 30. That makes space1 30 and space2 90, so the column's
        // total height is the same for every hour.
        int scale = Math.round(SCALE_DP * getResources().getDisplayMetrics().density);
        int top = TemperatureLineChart.offsetOf(TemperatureLineChart.parse(hour.getTemperature()), low, high, scale);
        item.space1.getLayoutParams().height = top;
        item.space2.getLayoutParams().height = scale - top;
    }
}
