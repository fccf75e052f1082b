/*
 * Gives typed, non-null access to the root and three child views of the
 * smart_info_widget_hotlist_4x2_not_agreed layout. Inflation delegates to bind, which looks up the
 * children in a fixed order and throws, naming the first one absent, before any holder is built.
 * The root FrameLayout is also exposed as background, so both fields refer to one view.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class SmartInfoWidgetHotlist4x2NotAgreedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final TextView btnApply;

  @NonNull
  public final LinearLayout layerPrivacy;

  private SmartInfoWidgetHotlist4x2NotAgreedBinding(@NonNull FrameLayout rootView,
      @NonNull TextView appName, @NonNull FrameLayout background, @NonNull TextView btnApply,
      @NonNull LinearLayout layerPrivacy) {
    this.rootView = rootView;
    this.appName = appName;
    this.background = background;
    this.btnApply = btnApply;
    this.layerPrivacy = layerPrivacy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2NotAgreedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2NotAgreedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; attaching happens only in the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.smart_info_widget_hotlist_4x2_not_agreed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2NotAgreedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // appName is checked before the background cast. So if appName is missing, the break skips the
    // cast, and the message names appName even when the root is not a FrameLayout.
    missingId: {
      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // The root itself is background, so this cast throws ClassCastException when the root is not
      // a FrameLayout.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.btnApply;
      TextView btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.layerPrivacy;
      LinearLayout layerPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layerPrivacy == null) {
        break missingId;
      }

      // The rootView cast cannot fail here, because the same cast already succeeded for
      // background.
      return new SmartInfoWidgetHotlist4x2NotAgreedBinding((FrameLayout) rootView, appName,
          background, btnApply, layerPrivacy);
    }
    // id holds the last id assigned before the break; for example, a missing btnApply yields a
    // message ending in id/btnApply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
