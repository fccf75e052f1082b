/*
 * Binds the weather_sdk_select_area_item layout, whose root view is itself a MarqueeTextView. bind
 * does no child lookup: it casts the root and uses that one object both as the root and as tvArea.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.weather.widget.MarqueeTextView;

public final class WeatherSdkSelectAreaItemBinding implements ViewBinding {
  @NonNull
  private final MarqueeTextView rootView;

  /**
   * Same object as rootView, so changes made through tvArea and through getRoot() affect one view.
   */
  @NonNull
  public final MarqueeTextView tvArea;

  private WeatherSdkSelectAreaItemBinding(@NonNull MarqueeTextView rootView,
      @NonNull MarqueeTextView tvArea) {
    this.rootView = rootView;
    this.tvArea = tvArea;
  }

  @Override
  @NonNull
  public MarqueeTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkSelectAreaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkSelectAreaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_sdk_select_area_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkSelectAreaItemBinding bind(@NonNull View rootView) {
    // An explicit null check is used because there is no lookup here that could fail and report a
    // missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    MarqueeTextView tvArea = (MarqueeTextView) rootView;

    return new WeatherSdkSelectAreaItemBinding((MarqueeTextView) rootView, tvArea);
  }
}
