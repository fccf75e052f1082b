/*
 * Binds the weather_sdk_summary_view layout, a LinearLayout root holding two TextViews and an
 * ImageView, into final fields. Both inflate overloads end in bind, which looks up each child by
 * ID and either builds the binding or throws. The constructor is private and bind calls it only
 * after all three lookups return non-null, so every field of a returned binding is set.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkSummaryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeatherInfo;

  @NonNull
  public final ImageView weatherImg;

  private WeatherSdkSummaryViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeatherInfo,
      @NonNull ImageView weatherImg) {
    this.rootView = rootView;
    this.tvTemperature = tvTemperature;
    this.tvWeatherInfo = tvWeatherInfo;
    this.weatherImg = weatherImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkSummaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkSummaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when a parent is given, so the parent only
    // supplies layout params and the add happens below; attachToParent true with a null parent
    // fails at parent.addView.
    View root = inflater.inflate(R.layout.weather_sdk_summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkSummaryViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // A break leaves this block with id still holding the ID looked up last, and the code after
    // the block turns that ID into a readable name.
    missingId: {
      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvWeatherInfo;
      TextView tvWeatherInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvWeatherInfo == null) {
        break missingId;
      }

      id = R.id.weatherImg;
      ImageView weatherImg = ViewBindings.findChildViewById(rootView, id);
      if (weatherImg == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here rather than a missing-view error.
      return new WeatherSdkSummaryViewBinding((LinearLayout) rootView, tvTemperature,
          tvWeatherInfo, weatherImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
