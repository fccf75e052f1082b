/*
 * Holds typed references to the views of the smart_info_native_ad_draw layout, whose top-level
 * view must be an InfoFrameLayout. Callers either inflate the layout, optionally attaching it to a
 * parent, or pass an existing root to bind. Both paths end in bind, which looks up every required
 * child by id and throws, naming the first one it cannot find. The root is stored twice, as the
 * binding root and as nativeAdContainer, because that container is the root view itself rather
 * than a child.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.widget.InfoFrameLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class SmartInfoNativeAdDrawBinding implements ViewBinding {
  @NonNull
  private final InfoFrameLayout rootView;

  @NonNull
  public final FrameLayout adView;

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

  @NonNull
  public final ImageView ivThumbBlur;

  /**
   * Same object as rootView; it comes from casting the root, not from a findViewById lookup.
   */
  @NonNull
  public final InfoFrameLayout nativeAdContainer;

  @NonNull
  public final FrameLayout thumbCntr;

  @NonNull
  public final TextView tvAppPublisher;

  @NonNull
  public final TextView tvAppVer;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout videoViewContainer;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null.
   */
  private SmartInfoNativeAdDrawBinding(@NonNull InfoFrameLayout rootView,
      @NonNull FrameLayout adView, @NonNull LinearLayout bottomArea, @NonNull TextView btnAction,
      @NonNull TextView btnAction2, @NonNull Button btnDebug, @NonNull TextView btnFunction,
      @NonNull TextView btnPerms, @NonNull TextView btnPrivacyPolicy,
      @NonNull CircleImageView comBoxAvatar, @NonNull LinearLayout comBoxDownDetail,
      @NonNull ImageView ivThumb, @NonNull ImageView ivThumbBlur,
      @NonNull InfoFrameLayout nativeAdContainer, @NonNull FrameLayout thumbCntr,
      @NonNull TextView tvAppPublisher, @NonNull TextView tvAppVer, @NonNull TextView tvAuthor,
      @NonNull TextView tvTitle, @NonNull FrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.adView = adView;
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
    this.ivThumbBlur = ivThumbBlur;
    this.nativeAdContainer = nativeAdContainer;
    this.thumbCntr = thumbCntr;
    this.tvAppPublisher = tvAppPublisher;
    this.tvAppVer = tvAppVer;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public InfoFrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached for the caller to add.
   */
  @NonNull
  public static SmartInfoNativeAdDrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmartInfoNativeAdDrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false for attaching so the inflater returns the layout root itself, which
    // bind needs; attaching is then done by hand with addView. When attachToParent is true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.smart_info_native_ad_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first missing view, so when several are absent
   * only the earliest in this sequence is reported.
   */
  @NonNull
  public static SmartInfoNativeAdDrawBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id set to the id that was just searched, and the code after this block
    // builds its message from that value.
    missingId: {
      id = R.id.adView;
      FrameLayout adView = (FrameLayout) rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.bottomArea;
      LinearLayout bottomArea = (LinearLayout) rootView.findViewById(id);
      if (bottomArea == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TextView btnAction = (TextView) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.btnAction2;
      TextView btnAction2 = (TextView) rootView.findViewById(id);
      if (btnAction2 == null) {
        break missingId;
      }

      id = R.id.btnDebug;
      Button btnDebug = (Button) rootView.findViewById(id);
      if (btnDebug == null) {
        break missingId;
      }

      id = R.id.btnFunction;
      TextView btnFunction = (TextView) rootView.findViewById(id);
      if (btnFunction == null) {
        break missingId;
      }

      id = R.id.btnPerms;
      TextView btnPerms = (TextView) rootView.findViewById(id);
      if (btnPerms == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      TextView btnPrivacyPolicy = (TextView) rootView.findViewById(id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.comBoxAvatar;
      CircleImageView comBoxAvatar = (CircleImageView) rootView.findViewById(id);
      if (comBoxAvatar == null) {
        break missingId;
      }

      id = R.id.comBoxDownDetail;
      LinearLayout comBoxDownDetail = (LinearLayout) rootView.findViewById(id);
      if (comBoxDownDetail == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageView ivThumb = (ImageView) rootView.findViewById(id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ivThumbBlur;
      ImageView ivThumbBlur = (ImageView) rootView.findViewById(id);
      if (ivThumbBlur == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no id lookup or null check. If rootView is
      // not an InfoFrameLayout, this cast throws ClassCastException before the later lookups,
      // starting with thumbCntr, run.
      InfoFrameLayout nativeAdContainer = (InfoFrameLayout) rootView;

      id = R.id.thumbCntr;
      FrameLayout thumbCntr = (FrameLayout) rootView.findViewById(id);
      if (thumbCntr == null) {
        break missingId;
      }

      id = R.id.tvAppPublisher;
      TextView tvAppPublisher = (TextView) rootView.findViewById(id);
      if (tvAppPublisher == null) {
        break missingId;
      }

      id = R.id.tvAppVer;
      TextView tvAppVer = (TextView) rootView.findViewById(id);
      if (tvAppVer == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = (TextView) rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      FrameLayout videoViewContainer = (FrameLayout) rootView.findViewById(id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // The root is cast again for the constructor's rootView parameter; it is the same object
      // passed as nativeAdContainer.
      return new SmartInfoNativeAdDrawBinding((InfoFrameLayout) rootView, adView, bottomArea,
          btnAction, btnAction2, btnDebug, btnFunction, btnPerms, btnPrivacyPolicy, comBoxAvatar,
          comBoxDownDetail, ivThumb, ivThumbBlur, nativeAdContainer, thumbCntr, tvAppPublisher,
          tvAppVer, tvAuthor, tvTitle, videoViewContainer);
    }
    // Reached only through a break, so id is the first id whose lookup returned null;
    // getResourceName expands it to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
