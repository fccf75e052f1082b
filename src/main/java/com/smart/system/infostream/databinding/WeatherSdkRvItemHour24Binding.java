/*
 * Binds the weather_sdk_rv_item_hour24 layout, a LinearLayout root containing a LineChart24View
 * and a title TextView. inflate creates the tree, and bind checks that both children exist before
 * wrapping them. getRoot returns the root for adding to a container.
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
import com.smart.system.weather.ui.LineChart24View;

public final class WeatherSdkRvItemHour24Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LineChart24View lineChart;

  @NonNull
  public final TextView tvTitle;

  private WeatherSdkRvItemHour24Binding(@NonNull LinearLayout rootView,
      @NonNull LineChart24View lineChart, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.lineChart = lineChart;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemHour24Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result must be attached by the caller through getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemHour24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_hour24, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes addView throw NullPointerException, so
      // callers asking to attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemHour24Binding bind(@NonNull View rootView) {
    // The lookup runs lineChart first, then tvTitle; if both are missing, the exception names only
    // lineChart's ID.
    int id = R.id.lineChart;
    LineChart24View lineChart = ViewBindings.findChildViewById(rootView, id);
    if (lineChart == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.tvTitle;
    TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Reached only when both children were found; the root cast expects a LinearLayout.
    return new WeatherSdkRvItemHour24Binding((LinearLayout) rootView, lineChart, tvTitle);
  }
}
