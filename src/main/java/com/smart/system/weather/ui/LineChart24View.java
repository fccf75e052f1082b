/*
 * Builds the 24-hour chart. The range is the lowest and highest hourly temperature, and each hour
 * gets a column whose single point is placed on that range, so one line runs through all hours.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.smart.system.infostream.databinding.WeatherSdk24HourItemBinding;
import com.smart.system.weather.data.bean.WeatherBean;

import java.util.List;

/** The next 24 hours: a column an hour, with the temperature line. */
public class LineChart24View extends TemperatureLineChart {

    public LineChart24View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<WeatherBean.Hour24ListBean> hours) {
        // Clearing first means a null or empty list leaves an empty chart.
        clearColumns();
        if (hours == null || hours.isEmpty()) {
            return;
        }
        int low = Integer.MAX_VALUE;
        int high = Integer.MIN_VALUE;
        for (WeatherBean.Hour24ListBean hour : hours) {
            low = Math.min(low, parse(hour.getTemperature()));
            high = Math.max(high, parse(hour.getTemperature()));
        }
        for (WeatherBean.Hour24ListBean hour : hours) {
            WeatherSdk24HourItemBinding item = WeatherSdk24HourItemBinding.inflate(LayoutInflater.from(getContext()), this, false);
            ((LineChart24ViewItemView) item.getRoot()).setHour(item, hour, low, high);
            // setHour sets the space heights before the column is added, so its first layout
            // already uses them.
            addColumn(item.getRoot(), item.point1);
        }
    }
}
