/*
 * Gives typed access to the smart_info_widget_hotlist_4x2_error layout: the root FrameLayout,
 * which is also exposed as background, and its layerError container. Inflation goes through bind,
 * which fails fast when layerError cannot be found.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class SmartInfoWidgetHotlist4x2ErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final LinearLayout layerError;

  private SmartInfoWidgetHotlist4x2ErrorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull LinearLayout layerError) {
    this.rootView = rootView;
    this.background = background;
    this.layerError = layerError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2ErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2ErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done by the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.smart_info_widget_hotlist_4x2_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2ErrorBinding bind(@NonNull View rootView) {
    // The cast happens before the lookup, so a root that is not a FrameLayout raises
    // ClassCastException before layerError is checked.
    FrameLayout background = (FrameLayout) rootView;

    // With only one required child, no labeled block is needed. Its id is passed directly to both
    // the lookup and the error message.
    LinearLayout layerError = ViewBindings.findChildViewById(rootView, R.id.layerError);
    if (layerError == null) {
      String missingId = rootView.getResources().getResourceName(R.id.layerError);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SmartInfoWidgetHotlist4x2ErrorBinding((FrameLayout) rootView, background,
        layerError);
  }
}
