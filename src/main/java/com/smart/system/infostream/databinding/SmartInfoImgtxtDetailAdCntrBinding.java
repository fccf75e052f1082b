/*
 * Wraps the ad row's FrameLayout; no child views are bound, only the frame the ad is added into.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;

/** Binds smart_info_imgtxt_detail_ad_cntr, a list's ad row: a frame the ad goes into. */
public final class SmartInfoImgtxtDetailAdCntrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SmartInfoImgtxtDetailAdCntrBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoImgtxtDetailAdCntrBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach off still applies its layout parameters to the frame; the
    // frame is added by hand only when asked, and then a null parent throws.
    FrameLayout root = (FrameLayout) inflater.inflate(R.layout.smart_info_imgtxt_detail_ad_cntr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SmartInfoImgtxtDetailAdCntrBinding(root);
  }
}
