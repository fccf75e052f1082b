/*
 * Gives typed, non-null access to the root and twelve child views of the weather_sdk_15_days_item
 * layout, whose root is a LineChat15DayItemView. Unlike the hotlist bindings, no child field
 * doubles as the root. getRoot returns the custom view type, so callers can use its own methods
 * without a cast. Both inflate overloads inflate the layout and pass the root to bind. bind checks
 * every child in field order and either builds the holder or throws, naming the first one absent.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.weather.ui.LineChat15DayItemView;

public final class WeatherSdk15DaysItemBinding implements ViewBinding {
  /**
   * Typed as LineChat15DayItemView rather than View, which the cast in bind guarantees before the
   * constructor ever runs.
   */
  @NonNull
  private final LineChat15DayItemView rootView;

  @NonNull
  public final ImageView dayWeatherIcon;

  @NonNull
  public final ImageView nightWeatherIcon;

  /**
   * point1 and point2 are Space views but are required like every other child, so removing either
   * from the layout makes bind throw.
   */
  @NonNull
  public final Space point1;

  @NonNull
  public final Space point2;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDayWeather;

  @NonNull
  public final TextView tvMaxTemperature;

  @NonNull
  public final TextView tvMinTemperature;

  @NonNull
  public final TextView tvNightWeather;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvWind;

  @NonNull
  public final TextView tvWindPower;

  private WeatherSdk15DaysItemBinding(@NonNull LineChat15DayItemView rootView,
      @NonNull ImageView dayWeatherIcon, @NonNull ImageView nightWeatherIcon,
      @NonNull Space point1, @NonNull Space point2, @NonNull TextView tvDate,
      @NonNull TextView tvDayWeather, @NonNull TextView tvMaxTemperature,
      @NonNull TextView tvMinTemperature, @NonNull TextView tvNightWeather,
      @NonNull TextView tvWeek, @NonNull TextView tvWind, @NonNull TextView tvWindPower) {
    this.rootView = rootView;
    this.dayWeatherIcon = dayWeatherIcon;
    this.nightWeatherIcon = nightWeatherIcon;
    this.point1 = point1;
    this.point2 = point2;
    this.tvDate = tvDate;
    this.tvDayWeather = tvDayWeather;
    this.tvMaxTemperature = tvMaxTemperature;
    this.tvMinTemperature = tvMinTemperature;
    this.tvNightWeather = tvNightWeather;
    this.tvWeek = tvWeek;
    this.tvWind = tvWind;
    this.tvWindPower = tvWindPower;
  }

  @Override
  @NonNull
  public LineChat15DayItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdk15DaysItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params; a list
    // adapter would normally use the three-argument overload instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdk15DaysItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout params to the root, while false defers attaching to the addView
    // below. When attachToParent is true, parent must be non-null there.
    View root = inflater.inflate(R.layout.weather_sdk_15_days_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdk15DaysItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The twelve lookups run in the order the fields are declared, and a break leaves id at the
    // failed one. For example, if tvDate and tvWind are both absent, the search stops at tvDate.
    // Only tvDate is named, and tvWind is never looked up.
    missingId: {
      id = R.id.dayWeatherIcon;
      ImageView dayWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (dayWeatherIcon == null) {
        break missingId;
      }

      id = R.id.nightWeatherIcon;
      ImageView nightWeatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (nightWeatherIcon == null) {
        break missingId;
      }

      id = R.id.point1;
      Space point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.point2;
      Space point2 = ViewBindings.findChildViewById(rootView, id);
      if (point2 == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDayWeather;
      TextView tvDayWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvDayWeather == null) {
        break missingId;
      }

      id = R.id.tvMaxTemperature;
      TextView tvMaxTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxTemperature == null) {
        break missingId;
      }

      id = R.id.tvMinTemperature;
      TextView tvMinTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvMinTemperature == null) {
        break missingId;
      }

      id = R.id.tvNightWeather;
      TextView tvNightWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvNightWeather == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvWind;
      TextView tvWind = ViewBindings.findChildViewById(rootView, id);
      if (tvWind == null) {
        break missingId;
      }

      id = R.id.tvWindPower;
      TextView tvWindPower = ViewBindings.findChildViewById(rootView, id);
      if (tvWindPower == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. So a missing child is reported
      // before a root of another type would raise ClassCastException.
      return new WeatherSdk15DaysItemBinding((LineChat15DayItemView) rootView, dayWeatherIcon,
          nightWeatherIcon, point1, point2, tvDate, tvDayWeather, tvMaxTemperature,
          tvMinTemperature, tvNightWeather, tvWeek, tvWind, tvWindPower);
    }
    // getResourceName gives the package:type/entry form, so a missing tvWeek produces a message
    // ending in id/tvWeek.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
