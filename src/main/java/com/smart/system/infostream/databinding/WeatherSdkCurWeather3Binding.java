/*
 * Binds the weather_sdk_cur_weather3 layout to ten typed view fields for air quality text, horn
 * button and animation, warning, refresh and temperature views. inflate adds the layout's views
 * into the given parent and binds that parent, which then serves as the root. bind resolves each
 * id in field order and throws a NullPointerException naming the first one absent; otherwise it
 * builds an instance whose fields are fixed for its lifetime.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.infostream.R;
import com.smart.system.weather.ui.warning.WeatherWarningView2;

import java.util.Objects;

public final class WeatherSdkCurWeather3Binding implements ViewBinding {
  /**
   * Root the fields were looked up under; through inflate this is the parent supplied by the
   * caller.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView aqiDescription;

  @NonNull
  public final ImageView btnHorn;

  /**
   * Typed as WeatherWarningView2, so the view carrying btnWeatherWarning in this layout must be
   * that class; a WeatherWarningView there would fail with a ClassCastException in bind.
   */
  @NonNull
  public final WeatherWarningView2 btnWeatherWarning;

  @NonNull
  public final LottieAnimationView hornView;

  @NonNull
  public final ProgressBar refreshProgressBar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvRefreshTime;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final AppCompatTextView tvWeather;

  /**
   * Reached only from bind once all ten lookups succeeded, so every field holds a found view.
   */
  private WeatherSdkCurWeather3Binding(@NonNull View rootView, @NonNull TextView aqiDescription,
      @NonNull ImageView btnHorn, @NonNull WeatherWarningView2 btnWeatherWarning,
      @NonNull LottieAnimationView hornView, @NonNull ProgressBar refreshProgressBar,
      @NonNull TextView tvError, @NonNull TextView tvOther, @NonNull TextView tvRefreshTime,
      @NonNull TextView tvTemperature, @NonNull AppCompatTextView tvWeather) {
    this.rootView = rootView;
    this.aqiDescription = aqiDescription;
    this.btnHorn = btnHorn;
    this.btnWeatherWarning = btnWeatherWarning;
    this.hornView = hornView;
    this.refreshProgressBar = refreshProgressBar;
    this.tvError = tvError;
    this.tvOther = tvOther;
    this.tvRefreshTime = tvRefreshTime;
    this.tvTemperature = tvTemperature;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkCurWeather3Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating because parent is both the inflation target and the root handed to
    // bind.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent; calling it again on the same parent
    // adds a second set.
    inflater.inflate(R.layout.weather_sdk_cur_weather3, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkCurWeather3Binding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    // Lookups run in the same order as the fields, so when several views are absent only the first
    // one in this order appears in the exception.
    missingId: {
      // This layout uses the camelCase id aqiDescription, unlike the aqi_description id looked up
      // by the cur_weather2 binding.
      id = R.id.aqiDescription;
      TextView aqiDescription = ViewBindings.findChildViewById(rootView, id);
      if (aqiDescription == null) {
        break missingId;
      }

      id = R.id.btnHorn;
      ImageView btnHorn = ViewBindings.findChildViewById(rootView, id);
      if (btnHorn == null) {
        break missingId;
      }

      id = R.id.btnWeatherWarning;
      WeatherWarningView2 btnWeatherWarning = ViewBindings.findChildViewById(rootView, id);
      if (btnWeatherWarning == null) {
        break missingId;
      }

      id = R.id.hornView;
      LottieAnimationView hornView = ViewBindings.findChildViewById(rootView, id);
      if (hornView == null) {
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

      id = R.id.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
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

      id = R.id.tvWeather;
      AppCompatTextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      return new WeatherSdkCurWeather3Binding(rootView, aqiDescription, btnHorn, btnWeatherWarning,
          hornView, refreshProgressBar, tvError, tvOther, tvRefreshTime, tvTemperature, tvWeather);
    }
    // id still holds the lookup that failed, because each break happens right after that id was
    // assigned; getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
