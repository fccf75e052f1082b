/*
 * Binds the smart_info_video_card_item_footer layout: a FrameLayout root with a content
 * LinearLayout, a VideoCardRefreshView indicator and a message TextView. An inflate overload
 * inflates the layout and calls bind, which finds content, indicator and tvMessage by id in that
 * order. If any of them is absent, bind throws a NullPointerException naming that id; otherwise it
 * returns a binding whose fields are fixed.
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

import com.smart.system.infostream.ui.newscard.videocard.VideoCardRefreshView;

public final class SmartInfoVideoCardItemFooterBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot() as a FrameLayout; bind casts the given view to that
   * class.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final VideoCardRefreshView indicator;

  @NonNull
  public final TextView tvMessage;

  private SmartInfoVideoCardItemFooterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout content, @NonNull VideoCardRefreshView indicator,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.content = content;
    this.indicator = indicator;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoVideoCardItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoVideoCardItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent; when a parent is given, the root still gets layout params built from it.
    View root = inflater.inflate(R.layout.smart_info_video_card_item_footer, parent, false);
    // Needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoVideoCardItemFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first miss. With content present but
      // indicator absent, id equals R.id.indicator when the break runs.
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.indicator;
      // findChildViewById returns null when no descendant of rootView has the id, and its result
      // is cast to VideoCardRefreshView.
      VideoCardRefreshView indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups have returned views; a root that is not a FrameLayout
      // throws ClassCastException at this cast.
      return new SmartInfoVideoCardItemFooterBinding((FrameLayout) rootView, content, indicator,
          tvMessage);
    }
    // getResourceName throws if id has no resource entry, so the reported ID must come from R.id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
