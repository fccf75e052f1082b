/*
 * Binds the weather_sdk_rv_item_hour_rainny_leida layout to typed fields: a TextView label, a
 * RadarRainView and six row TextViews, all under a LinearLayout root. Callers either inflate a
 * fresh copy or call bind on an existing view, and both paths go through bind. bind checks the
 * eight ids one by one and builds the binding only when every one resolves. A missing id or a root
 * that is not a LinearLayout ends in an exception, never a partly filled binding.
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
import com.smart.system.weather.ui.RadarView.RadarRainView;

public final class WeatherSdkRvItemHourRainnyLeidaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RadarRainView radarRainView;

  /**
   * The three tvRowLabel fields and the three tvRowValue fields are final and set only in the
   * constructor, so they keep pointing at the views bind found.
   */
  @NonNull
  public final TextView tvRowLabel;

  @NonNull
  public final TextView tvRowLabel1;

  @NonNull
  public final TextView tvRowLabel2;

  @NonNull
  public final TextView tvRowValue;

  @NonNull
  public final TextView tvRowValue1;

  @NonNull
  public final TextView tvRowValue2;

  private WeatherSdkRvItemHourRainnyLeidaBinding(@NonNull LinearLayout rootView,
      @NonNull TextView label, @NonNull RadarRainView radarRainView, @NonNull TextView tvRowLabel,
      @NonNull TextView tvRowLabel1, @NonNull TextView tvRowLabel2, @NonNull TextView tvRowValue,
      @NonNull TextView tvRowValue1, @NonNull TextView tvRowValue2) {
    this.rootView = rootView;
    this.label = label;
    this.radarRainView = radarRainView;
    this.tvRowLabel = tvRowLabel;
    this.tvRowLabel1 = tvRowLabel1;
    this.tvRowLabel2 = tvRowLabel2;
    this.tvRowValue = tvRowValue;
    this.tvRowValue1 = tvRowValue1;
    this.tvRowValue2 = tvRowValue2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyLeidaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller adds getRoot() to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyLeidaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is the layout's own root rather than
    // parent; the optional addView follows.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_hour_rainny_leida, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemHourRainnyLeidaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order, so when several ids are missing the one reported is the first in
    // this sequence, for example label before radarRainView.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.radarRainView;
      RadarRainView radarRainView = ViewBindings.findChildViewById(rootView, id);
      if (radarRainView == null) {
        break missingId;
      }

      id = R.id.tv_row_label;
      TextView tvRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRowLabel == null) {
        break missingId;
      }

      id = R.id.tv_row_label1;
      TextView tvRowLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_row_label2;
      TextView tvRowLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_row_value;
      TextView tvRowValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue == null) {
        break missingId;
      }

      id = R.id.tv_row_value1;
      TextView tvRowValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue1 == null) {
        break missingId;
      }

      id = R.id.tv_row_value2;
      TextView tvRowValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRowValue2 == null) {
        break missingId;
      }

      return new WeatherSdkRvItemHourRainnyLeidaBinding((LinearLayout) rootView, label,
          radarRainView, tvRowLabel, tvRowLabel1, tvRowLabel2, tvRowValue, tvRowValue1, tvRowValue2
          );
    }
    // getResourceName turns the int id into its resource name for the message, for example the
    // name for tv_row_value2 when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
