/*
 * Holds typed references to the video item layout: a LinearLayout root, a com-box, a plain
 * ImageView thumbnail, a title and a LinearLayout field for the view with the rootView id. inflate
 * creates the layout and delegates the lookups to bind, which can also wrap an already inflated
 * view.
 */
package com.smart.system.pureinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.pureinfo.R$id;
import com.smart.system.pureinfo.R$layout;
import com.smart.system.pureinfo.ui.ComBoxView;

public final class PureInfoVideoBinding implements ViewBinding {
  /**
   * Returned by getRoot; the public rootView field is a separate lookup by id.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Found by id from the root, and may be the root itself because findViewById also checks the
   * starting view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private PureInfoVideoBinding(@NonNull LinearLayout rootLayout, @NonNull ComBoxView comBox,
      @NonNull ImageView ivThumb, @NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.comBox = comBox;
    this.ivThumb = ivThumb;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PureInfoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only; when attachToParent is true the root is added with
   * addView, which needs parent to be non-null.
   */
  @NonNull
  public static PureInfoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.pure_info_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as comBox, ivThumb, rootView, tvTitle and stop at the first null, so the exception
   * names that id, e.g. "ivThumb" if the layout has comBox but no ivThumb. The root must be a
   * LinearLayout for the final cast.
   */
  @NonNull
  public static PureInfoVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    missingId: {
      missingId = "comBox";
      ComBoxView comBox = (ComBoxView) rootView.findViewById(R$id.comBox);
      if (comBox == null) {
        break missingId;
      }

      missingId = "ivThumb";
      ImageView ivThumb = (ImageView) rootView.findViewById(R$id.ivThumb);
      if (ivThumb == null) {
        break missingId;
      }

      missingId = "rootView";
      LinearLayout rootView_ = (LinearLayout) rootView.findViewById(R$id.rootView);
      if (rootView_ == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = (TextView) rootView.findViewById(R$id.tvTitle);
      if (tvTitle == null) {
        break missingId;
      }

      return new PureInfoVideoBinding((LinearLayout) rootView, comBox, ivThumb, rootView_, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
