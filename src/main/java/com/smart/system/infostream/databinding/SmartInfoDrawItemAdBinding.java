/*
 * Creates the view binding for the ad item layout. bind looks up three required child views by id
 * and casts the given root to InfoFrameLayout. If a child is missing, it throws
 * NullPointerException naming the first missing id. Both inflate overloads inflate the layout and
 * then delegate to bind. rootView_ and rootView hold the same root instance.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.widget.InfoFrameLayout;

public final class SmartInfoDrawItemAdBinding implements ViewBinding {
  @NonNull
  private final InfoFrameLayout rootView_;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final Button btnShowOrHide;

  @NonNull
  public final Button btnUiDebug;

  /**
   * Set to the same instance as rootView_, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final InfoFrameLayout rootView;

  private SmartInfoDrawItemAdBinding(@NonNull InfoFrameLayout rootView_,
      @NonNull FrameLayout adViewContainer, @NonNull Button btnShowOrHide,
      @NonNull Button btnUiDebug, @NonNull InfoFrameLayout rootView) {
    this.rootView_ = rootView_;
    this.adViewContainer = adViewContainer;
    this.btnShowOrHide = btnShowOrHide;
    this.btnUiDebug = btnUiDebug;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public InfoFrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SmartInfoDrawItemAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoDrawItemAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so parent supplies only layout params; attaching happens
    // explicitly below. If attachToParent is true while parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.smart_info_draw_item_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartInfoDrawItemAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labelled block. A missing view breaks out with id holding the id that failed and reaches the
    // throw below. The success path returns from inside the block.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = (FrameLayout) rootView.findViewById(id);
      if (adViewContainer == null) {
        break missingId;
      }
      id = R.id.btnShowOrHide;
      Button btnShowOrHide = (Button) rootView.findViewById(id);
      if (btnShowOrHide == null) {
        break missingId;
      }
      id = R.id.btnUiDebug;
      Button btnUiDebug = (Button) rootView.findViewById(id);
      if (btnUiDebug == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated or passed root is not an InfoFrameLayout.
      InfoFrameLayout rootView_ = (InfoFrameLayout) rootView;

      return new SmartInfoDrawItemAdBinding(rootView_, adViewContainer,
          btnShowOrHide, btnUiDebug, rootView_);
    }
    // Converts the failed numeric id into its resource name, so the exception message shows which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
