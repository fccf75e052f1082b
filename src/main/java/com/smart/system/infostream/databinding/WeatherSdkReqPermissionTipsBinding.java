/*
 * Binds the weather_sdk_req_permission_tips layout, whose root is a LinearLayout that is also
 * exposed as reqPer, so no child lookup is needed. The inflate overloads create the view and hand
 * it to bind, which only wraps it.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

public final class WeatherSdkReqPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout reqPer;

  private WeatherSdkReqPermissionTipsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout reqPer) {
    this.rootView = rootView;
    this.reqPer = reqPer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the layout root are not turned into layout params, and
   * the caller attaches the view through getRoot.
   */
  @NonNull
  public static WeatherSdkReqPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkReqPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weather_sdk_req_permission_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherSdkReqPermissionTipsBinding bind(@NonNull View rootView) {
    // Guards against a null root so it fails here instead of producing a binding whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself serves as reqPer; the cast throws ClassCastException if the layout root
    // is not a LinearLayout.
    LinearLayout reqPer = (LinearLayout) rootView;

    return new WeatherSdkReqPermissionTipsBinding((LinearLayout) rootView, reqPer);
  }
}
