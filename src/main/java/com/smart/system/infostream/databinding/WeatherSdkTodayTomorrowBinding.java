/*
 * Binds the weather_sdk_today_tomorrow layout: a LinearLayout root with two RelativeLayout groups
 * plus, for today and tomorrow alike, three TextViews and an ImageView, ten child views in all.
 * inflate creates the view tree and hands it to bind, which resolves the ten IDs in a fixed order
 * and fails on the first one absent. The public fields are final and set only through the private
 * constructor, so callers read them directly once inflate or bind returns.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkTodayTomorrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout todayContent;

  /**
   * Bound from R.id.today_info; the field names are camel case where the layout IDs use
   * underscores, as with today_t, tom_info and tom_weather_img.
   */
  @NonNull
  public final TextView todayInfo;

  @NonNull
  public final TextView todayT;

  @NonNull
  public final TextView todayView;

  @NonNull
  public final ImageView todayWeatherImg;

  @NonNull
  public final TextView tomInfo;

  @NonNull
  public final TextView tomT;

  @NonNull
  public final TextView tomView;

  @NonNull
  public final ImageView tomWeatherImg;

  @NonNull
  public final RelativeLayout tomorrowContent;

  /**
   * Private, so bind is the only caller, and it passes views in only after every lookup has
   * returned non-null.
   */
  private WeatherSdkTodayTomorrowBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout todayContent, @NonNull TextView todayInfo, @NonNull TextView todayT,
      @NonNull TextView todayView, @NonNull ImageView todayWeatherImg, @NonNull TextView tomInfo,
      @NonNull TextView tomT, @NonNull TextView tomView, @NonNull ImageView tomWeatherImg,
      @NonNull RelativeLayout tomorrowContent) {
    this.rootView = rootView;
    this.todayContent = todayContent;
    this.todayInfo = todayInfo;
    this.todayT = todayT;
    this.todayView = todayView;
    this.todayWeatherImg = todayWeatherImg;
    this.tomInfo = tomInfo;
    this.tomT = tomT;
    this.tomView = tomView;
    this.tomWeatherImg = tomWeatherImg;
    this.tomorrowContent = tomorrowContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkTodayTomorrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkTodayTomorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; when attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.weather_sdk_today_tomorrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkTodayTomorrowBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run in the order below, so if both today_info and tom_t were absent, id still holds
    // R.id.today_info at the break and only that name is reported.
    missingId: {
      id = R.id.todayContent;
      RelativeLayout todayContent = ViewBindings.findChildViewById(rootView, id);
      if (todayContent == null) {
        break missingId;
      }

      id = R.id.today_info;
      TextView todayInfo = ViewBindings.findChildViewById(rootView, id);
      if (todayInfo == null) {
        break missingId;
      }

      id = R.id.today_t;
      TextView todayT = ViewBindings.findChildViewById(rootView, id);
      if (todayT == null) {
        break missingId;
      }

      id = R.id.today_view;
      TextView todayView = ViewBindings.findChildViewById(rootView, id);
      if (todayView == null) {
        break missingId;
      }

      id = R.id.today_weather_img;
      ImageView todayWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (todayWeatherImg == null) {
        break missingId;
      }

      id = R.id.tom_info;
      TextView tomInfo = ViewBindings.findChildViewById(rootView, id);
      if (tomInfo == null) {
        break missingId;
      }

      id = R.id.tom_t;
      TextView tomT = ViewBindings.findChildViewById(rootView, id);
      if (tomT == null) {
        break missingId;
      }

      id = R.id.tom_view;
      TextView tomView = ViewBindings.findChildViewById(rootView, id);
      if (tomView == null) {
        break missingId;
      }

      id = R.id.tom_weather_img;
      ImageView tomWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (tomWeatherImg == null) {
        break missingId;
      }

      id = R.id.tomorrowContent;
      RelativeLayout tomorrowContent = ViewBindings.findChildViewById(rootView, id);
      if (tomorrowContent == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new WeatherSdkTodayTomorrowBinding((LinearLayout) rootView, todayContent, todayInfo,
          todayT, todayView, todayWeatherImg, tomInfo, tomT, tomView, tomWeatherImg, tomorrowContent);
    }
    // getResourceName returns the full name in package:type/entry form, so a missing today_t gives
    // a message ending in id/today_t; an ID unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
