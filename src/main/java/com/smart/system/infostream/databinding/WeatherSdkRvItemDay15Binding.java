/*
 * Binds the weather_sdk_rv_item_day15 layout, a LinearLayout root with a
 * LineChart15DaysWeatherView and two TextViews, tvMore and tvTitle. bind looks the three children
 * up in a fixed order and throws on the first one missing. A layout lacking both tvMore and
 * tvTitle therefore reports only tvMore.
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
import com.smart.system.weather.ui.LineChart15DaysWeatherView;

public final class WeatherSdkRvItemDay15Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart15DaysWeatherView lineChart;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private WeatherSdkRvItemDay15Binding(@NonNull LinearLayout rootView,
      @NonNull LineChart15DaysWeatherView lineChart, @NonNull TextView tvMore,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemDay15Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, layout_ attributes on the layout root are not turned into
    // layout params, and the caller attaches the result itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemDay15Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached even when attaching is requested leaves the addView below as the only
    // place the view joins the parent.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_day15, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemDay15Binding bind(@NonNull View rootView) {
    int id = R.id.lineChart;
    LineChart15DaysWeatherView lineChart = ViewBindings.findChildViewById(rootView, id);
    if (lineChart == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // id is reassigned before each lookup, so the failure message names the view that was actually
    // missing.
    id = R.id.tvMore;
    TextView tvMore = ViewBindings.findChildViewById(rootView, id);
    if (tvMore == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Reached only when all three lookups succeeded, so every public field is non-null.
    return new WeatherSdkRvItemDay15Binding((LinearLayout) rootView, lineChart, tvMore, tvTitle);
  }
}
