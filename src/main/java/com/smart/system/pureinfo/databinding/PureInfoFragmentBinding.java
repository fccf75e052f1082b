/*
 * Holds typed references to a FrameLayout root, its error view and its RecyclerView, created
 * either by inflating the fragment layout or by binding a view that already exists.
 */
package com.smart.system.pureinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.pureinfo.R$id;
import com.smart.system.pureinfo.R$layout;
import com.smart.system.uikit.widget.CommonErrorView;

public final class PureInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonErrorView errorView;

  @NonNull
  public final RecyclerView recyclerView;

  private PureInfoFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CommonErrorView errorView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving the caller to place the returned root.
   */
  @NonNull
  public static PureInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent for layout parameters without
    // attaching; attaching is done separately by addView, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R$layout.pure_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up errorView then recyclerView, and the first absent id is named in the thrown
   * exception, e.g. "Missing required view with ID: recyclerView". The root must be a FrameLayout,
   * and the cast runs only once both lookups succeed.
   */
  @NonNull
  public static PureInfoFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    missingId: {
      missingId = "errorView";
      CommonErrorView errorView = (CommonErrorView) rootView.findViewById(R$id.errorView);
      if (errorView == null) {
        break missingId;
      }

      missingId = "recyclerView";
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R$id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      return new PureInfoFragmentBinding((FrameLayout) rootView, errorView, recyclerView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
