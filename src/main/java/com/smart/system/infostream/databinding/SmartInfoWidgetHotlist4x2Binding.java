/*
 * Gives typed, non-null access to the root and eight child views of the
 * smart_info_widget_hotlist_4x2 layout. Both inflate overloads inflate the layout and pass the new
 * root to bind. bind looks up each required child in a fixed order, and it either builds the
 * holder or throws, naming the first child it could not find. The root FrameLayout is exposed
 * twice, through getRoot() and through the background field, and both refer to the same object.
 * All fields are final, so a binding stays tied to the one view tree it was built from.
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

public final class SmartInfoWidgetHotlist4x2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final LinearLayout content1;

  @NonNull
  public final LinearLayout content2;

  @NonNull
  public final LinearLayout content3;

  @NonNull
  public final LinearLayout layerContent;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  private SmartInfoWidgetHotlist4x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView arrow,
      @NonNull FrameLayout background, @NonNull LinearLayout content1,
      @NonNull LinearLayout content2, @NonNull LinearLayout content3,
      @NonNull LinearLayout layerContent, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.background = background;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.layerContent = layerContent;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached, so the
    // caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout params, while false defers attaching so that the addView
    // below is the only attach. When attachToParent is true, parent must be non-null because it is
    // dereferenced.
    View root = inflater.inflate(R.layout.smart_info_widget_hotlist_4x2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoWidgetHotlist4x2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this labeled block skips the constructor and falls through to the error path,
    // with id still holding the view that was not found. For example, if content1 and text2 are
    // both absent, only content1 is reported, because it is searched first.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The root itself serves as background, so this cast throws ClassCastException if the layout
      // root is not a FrameLayout. Because the cast comes after the arrow lookup, a missing arrow
      // is reported first.
      FrameLayout background = (FrameLayout) rootView;

      id = R.id.content1;
      LinearLayout content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      LinearLayout content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      LinearLayout content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.layerContent;
      LinearLayout layerContent = ViewBindings.findChildViewById(rootView, id);
      if (layerContent == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      return new SmartInfoWidgetHotlist4x2Binding((FrameLayout) rootView, arrow, background,
          content1, content2, content3, layerContent, text1, text2, text3);
    }
    // getResourceName turns the id into its package:type/entry form, so a missing arrow gives a
    // message ending in id/arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
