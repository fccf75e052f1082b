/*
 * Binds the weather_sdk_widget_1 layout into a parent supplied by the caller and exposes twelve of
 * its child views. Besides six plain TextViews and an ImageView, these are a LottieAnimationView,
 * a ProgressBar, an AppCompatTextView, a FrameLayout and a LinearLayout. inflate adds the layout's
 * views to the parent and passes that parent to bind, so the parent becomes the root that getRoot
 * returns. bind checks the twelve IDs in a fixed order, stops at the first absent one and throws
 * with its resource name, so a returned binding has every field non-null.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.infostream.R;

public final class WeatherSdkWidget1Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The layout must declare a FrameLayout, or a subclass of it, under btnBroadcast, since the
   * assignment in bind casts to this type.
   */
  @NonNull
  public final FrameLayout btnBroadcast;

  @NonNull
  public final LottieAnimationView hornView;

  @NonNull
  public final ImageView iconWeather;

  @NonNull
  public final ProgressBar refreshProgressBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvRefreshTime;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextView tvTextSpeech;

  /**
   * tvWeather needs an AppCompatTextView or a subclass; a plain TextView under this ID fails the
   * cast in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvWeather;

  @NonNull
  public final TextView tvWindPower;

  @NonNull
  public final LinearLayout v1;

  private WeatherSdkWidget1Binding(@NonNull View rootView, @NonNull FrameLayout btnBroadcast,
      @NonNull LottieAnimationView hornView, @NonNull ImageView iconWeather,
      @NonNull ProgressBar refreshProgressBar, @NonNull TextView tvError,
      @NonNull TextView tvRefreshTime, @NonNull TextView tvTemperature,
      @NonNull TextView tvTemperatureRange, @NonNull TextView tvTextSpeech,
      @NonNull AppCompatTextView tvWeather, @NonNull TextView tvWindPower,
      @NonNull LinearLayout v1) {
    this.rootView = rootView;
    this.btnBroadcast = btnBroadcast;
    this.hornView = hornView;
    this.iconWeather = iconWeather;
    this.refreshProgressBar = refreshProgressBar;
    this.tvError = tvError;
    this.tvRefreshTime = tvRefreshTime;
    this.tvTemperature = tvTemperature;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvTextSpeech = tvTextSpeech;
    this.tvWeather = tvWeather;
    this.tvWindPower = tvWindPower;
    this.v1 = v1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkWidget1Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // bind searches the parent for the children, so a null parent is rejected before inflation
    // with a NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root makes the inflater attach the views to it; the returned view is not
    // used because bind is handed parent itself.
    inflater.inflate(R.layout.weather_sdk_widget_1, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkWidget1Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // If the inflated tree lacked both tvError and tvWindPower, id holds R.id.tvError, the fifth
    // ID checked, when the break runs, so only tvError appears in the message.
    missingId: {
      id = R.id.btnBroadcast;
      FrameLayout btnBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadcast == null) {
        break missingId;
      }

      id = R.id.hornView;
      LottieAnimationView hornView = ViewBindings.findChildViewById(rootView, id);
      if (hornView == null) {
        break missingId;
      }

      id = R.id.iconWeather;
      ImageView iconWeather = ViewBindings.findChildViewById(rootView, id);
      if (iconWeather == null) {
        break missingId;
      }

      id = R.id.refreshProgressBar;
      ProgressBar refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgressBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvRefreshTime;
      TextView tvRefreshTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshTime == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTemperatureRange;
      TextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      id = R.id.tvTextSpeech;
      TextView tvTextSpeech = ViewBindings.findChildViewById(rootView, id);
      if (tvTextSpeech == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tvWindPower;
      TextView tvWindPower = ViewBindings.findChildViewById(rootView, id);
      if (tvWindPower == null) {
        break missingId;
      }

      id = R.id.v1;
      LinearLayout v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      // rootView is passed uncast as a View, so the parent can be any ViewGroup type.
      return new WeatherSdkWidget1Binding(rootView, btnBroadcast, hornView, iconWeather,
          refreshProgressBar, tvError, tvRefreshTime, tvTemperature, tvTemperatureRange,
          tvTextSpeech, tvWeather, tvWindPower, v1);
    }
    // The name comes back in package:type/entry form, for example ending in id/tvError; an ID the
    // resources do not know throws Resources.NotFoundException instead of the NullPointerException
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
