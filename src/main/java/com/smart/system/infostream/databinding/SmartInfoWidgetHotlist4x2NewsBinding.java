/*
 * Gives typed, non-null access to the root and six child views of the
 * smart_info_widget_hotlist_4x2_news layout. Both inflate overloads end in bind. bind first takes
 * the root as background, then checks each child in a fixed order. It either returns a filled
 * holder or throws a NullPointerException that names the first child not found. Root and
 * background are one object, so changes made through either field affect the same view.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

public final class SmartInfoWidgetHotlist4x2NewsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final TextView btnRefreshAll;

  @NonNull
  public final LinearLayout content1;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final LinearLayout layerContent;

  @NonNull
  public final ImageView play1;

  @NonNull
  public final TextView text1;

  private SmartInfoWidgetHotlist4x2NewsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout background, @NonNull TextView btnRefreshAll,
      @NonNull LinearLayout content1, @NonNull ImageView image1,
      @NonNull LinearLayout layerContent, @NonNull ImageView play1, @NonNull TextView text1) {
    this.rootView = rootView;
    this.background = background;
    this.btnRefreshAll = btnRefreshAll;
    this.content1 = content1;
    this.image1 = image1;
    this.layerContent = layerContent;
    this.play1 = play1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2NewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root keeps no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2NewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by the addView below; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.smart_info_widget_hotlist_4x2_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2NewsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break leaves id at the view that was not found. For example, if image1 and play1 are both
    // absent, id still equals R.id.image1 at the break, so only image1 is named.
    missingId: {
      // Here the root is cast before any lookup, so a root that is not a FrameLayout gives
      // ClassCastException even when children are also missing.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.btnRefreshAll;
      TextView btnRefreshAll = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshAll == null) {
        break missingId;
      }

      id = R.id.content1;
      LinearLayout content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.layerContent;
      LinearLayout layerContent = ViewBindings.findChildViewById(rootView, id);
      if (layerContent == null) {
        break missingId;
      }

      id = R.id.play1;
      ImageView play1 = ViewBindings.findChildViewById(rootView, id);
      if (play1 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // This cast repeats the background cast, which has already succeeded, so it cannot fail at
      // this point.
      return new SmartInfoWidgetHotlist4x2NewsBinding((FrameLayout) rootView, background,
          btnRefreshAll, content1, image1, layerContent, play1, text1);
    }
    // The name comes from resources, so the message reads as package:id/entry rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
