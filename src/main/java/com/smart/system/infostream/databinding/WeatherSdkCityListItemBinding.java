/*
 * Holds typed references to the views of the weather_sdk_city_list_item layout, so callers use
 * fields such as btnDelete and tvCityName instead of looking views up by id. inflate adds the
 * layout's views directly into the given parent and hands that parent to bind. bind finds every
 * required child or throws, and otherwise builds one immutable instance whose root is the parent
 * itself.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.weather.widget.MarqueeTextView;

import java.util.Objects;

public final class WeatherSdkCityListItemBinding implements ViewBinding {
  /**
   * Root that every field below was looked up under; when created through inflate it is the
   * caller's parent, not a newly created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageView btnOrder;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final ImageView iconWeather;

  @NonNull
  public final LinearLayout llWeather;

  /**
   * Declared as the project's MarqueeTextView, so a plain TextView under this id would fail the
   * typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final MarqueeTextView tvCityName;

  @NonNull
  public final TextView tvTemperatureRange;

  /**
   * Private so instances come only from bind, after all seven children have been found; each field
   * is assigned once and never changes.
   */
  private WeatherSdkCityListItemBinding(@NonNull View rootView, @NonNull ImageView btnDelete,
      @NonNull ImageView btnOrder, @NonNull ImageView icLocation, @NonNull ImageView iconWeather,
      @NonNull LinearLayout llWeather, @NonNull MarqueeTextView tvCityName,
      @NonNull TextView tvTemperatureRange) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnOrder = btnOrder;
    this.icLocation = icLocation;
    this.iconWeather = iconWeather;
    this.llWeather = llWeather;
    this.tvCityName = tvCityName;
    this.tvTemperatureRange = tvTemperatureRange;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkCityListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with a message naming it, because the layout is inflated into
    // that parent and bound against it.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so calling this twice on one
    // parent adds the row's views a second time.
    inflater.inflate(R.layout.weather_sdk_city_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static WeatherSdkCityListItemBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnOrder;
      ImageView btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.icLocation;
      ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.iconWeather;
      ImageView iconWeather = ViewBindings.findChildViewById(rootView, id);
      if (iconWeather == null) {
        break missingId;
      }

      id = R.id.llWeather;
      LinearLayout llWeather = ViewBindings.findChildViewById(rootView, id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.tvCityName;
      MarqueeTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tvTemperatureRange;
      TextView tvTemperatureRange = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      return new WeatherSdkCityListItemBinding(rootView, btnDelete, btnOrder, icLocation,
          iconWeather, llWeather, tvCityName, tvTemperatureRange);
    }
    // Reached only through a break, so id still holds the lookup that just failed; getResourceName
    // turns that number into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
