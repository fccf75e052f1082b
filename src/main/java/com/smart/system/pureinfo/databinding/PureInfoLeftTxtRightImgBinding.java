/*
 * Holds typed references to the views of the left-text, right-image row: a LinearLayout root, a
 * com-box, a rounded thumbnail, a title and a second LinearLayout field for the view carrying the
 * rootView id. Rows come from inflate, which builds the layout and then calls bind, or from bind
 * alone on an existing view.
 */
package com.smart.system.pureinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.pureinfo.R$id;
import com.smart.system.pureinfo.R$layout;
import com.smart.system.pureinfo.ui.ComBoxView;
import com.smart.system.uikit.round.RoundImageView;

public final class PureInfoLeftTxtRightImgBinding implements ViewBinding {
  /**
   * The root passed to bind and returned by getRoot, kept apart from the public rootView field.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final RoundImageView ivThumb;

  /**
   * Whatever view findViewById resolves for the rootView id; because that search includes the
   * starting view, it may be the root itself or a descendant.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private PureInfoLeftTxtRightImgBinding(@NonNull LinearLayout rootLayout,
      @NonNull ComBoxView comBox, @NonNull RoundImageView ivThumb, @NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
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
  public static PureInfoLeftTxtRightImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater; attaching is done by addView, so
   * attachToParent true needs a non-null parent.
   */
  @NonNull
  public static PureInfoLeftTxtRightImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R$layout.pure_info_left_txt_right_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order comBox, ivThumb, rootView, tvTitle, and the first one missing is
   * named in the exception. The local rootView_ keeps the lookup result apart from the rootView
   * parameter, which is cast to LinearLayout only once all four are found.
   */
  @NonNull
  public static PureInfoLeftTxtRightImgBinding bind(@NonNull View rootView) {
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
      RoundImageView ivThumb = (RoundImageView) rootView.findViewById(R$id.ivThumb);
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

      return new PureInfoLeftTxtRightImgBinding((LinearLayout) rootView, comBox, ivThumb, rootView_,
          tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
