/*
 * Binds the weather_sdk_rv_item_rainny_trend_holder_view layout, whose LinearLayout root holds two
 * TextView labels and a RainfallTrendChart. The inflate overloads build the tree and delegate to
 * bind. bind finds label, label1 and lineChartRain in that order and constructs the binding only
 * if all three exist.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.weather.widget.rainfalltrend.RainfallTrendChart;

public final class WeatherSdkRvItemRainnyTrendHolderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * label and label1 are plain TextViews here, unlike the MarqueeTextView fields of the same names
   * in WeatherSdkRvItemHourRainnyBinding.
   */
  @NonNull
  public final TextView label;

  @NonNull
  public final TextView label1;

  @NonNull
  public final RainfallTrendChart lineChartRain;

  private WeatherSdkRvItemRainnyTrendHolderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label, @NonNull TextView label1,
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
  public static WeatherSdkRvItemRainnyTrendHolderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemRainnyTrendHolderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_rainny_trend_holder_view, parent,
        false);
    // A true attachToParent with a null parent throws here, after inflation has already run.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemRainnyTrendHolderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Two of three views present is not enough: any single null exits the block and skips the
    // constructor.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label1;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.lineChartRain;
      RainfallTrendChart lineChartRain = ViewBindings.findChildViewById(rootView, id);
      if (lineChartRain == null) {
        break missingId;
      }

      return new WeatherSdkRvItemRainnyTrendHolderViewBinding((LinearLayout) rootView, label,
          label1, lineChartRain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: a layout without label fails on the first lookup, so the message names label even
    // if the other two are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
