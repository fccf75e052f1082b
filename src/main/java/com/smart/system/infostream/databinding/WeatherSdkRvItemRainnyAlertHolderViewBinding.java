/*
 * Gives typed access to the weather_sdk_rv_item_rainny_alert_holder_view layout, which has nine
 * TextViews under a LinearLayout root. inflate creates the view tree from the layout resource and
 * hands it to bind, and bind can also be called directly on a view inflated elsewhere. Either way,
 * bind resolves all nine ids before it constructs, so every public field is non-null once an
 * instance exists.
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

public final class WeatherSdkRvItemRainnyAlertHolderViewBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView card1;

  @NonNull
  public final TextView card11;

  @NonNull
  public final TextView card2;

  @NonNull
  public final TextView card22;

  @NonNull
  public final TextView card3;

  @NonNull
  public final TextView card33;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvForecast;

  @NonNull
  public final TextView tvUpdateTime;

  private WeatherSdkRvItemRainnyAlertHolderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView card1, @NonNull TextView card11, @NonNull TextView card2,
      @NonNull TextView card22, @NonNull TextView card3, @NonNull TextView card33,
      @NonNull TextView tvAlert, @NonNull TextView tvForecast, @NonNull TextView tvUpdateTime) {
    this.rootView = rootView;
    this.card1 = card1;
    this.card11 = card11;
    this.card2 = card2;
    this.card22 = card22;
    this.card3 = card3;
    this.card33 = card33;
    this.tvAlert = tvAlert;
    this.tvForecast = tvForecast;
    this.tvUpdateTime = tvUpdateTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkRvItemRainnyAlertHolderViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root's layout_ attributes are not turned into
    // layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkRvItemRainnyAlertHolderViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the layout's own root, which bind expects to be
    // the LinearLayout.
    View root = inflater.inflate(R.layout.weather_sdk_rv_item_rainny_alert_holder_view, parent,
        false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true; the view is added only after
      // inflating finishes.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkRvItemRainnyAlertHolderViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each of the nine lookups overwrites id before its search, so at any break id names the view
    // that was just looked for.
    missingId: {
      id = R.id.card1;
      TextView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card11;
      TextView card11 = ViewBindings.findChildViewById(rootView, id);
      if (card11 == null) {
        break missingId;
      }

      id = R.id.card2;
      TextView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card22;
      TextView card22 = ViewBindings.findChildViewById(rootView, id);
      if (card22 == null) {
        break missingId;
      }

      id = R.id.card3;
      TextView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.card33;
      TextView card33 = ViewBindings.findChildViewById(rootView, id);
      if (card33 == null) {
        break missingId;
      }

      id = R.id.tv_alert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tv_forecast;
      TextView tvForecast = ViewBindings.findChildViewById(rootView, id);
      if (tvForecast == null) {
        break missingId;
      }

      id = R.id.tv_update_time;
      TextView tvUpdateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast then requires the root to be a
      // LinearLayout.
      return new WeatherSdkRvItemRainnyAlertHolderViewBinding((LinearLayout) rootView, card1, card11,
          card2, card22, card3, card33, tvAlert, tvForecast, tvUpdateTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message carries the resource name,
    // for example one ending in tv_update_time when only the last lookup fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
