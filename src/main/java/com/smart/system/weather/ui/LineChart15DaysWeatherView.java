/*
 * Builds the 15-day chart in two passes. The first finds the lowest daily minimum and the highest
 * daily maximum over all days. The second adds one column per day, placed on that shared range,
 * with the high point first and the low point second. One line therefore runs through the highs
 * and another through the lows.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.smart.system.infostream.databinding.WeatherSdk15DaysItemBinding;
import com.smart.system.weather.data.bean.Weather15DayBean;

import java.util.List;

/** The 15-day forecast: a column a day, with lines through the highs and the lows. */
public class LineChart15DaysWeatherView extends TemperatureLineChart {

    public LineChart15DaysWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<Weather15DayBean> days) {
        // Old columns are removed even when the new list is null or empty, which leaves a blank
        // chart.
        clearColumns();
        if (days == null || days.isEmpty()) {
            return;
        }
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (Weather15DayBean day : days) {
            low = Math.min(low, parse(day.getMinTemperature()));
            high = Math.max(high, parse(day.getMaxTemperature()));
        }
        for (Weather15DayBean day : days) {
            WeatherSdk15DaysItemBinding item = WeatherSdk15DaysItemBinding.inflate(LayoutInflater.from(getContext()), this, false);
            ((LineChat15DayItemView) item.getRoot()).setDay(item, day, low, high);
            addColumn(item.getRoot(), item.point1, item.point2);
        }
    }
}
