/*
 * Binds the smart_info_vp_fast_forward_view layout, whose views are inflated straight into a
 * parent the caller supplies, so the parent itself serves as the binding's root. inflate requires
 * that parent, adds the layout's views to it and then calls bind on the parent. bind finds the
 * LottieAnimationView by id or throws a NullPointerException naming the id.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.smart.system.infostream.R;


public final class SmartInfoVpFastForwardViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, and is typed only as
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView fastForwardAnimationView;

  private SmartInfoVpFastForwardViewBinding(@NonNull View rootView,
      @NonNull LottieAnimationView fastForwardAnimationView) {
    this.rootView = rootView;
    this.fastForwardAnimationView = fastForwardAnimationView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views need one to be added to; a
   * null parent throws a NullPointerException with the message parent.
   */
  @NonNull
  public static SmartInfoVpFastForwardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent and
    // returns parent, so its return value is not needed.
    inflater.inflate(R.layout.smart_info_vp_fast_forward_view, parent);
    // bind receives the parent rather than an inflated root, so the lookup searches the parent's
    // whole subtree.
    return bind(parent);
  }

  @NonNull
  public static SmartInfoVpFastForwardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fastForwardAnimationView;
      LottieAnimationView fastForwardAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardAnimationView == null) {
        break missingId;
      }

      return new SmartInfoVpFastForwardViewBinding(rootView, fastForwardAnimationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
