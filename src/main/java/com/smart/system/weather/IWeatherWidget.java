package com.smart.system.weather;

import android.view.View;

import com.smart.system.weather.data.bean.WeatherBean;

/** A weather card for a host's own screen: its view, a refresh, and its release. */
public interface IWeatherWidget {

    View getView();

    void refresh();

    void destroy();

    interface Callback {
        /** The card's weather, or null when it could not be loaded. */
        void onWeatherLoaded(WeatherBean weather);

        void onClick(View view);
    }
}
