/*
 * Binds the weather_sdk_dialog_locate_server_guide layout, whose root must be a FrameLayout, to
 * its content text and two button text views. Unlike the bindings that inflate into a parent,
 * inflate here creates a standalone root and adds it to parent only when asked, then hands that
 * root to bind.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class WeatherSdkDialogLocateServerGuideBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so getRoot returns the narrower type and bind casts its argument to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView tvContent;

  private WeatherSdkDialogLocateServerGuideBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkDialogLocateServerGuideBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root carries no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkDialogLocateServerGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach false so the inflater can take layout params from it without
    // attaching; attaching is done below.
    View root = inflater.inflate(R.layout.weather_sdk_dialog_locate_server_guide, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkDialogLocateServerGuideBinding bind(@NonNull View rootView) {
    // Every child view is required; the first one not found is reported by its id.
    int id;
    missingId: {
      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, so a root that is not a
      // FrameLayout fails here with a ClassCastException.
      return new WeatherSdkDialogLocateServerGuideBinding((FrameLayout) rootView, btnNegative,
          btnPositive, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
