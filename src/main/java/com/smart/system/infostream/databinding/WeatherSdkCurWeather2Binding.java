/*
 * Binds the weather_sdk_cur_weather2 layout to thirteen typed view fields covering air quality,
 * broadcast, warning, refresh and text views. inflate places the layout's views inside the
 * supplied parent and calls bind on that parent, so the parent becomes the binding's root. bind
 * looks each child up in a fixed order and stops at the first missing id with a
 * NullPointerException naming it. Only when all thirteen are present does it construct the
 * instance.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.smart.system.weather.ui.warning.WeatherWarningView;

import java.util.Objects;

public final class WeatherSdkCurWeather2Binding implements ViewBinding {
  /**
   * Returned by getRoot; when built through inflate this is the caller's parent, so the binding
   * does not own a separate root view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout aqiContent;

  @NonNull
  public final TextView aqiDescription;

  @NonNull
  public final ImageView aqiImg;

  @NonNull
  public final LinearLayout btnBroadcast;

  /**
   * Typed as the project's WeatherWarningView, so bind fails with a ClassCastException if the view
   * under this id is of another class.
   */
  @NonNull
  public final WeatherWarningView btnWeatherWarning;

  /**
   * A LottieAnimationView, bound like any other view; nothing in this class starts or configures
   * an animation.
   */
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
  public final TextView tvTextSpeech;

  /**
   * AppCompatTextView rather than TextView, so the view under tvWeather must be that class or a
   * subclass of it.
   */
  @NonNull
  public final AppCompatTextView tvWeather;

  /**
   * Only bind calls this, passing the thirteen views it has already found, so no field of a built
   * instance is null.
   */
  private WeatherSdkCurWeather2Binding(@NonNull View rootView, @NonNull LinearLayout aqiContent,
      @NonNull TextView aqiDescription, @NonNull ImageView aqiImg,
      @NonNull LinearLayout btnBroadcast, @NonNull WeatherWarningView btnWeatherWarning,
      @NonNull LottieAnimationView hornView, @NonNull ProgressBar refreshProgressBar,
      @NonNull TextView tvError, @NonNull TextView tvOther, @NonNull TextView tvRefreshTime,
      @NonNull TextView tvTemperature, @NonNull TextView tvTextSpeech,
      @NonNull AppCompatTextView tvWeather) {
    this.rootView = rootView;
    this.aqiContent = aqiContent;
    this.aqiDescription = aqiDescription;
    this.aqiImg = aqiImg;
    this.btnBroadcast = btnBroadcast;
    this.btnWeatherWarning = btnWeatherWarning;
    this.hornView = hornView;
    this.refreshProgressBar = refreshProgressBar;
    this.tvError = tvError;
    this.tvOther = tvOther;
    this.tvRefreshTime = tvRefreshTime;
    this.tvTemperature = tvTemperature;
    this.tvTextSpeech = tvTextSpeech;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkCurWeather2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast on a null parent, since the layout is inflated into it and the same parent is
    // then passed to bind as the root.
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, so repeated calls on one parent add the views again.
    inflater.inflate(R.layout.weather_sdk_cur_weather2, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkCurWeather2Binding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call to the error path
    // while id still holds the failing id.
    missingId: {
      // Ids here use underscores, such as aqi_content, while the Java fields are camelCase; the id
      // is what must match the layout, not the field name.
      id = R.id.aqi_content;
      LinearLayout aqiContent = ViewBindings.findChildViewById(rootView, id);
      if (aqiContent == null) {
        break missingId;
      }

      id = R.id.aqi_description;
      TextView aqiDescription = ViewBindings.findChildViewById(rootView, id);
      if (aqiDescription == null) {
        break missingId;
      }

      id = R.id.aqi_img;
      ImageView aqiImg = ViewBindings.findChildViewById(rootView, id);
      if (aqiImg == null) {
        break missingId;
      }

      id = R.id.btnBroadcast;
      LinearLayout btnBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (btnBroadcast == null) {
        break missingId;
      }

      id = R.id.btnWeatherWarning;
      WeatherWarningView btnWeatherWarning = ViewBindings.findChildViewById(rootView, id);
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

      return new WeatherSdkCurWeather2Binding(rootView, aqiContent, aqiDescription, aqiImg,
          btnBroadcast, btnWeatherWarning, hornView, refreshProgressBar, tvError, tvOther,
          tvRefreshTime, tvTemperature, tvTextSpeech, tvWeather);
    }
    // getResourceName gives the resource name for the numeric id, which is what the exception
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
