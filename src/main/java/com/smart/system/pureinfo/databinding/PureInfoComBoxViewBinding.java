/*
 * Binds the com-box layout's author label and circular avatar to typed fields: inflate adds the
 * layout straight into a required parent and then binds that parent, so the parent serves as the
 * root.
 */
package com.smart.system.pureinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.smart.system.pureinfo.R$id;
import com.smart.system.pureinfo.R$layout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

public final class PureInfoComBoxViewBinding implements ViewBinding {
  /**
   * The view that bind was called with, which after inflate is the caller's parent, not a newly
   * created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView comBoxAuthor;

  @NonNull
  public final CircleImageView comBoxAvatar;

  private PureInfoComBoxViewBinding(@NonNull View rootView, @NonNull TextView comBoxAuthor,
      @NonNull CircleImageView comBoxAvatar) {
    this.rootView = rootView;
    this.comBoxAuthor = comBoxAuthor;
    this.comBoxAvatar = comBoxAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up each id in turn; the first missing one breaks out with missingId naming it, so a
   * layout lacking only the avatar throws "Missing required view with ID: comBoxAvatar".
   */
  @NonNull
  public static PureInfoComBoxViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    String missingId;
    missingId: {
      missingId = "comBoxAuthor";
      TextView comBoxAuthor = (TextView) rootView.findViewById(R$id.comBoxAuthor);
      if (comBoxAuthor == null) {
        break missingId;
      }

      missingId = "comBoxAvatar";
      CircleImageView comBoxAvatar = (CircleImageView) rootView.findViewById(R$id.comBoxAvatar);
      if (comBoxAvatar == null) {
        break missingId;
      }

      return new PureInfoComBoxViewBinding(rootView, comBoxAuthor, comBoxAvatar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PureInfoComBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument LayoutInflater.inflate attaches to a non-null root, so a null parent is
    // rejected here with the message "parent" before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R$layout.pure_info_com_box_view, parent);
    // Binds the parent, since inflate attached the new views under it and findViewById searches
    // its subtree.
    return PureInfoComBoxViewBinding.bind(parent);
  }
}
