/*
 * Binds the weather_sdk_rv_item_cur_weather layout, whose LinearLayout root must contain a
 * CurrentWeatherView3 with the curWeather ID. inflate builds the view tree and passes it to bind,
 * which checks for that child before wrapping the root.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.weather.ui.CurrentWeatherView3;

public final class WeatherSdkRvItemCurWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CurrentWeatherView3 curWeather;

  private WeatherSdkRvItemCurWeatherBinding(@NonNull LinearLayout rootView,
      @NonNull CurrentWeatherView3 curWeather) {
    this.rootView = rootView;
    this.curWeather = curWeather;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemCurWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemCurWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params; the view is attached below if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_cur_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemCurWeatherBinding bind(@NonNull View rootView) {
    int id = R.id.curWeather;
    CurrentWeatherView3 curWeather = ViewBindings.findChildViewById(rootView, id);
    if (curWeather == null) {
      // The resource name is looked up only on failure, so the message shows the ID's name rather
      // than its integer value.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout root is a LinearLayout; any other root type throws
    // ClassCastException.
    return new WeatherSdkRvItemCurWeatherBinding((LinearLayout) rootView, curWeather);
  }
}
