/*
 * Holds typed references to the views of the smart_info_native_ad_draw_hori layout, whose root is
 * a DrawAdInfoFrameLayout. Callers either use an inflate overload, which inflates the layout and
 * then calls bind, or pass an already inflated root straight to bind. bind looks up each required
 * child by id in a fixed order. It builds the binding only if every view is found; otherwise it
 * throws a NullPointerException naming the first id it could not find. Once built, the binding's
 * fields never change.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;

import com.smart.system.infostream.ui.ad.CustomChildLpFrameLayout;
import com.smart.system.infostream.ui.ad.view.DrawAdInfoFrameLayout;
import com.smart.system.infostream.widget.SpaceView;
import com.smart.system.uikit.widget.CustomFrameLayout;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SmartInfoNativeAdDrawHoriBinding implements ViewBinding {
  /**
   * The same object as nativeAdContainer, because bind passes the cast root view for both, so
   * getRoot() and nativeAdContainer refer to one view.
   */
  @NonNull
  private final DrawAdInfoFrameLayout rootView;

  @NonNull
  public final RelativeLayout adView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView blurBg;

  @NonNull
  public final LinearLayout bottomArea;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnAction2;

  @NonNull
  public final Button btnDebug;

  @NonNull
  public final TextView btnFunction;

  @NonNull
  public final TextView btnPerms;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final CircleImageView comBoxAvatar;

  @NonNull
  public final LinearLayout comBoxDownDetail;

  @NonNull
  public final ImageView ivThumb;

  /**
   * Not looked up by id, since it is the root itself, so it has no missing-id check of its own.
   */
  @NonNull
  public final DrawAdInfoFrameLayout nativeAdContainer;

  @NonNull
  public final CustomFrameLayout thumbCntr;

  @NonNull
  public final TextView tvAppPublisher;

  @NonNull
  public final TextView tvAppVer;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final SpaceView videoViewClickStub;

  @NonNull
  public final CustomChildLpFrameLayout videoViewContainer;

  private SmartInfoNativeAdDrawHoriBinding(@NonNull DrawAdInfoFrameLayout rootView,
      @NonNull RelativeLayout adView, @NonNull Banner banner, @NonNull ImageView blurBg,
      @NonNull LinearLayout bottomArea, @NonNull TextView btnAction, @NonNull TextView btnAction2,
      @NonNull Button btnDebug, @NonNull TextView btnFunction, @NonNull TextView btnPerms,
      @NonNull TextView btnPrivacyPolicy, @NonNull CircleImageView comBoxAvatar,
      @NonNull LinearLayout comBoxDownDetail, @NonNull ImageView ivThumb,
      @NonNull DrawAdInfoFrameLayout nativeAdContainer, @NonNull CustomFrameLayout thumbCntr,
      @NonNull TextView tvAppPublisher, @NonNull TextView tvAppVer, @NonNull TextView tvAuthor,
      @NonNull TextView tvTitle, @NonNull SpaceView videoViewClickStub,
      @NonNull CustomChildLpFrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.adView = adView;
    this.banner = banner;
    this.blurBg = blurBg;
    this.bottomArea = bottomArea;
    this.btnAction = btnAction;
    this.btnAction2 = btnAction2;
    this.btnDebug = btnDebug;
    this.btnFunction = btnFunction;
    this.btnPerms = btnPerms;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.comBoxAvatar = comBoxAvatar;
    this.comBoxDownDetail = comBoxDownDetail;
    this.ivThumb = ivThumb;
    this.nativeAdContainer = nativeAdContainer;
    this.thumbCntr = thumbCntr;
    this.tvAppPublisher = tvAppPublisher;
    this.tvAppVer = tvAppVer;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
    this.videoViewClickStub = videoViewClickStub;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public DrawAdInfoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartInfoNativeAdDrawHoriBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent to build layout params from and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoNativeAdDrawHoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself rather
    // than the parent; with a non-null parent the inflater still builds layout params from it.
    // Adding the root by hand afterwards keeps that same return value in both cases.
    View root = inflater.inflate(R.layout.smart_info_native_ad_draw_hori, parent, false);
    // attachToParent true needs a non-null parent; with parent null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the layout's ids. The root itself must be a
   * DrawAdInfoFrameLayout, since it is cast at the nativeAdContainer step and again at
   * construction.
   */
  @NonNull
  public static SmartInfoNativeAdDrawHoriBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails it still holds that view's id for the
    // error message after the block.
    int id;
    // Labeled block: each break jumps past the return to the shared error path below, giving one
    // throw instead of one per view.
    missingId: {
      id = R.id.adView;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // none has the id. The result is cast to the declared type, so a view of another class with
      // this id throws ClassCastException instead.
      RelativeLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.blurBg;
      ImageView blurBg = ViewBindings.findChildViewById(rootView, id);
      if (blurBg == null) {
        break missingId;
      }

      id = R.id.bottomArea;
      LinearLayout bottomArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnAction2;
      TextView btnAction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAction2 == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = ViewBindings.findChildViewById(rootView, id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btnFunction;
      TextView btnFunction = ViewBindings.findChildViewById(rootView, id);
      if (btnFunction == null) {
        break missingId;
      }

      id = R.id.btnPerms;
      TextView btnPerms = ViewBindings.findChildViewById(rootView, id);
      if (btnPerms == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.comBoxAvatar;
      CircleImageView comBoxAvatar = ViewBindings.findChildViewById(rootView, id);
      if (comBoxAvatar == null) {
        break missingId;
      }

      id = R.id.comBoxDownDetail;
      LinearLayout comBoxDownDetail = ViewBindings.findChildViewById(rootView, id);
      if (comBoxDownDetail == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      // No lookup happens here because the container is the root itself. A root of any other class
      // fails with ClassCastException at this point, after the thirteen earlier lookups have
      // passed.
      DrawAdInfoFrameLayout nativeAdContainer = (DrawAdInfoFrameLayout) rootView;

      id = R.id.thumbCntr;
      CustomFrameLayout thumbCntr = ViewBindings.findChildViewById(rootView, id);
      if (thumbCntr == null) {
        break missingId;
      }

      id = R.id.tvAppPublisher;
      TextView tvAppPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvAppPublisher == null) {
        break missingId;
      }

      id = R.id.tvAppVer;
      TextView tvAppVer = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVer == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoViewClickStub;
      SpaceView videoViewClickStub = ViewBindings.findChildViewById(rootView, id);
      if (videoViewClickStub == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      CustomChildLpFrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Reached only when all twenty lookups have found their views.
      return new SmartInfoNativeAdDrawHoriBinding((DrawAdInfoFrameLayout) rootView, adView, banner,
          blurBg, bottomArea, btnAction, btnAction2, btnDebug, btnFunction, btnPerms,
          btnPrivacyPolicy, comBoxAvatar, comBoxDownDetail, ivThumb, nativeAdContainer, thumbCntr,
          tvAppPublisher, tvAppVer, tvAuthor, tvTitle, videoViewClickStub, videoViewContainer);
    }
    // Turns the failing id into its full resource name. For example, if btnDebug is absent, the
    // lookups for adView through btnAction2 pass and id holds R.id.btnDebug at the break. The
    // message then ends in a name of the form package:id/btnDebug.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
