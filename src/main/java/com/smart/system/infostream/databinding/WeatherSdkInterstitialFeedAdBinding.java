/*
 * Holds the views of an interstitial feed ad layout: a RelativeLayout root containing a rounded ad
 * container and a close ImageView. inflate builds the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and throws NullPointerException naming the
 * first id it cannot find.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.uikit.round.RoundFrameLayout;

public final class WeatherSdkInterstitialFeedAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundFrameLayout adContainer;

  @NonNull
  public final ImageView btnClose;

  private WeatherSdkInterstitialFeedAdBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundFrameLayout adContainer, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkInterstitialFeedAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkInterstitialFeedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches; parent is used only for layout
    // parameters, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.weather_sdk_interstitial_feed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkInterstitialFeedAdBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the labeled block with id still holding the id that was not found.
    missingId: {
      id = R.id.adContainer;
      RoundFrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException.
      return new WeatherSdkInterstitialFeedAdBinding((RelativeLayout) rootView, adContainer,
          btnClose);
    }
    // getResourceName turns the numeric id into its resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
