/*
 * Maps the weather_sdk_search_city_result_list_item_view layout to four TextView fields under a
 * LinearLayout root. Callers inflate it, optionally attaching it to a parent, or bind an existing
 * view. Both reach bind, which resolves the four ids in field order and only then calls the
 * constructor.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkSearchCityResultListItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView city;

  @NonNull
  public final TextView district;

  /**
   * divider is bound as a TextView, so a view of another type under that id makes its assignment
   * in bind throw ClassCastException.
   */
  @NonNull
  public final TextView divider;

  @NonNull
  public final TextView suggestion;

  private WeatherSdkSearchCityResultListItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView city, @NonNull TextView district, @NonNull TextView divider,
      @NonNull TextView suggestion) {
    this.rootView = rootView;
    this.city = city;
    this.district = district;
    this.divider = divider;
    this.suggestion = suggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkSearchCityResultListItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes null and false, so the result stands alone until the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkSearchCityResultListItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_sdk_search_city_result_list_item_view, parent,
        false);
    if (attachToParent) {
      // Attaching happens only after inflation, and it needs a non-null parent when attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkSearchCityResultListItemViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.district;
      TextView district = ViewBindings.findChildViewById(rootView, id);
      if (district == null) {
        break missingId;
      }

      id = R.id.divider;
      TextView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.suggestion;
      TextView suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      // All four views were found; the root must also be a LinearLayout for this cast to succeed.
      return new WeatherSdkSearchCityResultListItemViewBinding((LinearLayout) rootView, city,
          district, divider, suggestion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if city is found but district is missing, the block breaks with id at
    // R.id.district, and divider and suggestion are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
