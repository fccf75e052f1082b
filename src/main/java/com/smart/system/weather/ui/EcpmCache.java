/*
 * Ties an embedded weather card to the weather SDK. refresh() puts the card into its loading
 * state, asks for the current weather, then fills the card and tells the host callback. With
 * auto-load on, refresh runs each time the card is attached to a window, so setAutoLoad has to be
 * called before the card is shown. Taps on the card go to the callback's onClick.
 */
package com.smart.system.weather.ui;

import android.content.Context;
import android.view.View;

import com.smart.system.commonlib.Callback2;
import com.smart.system.weather.IWeatherWidget;
import com.smart.system.weather.WeatherSdk;
import com.smart.system.weather.data.bean.WeatherBean;

/**
 * The host's handle on an embedded weather card (WeatherWidget2): it loads the current weather
 * into it, at once when shown if auto-load is on, else on refresh(); a tap reaches the callback.
 */
public class EcpmCache implements IWeatherWidget {
    private final WeatherWidget2 widget;
    private final IWeatherWidget.Callback callback;
    private boolean autoLoad;
    private boolean destroyed;

    public EcpmCache(Context context, WeatherWidget2 widget, IWeatherWidget.Callback callback) {
        this.widget = widget;
        this.callback = callback;
        widget.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClick(v);
            }
        });
        widget.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (autoLoad) {
                    refresh();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    @Override
    public View getView() {
        return widget;
    }

    @Override
    public void refresh() {
        widget.showLoading();
        WeatherSdk.getCurrentWeather(new Callback2<WeatherBean>() {
            @Override
            public void call(WeatherBean weather) {
                // After destroy(), a late answer is dropped, so neither the card nor the callback
                // hears of it.
                if (destroyed) {
                    return;
                }
                // A null weather or one without a current block makes the card show its error
                // line.
                widget.setWeather(weather);
                if (callback != null) {
                    callback.onWeatherLoaded(weather);
                }
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
