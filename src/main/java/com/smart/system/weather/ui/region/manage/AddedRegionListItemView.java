/*
 * Binds one city row. The texts and marks are set at once, and for a city that is not
 * auto-located, today's weather is requested from the repository and shown when it arrives. The
 * region field ties a late answer to the binding that asked for it.
 */
package com.smart.system.weather.ui.region.manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.system.commonlib.Callback;
import com.smart.system.infostream.databinding.WeatherSdkCityListItemBinding;
import com.smart.system.weather.WeatherUtils;
import com.smart.system.weather.data.bean.AddedRegion;
import com.smart.system.weather.data.bean.WeatherBean;

import com.smart.system.weather.data.WeatherRepository;

/**
 * A row of the city list: the city's name (with the location mark for the located one), its
 * weather today, and the delete and order handles; the located city can't be deleted.
 */
public class AddedRegionListItemView extends LinearLayout {
    private final WeatherSdkCityListItemBinding binding;
    private AddedRegion region;

    public AddedRegionListItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        binding = WeatherSdkCityListItemBinding.inflate(LayoutInflater.from(context), this);
    }

    public View getDeleteView() {
        return binding.btnDelete;
    }

    public View getOrderView() {
        return binding.btnOrder;
    }

    public void setAddedRegion(AddedRegion region) {
        this.region = region;
        // A region without a name yet shows a placeholder.
        binding.tvCityName.setText(region.getName() != null ? region.getName() : "定位中");
        binding.icLocation.setVisibility(region.isAutoLocation() ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the row's layout the same for the located city.
        binding.btnDelete.setVisibility(region.isAutoLocation() ? INVISIBLE : VISIBLE);
        // The weather stays hidden until a result for this region arrives, so a reused row shows
        // no stale weather.
        binding.llWeather.setVisibility(INVISIBLE);
        if (region.isAutoLocation()) {
            return;
        }
        WeatherRepository.getInstance().loadRegionWeather(null, region, true, new Callback<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                // The answer is dropped when the row has since been bound to another region or
                // released, or when there is no today block.
                if (weather == null || AddedRegionListItemView.this.region != region || weather.getToday() == null) {
                    return;
                }
                binding.llWeather.setVisibility(VISIBLE);
                binding.iconWeather.setImageResource(WeatherUtils.getWeatherIcon(weather));
                // Shown as night temperature, then day temperature, joined by "~".
                binding.tvTemperatureRange.setText(weather.getToday().getNightTemperature() + "~" + weather.getToday().getDayTemperature() + "°");
            }
        });
    }

    public void release() {
        // Clearing the region makes any pending weather answer be dropped.
        region = null;
    }
}
