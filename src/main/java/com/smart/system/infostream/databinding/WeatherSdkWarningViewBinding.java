/*
 * Binds the weather_sdk_warning_view layout, using the caller's parent as root. inflate attaches
 * the layout's views to that parent and then binds against the parent itself. bind requires an
 * ImageSwitcher and a TextView by ID, and getRoot hands back the container rather than a separate
 * layout root.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkWarningViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final TextView weatherWarningText;

  private WeatherSdkWarningViewBinding(@NonNull View rootView,
      @NonNull ImageSwitcher imageSwitcher, @NonNull TextView weatherWarningText) {
    this.rootView = rootView;
    this.imageSwitcher = imageSwitcher;
    this.weatherWarningText = weatherWarningText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkWarningViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave bind with nothing to search, so it fails here with a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this call attaches the views and returns that root; the result is
    // ignored because bind is given parent directly.
    inflater.inflate(R.layout.weather_sdk_warning_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkWarningViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.imageSwitcher;
      ImageSwitcher imageSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (imageSwitcher == null) {
        break missingId;
      }

      id = R.id.weatherWarningText;
      TextView weatherWarningText = ViewBindings.findChildViewById(rootView, id);
      if (weatherWarningText == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so any parent type is accepted.
      return new WeatherSdkWarningViewBinding(rootView, imageSwitcher, weatherWarningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
