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
import com.smart.system.uikit.round.RoundImageView;
import com.smart.system.uikit.widget.CustomFrameLayout;
import com.smart.system.uikit.widget.RatioRoundImageView;

/**
 * A view binding class for the {@code weather_sdk_native_portrait_interstitial_ad_view}
 * layout file.
 * <p>
 * The binding class provides easy access to views that have an android:id.
 * It will reduce the boilerplate code of built-in methods such as the findViewById.
 */
public final class WeatherSdkNativePortraitInterstitialAdViewBinding implements ViewBinding {

    @NonNull
    public final CustomFrameLayout adBody;

    @NonNull
    public final FrameLayout adLogoCntr;

    @NonNull
    public final TextView adText;

    @NonNull
    public final LinearLayout appInfo2;

    @NonNull
    public final LinearLayout bottomArea;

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
    public final FrameLayout slideActionContainer;

    @NonNull
    public final TextView tvAppPublisher;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvVer;

    @NonNull
    public final CustomChildLpFrameLayout videoViewContainer;

    @NonNull
    private final FrameLayout rootView;

    /**
     * Every argument must already be a non-null view from the same inflated tree. Only bind()
     * calls this, and it checks each lookup first.
     */
    private WeatherSdkNativePortraitInterstitialAdViewBinding(@NonNull FrameLayout rootView,
                                                              @NonNull CustomFrameLayout adBody, @NonNull FrameLayout adLogoCntr, @NonNull TextView adText,
                                                              @NonNull LinearLayout appInfo2, @NonNull LinearLayout bottomArea, @NonNull TextView btnAction,
                                                              @NonNull TextView btnFunction, @NonNull TextView btnPerms,
                                                              @NonNull TextView btnPrivacyPolicy, @NonNull TextView comBoxAuthor, @NonNull ImageView comBoxMisLike,
                                                              @NonNull RoundImageView icon, @NonNull ImageView ivAdLogo,
                                                              @NonNull RatioRoundImageView ivThumb, @NonNull FrameLayout slideActionContainer,
                                                              @NonNull TextView tvAppPublisher, @NonNull TextView tvTitle, @NonNull TextView tvVer,
                                                              @NonNull CustomChildLpFrameLayout videoViewContainer) {
        // The root is held privately and exposed only through getRoot(), so the binding fixes
        // which view counts as the layout root.
        this.rootView = rootView;
        this.adBody = adBody;
        this.adLogoCntr = adLogoCntr;
        this.adText = adText;
        this.appInfo2 = appInfo2;
        this.bottomArea = bottomArea;
        this.btnAction = btnAction;
        this.btnFunction = btnFunction;
        this.btnPerms = btnPerms;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.comBoxAuthor = comBoxAuthor;
        this.comBoxMisLike = comBoxMisLike;
        this.icon = icon;
        this.ivAdLogo = ivAdLogo;
        this.ivThumb = ivThumb;
        this.slideActionContainer = slideActionContainer;
        this.tvAppPublisher = tvAppPublisher;
        this.tvTitle = tvTitle;
        this.tvVer = tvVer;
        this.videoViewContainer = videoViewContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the {@code weather_sdk_native_portrait_interstitial_ad_view}
     * layout file and creates an instance of this binding class for it.
     * The inflated view is added to the given parent only if requested.
     *
     * @param inflater  The layout inflater.
     * @param parent    The parent view that the inflated layout file may be attached to.
     * @param attachToParent Whether the inflated layout file should be attached to the
     *                       parent view.
     * @return A new instance of this binding class.
     */
    @NonNull
    public static WeatherSdkNativePortraitInterstitialAdViewBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params built from the parent's type, but
        // attachToParent is false so the inflater does not add it itself.
        View root = inflater.inflate(R.layout.weather_sdk_native_portrait_interstitial_ad_view, parent, false);
        // If attachToParent is true, the parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            // The view is added before bind() runs. A NullPointerException from a missing child
            // can then leave an added view in the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Inflates the {@code weather_sdk_native_portrait_interstitial_ad_view}
     * layout file without a parent and creates an instance of this binding class for it.
     *
     * @param inflater  The layout inflater.
     * @return A new instance of this binding class.
     */
    @NonNull
    public static WeatherSdkNativePortraitInterstitialAdViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent, and it is never attached.
        return inflate(inflater, null, false);
    }

    /**
     * Binds the given {@code rootView} to a new instance of
     * this binding class.
     * <p>
     * The views in the layout file that have an android:id are looked up
     * among the children of {@code rootView} and assigned to the members
     * of this binding class.
     * <p>
     * If any one of them is missing, a {@code NullPointerException}
     * is thrown whose message names the resource ID of the missing view.
     *
     * @param rootView The rootView of the layout file.
     * @return A new binding class instance that binds the given view.
     * @throws NullPointerException Thrown for a missing view.
     */
    @NonNull
    public static WeatherSdkNativePortraitInterstitialAdViewBinding bind(@NonNull View rootView) {
        // The id always holds the id of the most recent lookup. When the block is left early, it
        // names the first view that was missing.
        int id;
        // Any failed lookup breaks out of this labeled block and skips the constructor call.
        // Control then falls through to the throw below.
        missingId:
        {
            // The lookups run in a fixed order, so when several views are missing, only the first
            // one is reported.
            id = R.id.adBody;
            // findChildViewById searches below rootView and does not match rootView itself. It
            // returns null when nothing with this id is found.
            CustomFrameLayout adBody = ViewBindings.findChildViewById(rootView, id);
            if (adBody == null) {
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

            id = R.id.appInfo2;
            LinearLayout appInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (appInfo2 == null) {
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

            id = R.id.slideActionContainer;
            FrameLayout slideActionContainer = ViewBindings.findChildViewById(rootView, id);
            if (slideActionContainer == null) {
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

            id = R.id.videoViewContainer;
            CustomChildLpFrameLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoViewContainer == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a FrameLayout. Every
            // child has been found before this cast runs.
            return new WeatherSdkNativePortraitInterstitialAdViewBinding((FrameLayout) rootView, adBody,
                    adLogoCntr, adText, appInfo2, bottomArea, btnAction, btnFunction, btnPerms,
                    btnPrivacyPolicy, comBoxAuthor, comBoxMisLike, icon, ivAdLogo, ivThumb,
                    slideActionContainer, tvAppPublisher, tvTitle, tvVer, videoViewContainer);
        }
        // getResourceName needs the id to exist in the resources of rootView. Otherwise it throws
        // before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
