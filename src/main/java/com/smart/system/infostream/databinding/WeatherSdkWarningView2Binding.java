/*
 * Binds the weather_sdk_warning_view2 layout into a parent supplied by the caller. inflate adds
 * the layout's views straight into that parent and then calls bind on the parent. The binding
 * holds the parent as its root, plus an ImageSwitcher and a TextView, so getRoot returns the
 * container passed in, not a view created by the layout.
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

public final class WeatherSdkWarningView2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageSwitcher imageSwitcher;

  @NonNull
  public final TextView weatherWarningText;

  private WeatherSdkWarningView2Binding(@NonNull View rootView,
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
  public static WeatherSdkWarningView2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // bind needs a root to search, so a null parent is rejected up front with a
    // NullPointerException whose message is parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.weather_sdk_warning_view2, parent);
    // If the parent already held views with these IDs before this inflation, the lookups can
    // return those earlier views.
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkWarningView2Binding bind(@NonNull View rootView) {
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

      return new WeatherSdkWarningView2Binding(rootView, imageSwitcher, weatherWarningText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
