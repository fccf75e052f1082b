/*
 * Binds the weather_sdk_search_city_result_view layout: a LinearLayout root holding a second
 * LinearLayout, emptyView, and a RecyclerView. inflate and bind follow the same path as the other
 * bindings in this package. An instance exists only when both children were found.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkSearchCityResultViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * emptyView and the root share the LinearLayout type, but the root is kept private and reached
   * through getRoot.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  private WeatherSdkSearchCityResultViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkSearchCityResultViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkSearchCityResultViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.weather_sdk_search_city_result_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkSearchCityResultViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // emptyView is checked before recyclerView, so when both are missing the message names
    // emptyView.
    missingId: {
      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new WeatherSdkSearchCityResultViewBinding((LinearLayout) rootView, emptyView,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The id's resource name goes into a NullPointerException; no null binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
