/*
 * Inflates the card layout into itself and switches between three looks. Loading shows the spinner
 * and hides the error line. The error look appears when there is no weather or no current block.
 * The filled look shows the current weather, wind, air quality and update time.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.smart.system.infostream.databinding.WeatherSdkWidget2Binding;
import com.smart.system.weather.WeatherUtils;
import com.smart.system.weather.data.bean.WeatherBean;

/** The embeddable weather card: the current weather, air quality and update time, or the error line. */
public class WeatherWidget2 extends LinearLayout {
    private final WeatherSdkWidget2Binding binding;

    public WeatherWidget2(Context context) {
        super(context);
        setOrientation(VERTICAL);
        binding = WeatherSdkWidget2Binding.inflate(LayoutInflater.from(context), this);
    }

    public void showLoading() {
        binding.refreshProgressBar.setVisibility(VISIBLE);
        binding.tvError.setVisibility(GONE);
    }

    public void setWeather(WeatherBean weather) {
        binding.refreshProgressBar.setVisibility(GONE);
        // In the error case only the spinner and the error line change. The weather texts keep
        // whatever the last good load set.
        binding.tvError.setVisibility(weather == null || weather.getCurrent() == null ? VISIBLE : GONE);
        if (weather == null || weather.getCurrent() == null) {
            binding.tvError.setText("天气获取失败，点击重试");
            return;
        }
        WeatherBean.CurrentBean current = weather.getCurrent();
        binding.tvWeather.setText(current.getWeather());
        binding.tvTemperature.setText(current.getTemperature() + "°");
        binding.tvOther.setText(WeatherUtils.getLocationText(weather) + "  " + current.getWindDirection() + current.getWindPower());
        // The air row is hidden when there is no AQI info, and its text is set only when the info
        // is present.
        binding.aqiContent.setVisibility(weather.getAqiInfo() != null ? VISIBLE : GONE);
        if (weather.getAqiInfo() != null) {
            binding.aqiDescription.setText("空气" + weather.getAqiInfo().getQuality());
        }
        // The update time and the spoken text both come from WeatherUtils, built from the same
        // weather.
        binding.tvRefreshTime.setText(WeatherUtils.formatCreateTime(weather) + " 更新");
        binding.tvTextSpeech.setText(WeatherUtils.buildBroadcastText(weather, false));
    }
}
