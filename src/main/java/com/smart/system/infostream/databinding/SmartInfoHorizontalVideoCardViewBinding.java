/*
 * Binds the horizontal list and the over-scroll layout of a merge layout inflated straight into a
 * caller's parent.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.newscard.videocard.HorizontalRecyclerView;
import com.smart.system.infostream.ui.newscard.videocard.OverScrollLayout;

/** Binds the merge layout smart_info_horizontal_video_card_view: its views go straight into the parent. */
public final class SmartInfoHorizontalVideoCardViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;
  @NonNull
  public final HorizontalRecyclerView recyclerView;
  @NonNull
  public final OverScrollLayout scrollLayout;

  /**
   * findViewById searches the whole parent and takes the first match, so a view with the same id
   * already inside the parent would be bound instead.
   */
  private SmartInfoHorizontalVideoCardViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.recyclerView = rootView.findViewById(R.id.recyclerView);
    this.scrollLayout = rootView.findViewById(R.id.scrollLayout);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoHorizontalVideoCardViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Inflating with the parent attaches the merged children to it; the parent then serves as this
    // binding's root.
    inflater.inflate(R.layout.smart_info_horizontal_video_card_view, parent);
    return new SmartInfoHorizontalVideoCardViewBinding(parent);
  }
}
