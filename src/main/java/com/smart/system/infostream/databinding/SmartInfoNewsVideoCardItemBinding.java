/*
 * Binds the smart_info_news_video_card_item layout: a CardView root holding a bottom area, a cover
 * image, a play-count text and a title text. bind looks up the four children by id in the order
 * bottomArea, cover, tvPlayCount, tvTitle and returns the binding only if each one is found.
 * Otherwise it throws a NullPointerException naming the first missing id. Both inflate overloads
 * end in bind.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;


public final class SmartInfoNewsVideoCardItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView tvPlayCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, with non-null views, so the final fields stay non-null for the
   * binding's whole life.
   */
  private SmartInfoNewsVideoCardItemBinding(@NonNull CardView rootView,
      @NonNull LinearLayout bottomArea, @NonNull ImageView cover, @NonNull TextView tvPlayCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomArea = bottomArea;
    this.cover = cover;
    this.tvPlayCount = tvPlayCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNewsVideoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, nothing is added, and the root's layout attributes have
    // no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoNewsVideoCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.smart_info_news_video_card_item, parent, false);
    // attachToParent true with a null parent throws NullPointerException at this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoNewsVideoCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup. If cover is missing, id still equals R.id.cover at
      // the break, so the message names cover, not bottomArea.
      id = R.id.bottomArea;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tvPlayCount;
      TextView tvPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast comes after the lookups, so a root that is not a CardView fails with
      // ClassCastException only once all four children have been found.
      return new SmartInfoNewsVideoCardItemBinding((CardView) rootView, bottomArea, cover,
          tvPlayCount, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
