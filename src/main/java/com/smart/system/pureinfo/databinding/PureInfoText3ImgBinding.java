/*
 * Holds typed references to the title-with-three-images layout: a LinearLayout root, a com-box,
 * left, middle and right rounded images, a title and a LinearLayout field for the view with the
 * rootView id. inflate builds the layout and hands its root to bind, which does all the lookups.
 * bind can also wrap a view that already holds these ids.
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

public final class PureInfoText3ImgBinding implements ViewBinding {
  /**
   * The root given to bind and returned by getRoot, distinct from the rootView field, which is
   * found by id.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ComBoxView comBox;

  @NonNull
  public final RoundImageView imageLeft;

  @NonNull
  public final RoundImageView imageMid;

  @NonNull
  public final RoundImageView imageRight;

  /**
   * Result of findViewById for the rootView id, which may be the root itself if it carries that
   * id, since the search begins at the starting view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private PureInfoText3ImgBinding(@NonNull LinearLayout rootLayout, @NonNull ComBoxView comBox,
      @NonNull RoundImageView imageLeft, @NonNull RoundImageView imageMid,
      @NonNull RoundImageView imageRight, @NonNull LinearLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.comBox = comBox;
    this.imageLeft = imageLeft;
    this.imageMid = imageMid;
    this.imageRight = imageRight;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * No parent and no attaching; the caller adds the returned root wherever it is needed.
   */
  @NonNull
  public static PureInfoText3ImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PureInfoText3ImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent for layout parameters but never attaches; addView does that, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R$layout.pure_info_text_3_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The six lookups run in field order, and each sets missingId first, so the exception names the
   * first absent one, e.g. "imageMid" when imageLeft is present and imageMid is not. The parameter
   * is cast to LinearLayout only after all six succeed.
   */
  @NonNull
  public static PureInfoText3ImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    missingId: {
      missingId = "comBox";
      ComBoxView comBox = (ComBoxView) rootView.findViewById(R$id.comBox);
      if (comBox == null) {
        break missingId;
      }

      missingId = "imageLeft";
      RoundImageView imageLeft = (RoundImageView) rootView.findViewById(R$id.imageLeft);
      if (imageLeft == null) {
        break missingId;
      }

      missingId = "imageMid";
      RoundImageView imageMid = (RoundImageView) rootView.findViewById(R$id.imageMid);
      if (imageMid == null) {
        break missingId;
      }

      missingId = "imageRight";
      RoundImageView imageRight = (RoundImageView) rootView.findViewById(R$id.imageRight);
      if (imageRight == null) {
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

      return new PureInfoText3ImgBinding((LinearLayout) rootView, comBox, imageLeft, imageMid,
          imageRight, rootView_, tvTitle);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
