/*
 * Binds the smart_info_news_video_card layout. bind finds the HorizontalVideoCardView by id and
 * wraps the InfoLinearLayout root, throwing a NullPointerException that names the id when the card
 * is absent. The inflate overloads inflate the layout, optionally add it to a parent, and then
 * call bind.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

import com.smart.system.infostream.ui.newscard.videocard.HorizontalVideoCardView;
import com.smart.system.infostream.ui.widget.InfoLinearLayout;

public final class SmartInfoNewsVideoCardBinding implements ViewBinding {
  /**
   * Returned by getRoot(). It holds the same object as the public rootView field, because bind
   * passes the cast root for both; the underscore only separates the two names.
   */
  @NonNull
  private final InfoLinearLayout rootView_;

  @NonNull
  public final HorizontalVideoCardView cardView;

  @NonNull
  public final InfoLinearLayout rootView;

  private SmartInfoNewsVideoCardBinding(@NonNull InfoLinearLayout rootView_,
      @NonNull HorizontalVideoCardView cardView, @NonNull InfoLinearLayout rootView) {
    this.rootView_ = rootView_;
    this.cardView = cardView;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InfoLinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SmartInfoNewsVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoNewsVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_news_video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNewsVideoCardBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block with one lookup; a break skips the return and falls through to the error
    // message built from id.
    missingId: {
      id = R.id.cardView;
      HorizontalVideoCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root that is not an InfoLinearLayout fails with
      // ClassCastException only after the card view has been found.
      InfoLinearLayout rootView_ = (InfoLinearLayout) rootView;

      return new SmartInfoNewsVideoCardBinding((InfoLinearLayout) rootView, cardView, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
