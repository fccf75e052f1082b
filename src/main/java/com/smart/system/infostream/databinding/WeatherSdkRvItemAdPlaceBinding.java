/*
 * Binds the weather_sdk_rv_item_ad_place layout, a FrameLayout root holding one required child,
 * adViewContainer. bind looks that child up and fails with the missing ID's name if it is absent.
 * It stores the root twice, privately for getRoot and in the public rootView field, so both refer
 * to the same view.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkRvItemAdPlaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout rootView;

  private WeatherSdkRvItemAdPlaceBinding(@NonNull FrameLayout rootView_,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout rootView) {
    this.rootView_ = rootView_;
    this.adViewContainer = adViewContainer;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static WeatherSdkRvItemAdPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemAdPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the view when requested,
    // and then parent must not be null.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_ad_place, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemAdPlaceBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's children, not the root itself, so this ID must sit on
    // a descendant.
    int id = R.id.adViewContainer;
    FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
    if (adViewContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    FrameLayout rootView_ = (FrameLayout) rootView;

    return new WeatherSdkRvItemAdPlaceBinding((FrameLayout) rootView, adViewContainer, rootView_);
  }
}
