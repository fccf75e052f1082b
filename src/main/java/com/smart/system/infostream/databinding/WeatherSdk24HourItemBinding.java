/*
 * Gives typed, non-null access to the root and seven child views of the weather_sdk_24_hour_item
 * layout, whose root is a LineChart24ViewItemView. Both inflate overloads inflate the layout and
 * then call bind. bind looks up the children in a fixed order and either returns a filled holder
 * or throws a NullPointerException that names the first child not found. getRoot returns the
 * custom root type, so callers need no cast to reach it.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.weather.ui.LineChart24ViewItemView;

public final class WeatherSdk24HourItemBinding implements ViewBinding {
  /**
   * Holds the root as LineChart24ViewItemView; the cast in bind ensures that type before
   * construction.
   */
  @NonNull
  private final LineChart24ViewItemView rootView;

  /**
   * point1, space1 and space2 are Space views, yet each is required, so a layout without any of
   * them makes bind throw.
   */
  @NonNull
  public final Space point1;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final ImageView weatherIcon;

  private WeatherSdk24HourItemBinding(@NonNull LineChart24ViewItemView rootView,
      @NonNull Space point1, @NonNull Space space1, @NonNull Space space2,
      @NonNull TextView tvTemperature, @NonNull TextView tvTime, @NonNull TextView tvWeather,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.point1 = point1;
    this.space1 = space1;
    this.space2 = space2;
    this.tvTemperature = tvTemperature;
    this.tvTime = tvTime;
    this.tvWeather = tvWeather;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public LineChart24ViewItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdk24HourItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attach; the caller must add the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdk24HourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so false is passed here. When attachToParent is
    // true, a null parent would be dereferenced.
    View root = inflater.inflate(R.layout.weather_sdk_24_hour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdk24HourItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break jumps past the constructor with id still naming the failed lookup. For example, if
    // space2 and tvTime are both missing, only space2 is reported, because it is checked first.
    missingId: {
      id = R.id.point1;
      Space point1 = ViewBindings.findChildViewById(rootView, id);
      if (point1 == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWeather;
      TextView tvWeather = ViewBindings.findChildViewById(rootView, id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.weatherIcon;
      ImageView weatherIcon = ViewBindings.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type could raise ClassCastException.
      return new WeatherSdk24HourItemBinding((LineChart24ViewItemView) rootView, point1, space1,
          space2, tvTemperature, tvTime, tvWeather, weatherIcon);
    }
    // getResourceName makes the error readable, turning the failed id into a package:id/entry name
    // such as one ending in id/weatherIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
