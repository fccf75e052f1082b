/*
 * Holds typed references to the twenty-two required child views of a native interstitial ad
 * layout, plus its FrameLayout root. Callers either inflate the layout or pass an already inflated
 * root to bind. bind searches below the root for each id, one after another, stores every view in
 * a final public field through the private constructor, and fails fast when any view is absent.
 * The returned object exposes the views directly, so callers configure them without repeated id
 * lookups.
 */
package com.smart.system.infostream.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.ad.CustomChildLpFrameLayout;
import com.smart.system.infostream.widget.SpaceView;
import com.smart.system.uikit.round.RoundFrameLayout;
import com.smart.system.uikit.round.RoundImageView;
import com.smart.system.uikit.widget.CustomFrameLayout;
import com.smart.system.uikit.widget.RatioRoundImageView;

/**
 * Instances come only from bind, so every public field is non-null whenever a binding exists.
 */
public final class WeatherSdkNativeInterstitialAdViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adBody;

  @NonNull
  public final RoundFrameLayout adBodyRound;

  @NonNull
  public final FrameLayout adLogoCntr;

  @NonNull
  public final TextView adText;

  @NonNull
  public final LinearLayout appInfo1;

  @NonNull
  public final LinearLayout appInfo2;

  @NonNull
  public final TextView btnAction;

  @NonNull
  public final TextView btnFunction;

  @NonNull
  public final TextView btnPerms;

  @NonNull
  public final TextView btnPrivacyPolicy;

  @NonNull
  public final TextView comBoxAuthor;

  @NonNull
  public final ImageView comBoxMisLike;

  @NonNull
  public final RoundImageView icon;

  @NonNull
  public final ImageView ivAdLogo;

  @NonNull
  public final RatioRoundImageView ivThumb;

  @NonNull
  public final ImageView ivThumbBlur;

  @NonNull
  public final CustomFrameLayout thumbCntr;

  @NonNull
  public final TextView tvAppPublisher;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVer;

  @NonNull
  public final SpaceView videoViewClickStub;

  @NonNull
  public final CustomChildLpFrameLayout videoViewContainer;

  /**
   * Private, so the non-null guarantee on every field rests on the checks in bind.
   */
  private WeatherSdkNativeInterstitialAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adBody, @NonNull RoundFrameLayout adBodyRound,
      @NonNull FrameLayout adLogoCntr, @NonNull TextView adText, @NonNull LinearLayout appInfo1,
      @NonNull LinearLayout appInfo2, @NonNull TextView btnAction, @NonNull TextView btnFunction,
      @NonNull TextView btnPerms, @NonNull TextView btnPrivacyPolicy,
      @NonNull TextView comBoxAuthor, @NonNull ImageView comBoxMisLike, @NonNull RoundImageView icon,
      @NonNull ImageView ivAdLogo, @NonNull RatioRoundImageView ivThumb,
      @NonNull ImageView ivThumbBlur, @NonNull CustomFrameLayout thumbCntr,
      @NonNull TextView tvAppPublisher, @NonNull TextView tvTitle, @NonNull TextView tvVer,
      @NonNull SpaceView videoViewClickStub, @NonNull CustomChildLpFrameLayout videoViewContainer) {
    this.rootView = rootView;
    this.adBody = adBody;
    this.adBodyRound = adBodyRound;
    this.adLogoCntr = adLogoCntr;
    this.adText = adText;
    this.appInfo1 = appInfo1;
    this.appInfo2 = appInfo2;
    this.btnAction = btnAction;
    this.btnFunction = btnFunction;
    this.btnPerms = btnPerms;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.comBoxAuthor = comBoxAuthor;
    this.comBoxMisLike = comBoxMisLike;
    this.icon = icon;
    this.ivAdLogo = ivAdLogo;
    this.ivThumb = ivThumb;
    this.ivThumbBlur = ivThumbBlur;
    this.thumbCntr = thumbCntr;
    this.tvAppPublisher = tvAppPublisher;
    this.tvTitle = tvTitle;
    this.tvVer = tvVer;
    this.videoViewClickStub = videoViewClickStub;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherSdkNativeInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherSdkNativeInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only supplies layout parameters, and the
    // explicit addView below runs only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.weather_sdk_native_interstitial_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so a layout missing any required id fails here rather than
    // later.
    return bind(root);
  }

  @NonNull
  public static WeatherSdkNativeInterstitialAdViewBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the exception message below can read the id that
    // failed.
    int id;
    // Each lookup stores its id before searching. A failed lookup breaks out of the block,
    // skipping the constructor and falling through to the throw.
    missingId: {
      id = R.id.adBody;
      // ViewBindings.findChildViewById searches the views below rootView; the result is assigned
      // to the declared type without a check, so a view of another class under this id throws
      // ClassCastException.
      LinearLayout adBody = ViewBindings.findChildViewById(rootView, id);
      if (adBody == null) {
        break missingId;
      }

      id = R.id.adBodyRound;
      RoundFrameLayout adBodyRound = ViewBindings.findChildViewById(rootView, id);
      if (adBodyRound == null) {
        break missingId;
      }

      id = R.id.adLogoCntr;
      FrameLayout adLogoCntr = ViewBindings.findChildViewById(rootView, id);
      if (adLogoCntr == null) {
        break missingId;
      }

      id = R.id.adText;
      TextView adText = ViewBindings.findChildViewById(rootView, id);
      if (adText == null) {
        break missingId;
      }

      // Lookups follow the order of the constructor arguments. Only the first absent view is
      // reported: if appInfo2 and tvTitle were both missing, the message would name appInfo2 and
      // tvTitle would never be looked up.
      id = R.id.appInfo1;
      LinearLayout appInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (appInfo1 == null) {
        break missingId;
      }

      id = R.id.appInfo2;
      LinearLayout appInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (appInfo2 == null) {
        break missingId;
      }

      id = R.id.btnAction;
      TextView btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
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

      id = R.id.comBoxAuthor;
      TextView comBoxAuthor = ViewBindings.findChildViewById(rootView, id);
      if (comBoxAuthor == null) {
        break missingId;
      }

      id = R.id.comBoxMisLike;
      ImageView comBoxMisLike = ViewBindings.findChildViewById(rootView, id);
      if (comBoxMisLike == null) {
        break missingId;
      }

      id = R.id.icon;
      RoundImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivAdLogo;
      ImageView ivAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLogo == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      RatioRoundImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.ivThumbBlur;
      ImageView ivThumbBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbBlur == null) {
        break missingId;
      }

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

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVer;
      TextView tvVer = ViewBindings.findChildViewById(rootView, id);
      if (tvVer == null) {
        break missingId;
      }

      // videoViewClickStub and videoViewContainer are checked last, so an absence here is reported
      // only after every earlier view was found.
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

      // The root cast to FrameLayout happens only after all twenty-two lookups succeed; a root of
      // another type throws ClassCastException here.
      return new WeatherSdkNativeInterstitialAdViewBinding((FrameLayout) rootView, adBody,
          adBodyRound, adLogoCntr, adText, appInfo1, appInfo2, btnAction, btnFunction, btnPerms,
          btnPrivacyPolicy, comBoxAuthor, comBoxMisLike, icon, ivAdLogo, ivThumb, ivThumbBlur,
          thumbCntr, tvAppPublisher, tvTitle, tvVer, videoViewClickStub, videoViewContainer);
    }
    // getResourceName converts the numeric id into its resource name for the message, so the error
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException, not returned as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
