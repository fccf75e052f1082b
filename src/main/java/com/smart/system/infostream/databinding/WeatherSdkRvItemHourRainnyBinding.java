/*
 * Holds the views of the weather_sdk_rv_item_hour_rainny layout: the LinearLayout root, two
 * MarqueeTextView labels and a RainfallTrendChart. Both inflate overloads end in bind. bind finds
 * each child by id and passes the views to the private constructor, so an instance exists only
 * when all three were found.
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
import com.smart.system.weather.widget.MarqueeTextView;
import com.smart.system.weather.widget.rainfalltrend.RainfallTrendChart;

public final class WeatherSdkRvItemHourRainnyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MarqueeTextView label;

  @NonNull
  public final MarqueeTextView label1;

  @NonNull
  public final RainfallTrendChart lineChartRain;

  private WeatherSdkRvItemHourRainnyBinding(@NonNull LinearLayout rootView,
      @NonNull MarqueeTextView label, @NonNull MarqueeTextView label1,
      @NonNull RainfallTrendChart lineChartRain) {
    this.rootView = rootView;
    this.label = label;
    this.label1 = label1;
    this.lineChartRain = lineChartRain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that container, while
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_hour_rainny, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails here, so that pair needs a real
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.label;
      MarqueeTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label1;
      MarqueeTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.lineChartRain;
      RainfallTrendChart lineChartRain = ViewBindings.findChildViewById(rootView, id);
      if (lineChartRain == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new WeatherSdkRvItemHourRainnyBinding((LinearLayout) rootView, label, label1,
          lineChartRain);
    }
    // Example: if label and label1 are found but lineChartRain is absent, id is left at
    // R.id.lineChartRain, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
