/*
 * Binds the weather_sdk_cur_weather layout to twelve typed view fields for broadcast, horn
 * animation, weather icon, refresh, temperature, wind and text views. inflate puts the layout's
 * views into the supplied parent and binds that parent, so the binding's root is the caller's view
 * group. bind fetches each child by id in field order and stops at the first missing one with a
 * NullPointerException that names it; only a complete set reaches the private constructor.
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

import java.util.Objects;

public final class WeatherSdkCurWeatherBinding implements ViewBinding {
  /**
   * Root returned by getRoot; through inflate it is the caller's parent rather than a view this
   * class created.
   */
  @NonNull
  private final View rootView;

  /**
   * btnBroadcast is a FrameLayout here, while the cur_weather2 binding expects a LinearLayout
   * under the same id; the type must match the view in this layout.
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
   * AppCompatTextView, so the view under tvWeather must be that class or a subclass, or the
   * assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView tvWeather;

  @NonNull
  public final TextView tvWindPower;

  @NonNull
  public final LinearLayout v1;

  /**
   * Private and called only by bind after all twelve lookups succeed, so no field is ever null and
   * none is reassigned.
   */
  private WeatherSdkCurWeatherBinding(@NonNull View rootView, @NonNull FrameLayout btnBroadcast,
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
  public static WeatherSdkCurWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with a named message, since the layout is inflated into it and it
    // becomes the root.
    Objects.requireNonNull(parent, "parent");
    // Two-argument inflate attaches the views to parent; calling this twice on the same parent
    // adds the views twice.
    inflater.inflate(R.layout.weather_sdk_cur_weather, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkCurWeatherBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and leaving id
    // set to the id that was not found.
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

      // Only reached when none of the twelve lookups broke out, so every argument here is a found
      // view.
      return new WeatherSdkCurWeatherBinding(rootView, btnBroadcast, hornView, iconWeather,
          refreshProgressBar, tvError, tvRefreshTime, tvTemperature, tvTemperatureRange,
          tvTextSpeech, tvWeather, tvWindPower, v1);
    }
    // getResourceName converts the failing numeric id into its resource name so the message
    // identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
