/*
 * Declares the data binding of a native ad card: a final field for each view the card code
 * reaches, and the card's one variable, the click listener. The class is abstract. inflate hands
 * the layout id and the default binding component to ViewDataBinding's inflateInternal, and the
 * concrete binding made there passes its views into the protected constructor, which stores each
 * in its field. The fields never change after that, so code may keep a reference to any of these
 * views for the card's life.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.smart.system.infostream.R;
import com.smart.system.infostream.ui.combox.ComBoxAdView;
import com.smart.system.infostream.ui.combox.ComBoxDownAppNameLinearLayout;
import com.smart.system.infostream.ui.combox.ComBoxDownload4;
import com.smart.system.infostream.ui.widget.InfoFrameLayout;
import com.smart.system.infostream.widget.SpaceView;
import com.smart.system.uikit.widget.CustomFrameLayout;

/** The data binding of smart_info_native_ad_img_txt_3 (a native ad card); its variable is the click listener. */
public abstract class SmartInfoNativeAdImgTxt3Binding extends ViewDataBinding {
    @NonNull
    public final FrameLayout adLogoCntr;
    @NonNull
    public final LinearLayout adView;
    @NonNull
    public final LinearLayout appInfoArea;
    @NonNull
    public final ComBoxDownAppNameLinearLayout appPublisherArea;
    @NonNull
    public final Button btnDebug;
    @NonNull
    public final ComBoxAdView comBoxAdView;
    @NonNull
    public final ComBoxDownload4 comBoxDownload;
    @NonNull
    public final ImageView ivAdLogo;
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final ImageView ivThumbBlur;
    @NonNull
    public final InfoFrameLayout nativeAdContainer;
    @NonNull
    public final CustomFrameLayout thumbCntr;
    @NonNull
    public final TextView tvAppFunction;
    @NonNull
    public final View tvAppFunctionDivider;
    @NonNull
    public final TextView tvAppPermission;
    @NonNull
    public final View tvAppPermissionDivider;
    @NonNull
    public final TextView tvAppPrivacy;
    @NonNull
    public final TextView tvAppPublisher;
    @NonNull
    public final TextView tvAppVersion;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final SpaceView videoViewClickStub;
    @NonNull
    public final FrameLayout videoViewContainer;

    /**
     * Holds the value of the layout's one variable, which BR.clickListener identifies; it may be
     * null.
     */
    @Nullable
    protected View.OnClickListener mClickListener;

    /**
     * localFieldCount is the number of observable values the binding tracks, passed on to
     * ViewDataBinding; the view arguments go to their fields in the order listed, so a concrete
     * binding must pass them in that order.
     */
    protected SmartInfoNativeAdImgTxt3Binding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            FrameLayout adLogoCntr,
            LinearLayout adView,
            LinearLayout appInfoArea,
            ComBoxDownAppNameLinearLayout appPublisherArea,
            Button btnDebug,
            ComBoxAdView comBoxAdView,
            ComBoxDownload4 comBoxDownload,
            ImageView ivAdLogo,
            ImageView ivThumb,
            ImageView ivThumbBlur,
            InfoFrameLayout nativeAdContainer,
            CustomFrameLayout thumbCntr,
            TextView tvAppFunction,
            View tvAppFunctionDivider,
            TextView tvAppPermission,
            View tvAppPermissionDivider,
            TextView tvAppPrivacy,
            TextView tvAppPublisher,
            TextView tvAppVersion,
            TextView tvTitle,
            SpaceView videoViewClickStub,
            FrameLayout videoViewContainer) {
        // ViewDataBinding keeps the root view and the binding component; the field assignments
        // that follow depend on nothing it does.
        super(bindingComponent, root, localFieldCount);
        this.adLogoCntr = adLogoCntr;
        this.adView = adView;
        this.appInfoArea = appInfoArea;
        this.appPublisherArea = appPublisherArea;
        this.btnDebug = btnDebug;
        this.comBoxAdView = comBoxAdView;
        this.comBoxDownload = comBoxDownload;
        this.ivAdLogo = ivAdLogo;
        this.ivThumb = ivThumb;
        this.ivThumbBlur = ivThumbBlur;
        this.nativeAdContainer = nativeAdContainer;
        this.thumbCntr = thumbCntr;
        this.tvAppFunction = tvAppFunction;
        this.tvAppFunctionDivider = tvAppFunctionDivider;
        this.tvAppPermission = tvAppPermission;
        this.tvAppPermissionDivider = tvAppPermissionDivider;
        this.tvAppPrivacy = tvAppPrivacy;
        this.tvAppPublisher = tvAppPublisher;
        this.tvAppVersion = tvAppVersion;
        this.tvTitle = tvTitle;
        this.videoViewClickStub = videoViewClickStub;
        this.videoViewContainer = videoViewContainer;
    }

    /**
     * Abstract, so the concrete binding that inflate returns supplies the setter for the
     * click-listener variable.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @NonNull
    public static SmartInfoNativeAdImgTxt3Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the card is added to root; with false, root only lends its layout
        // parameters, and a null root lends none.
        return inflateInternal(inflater, R.layout.smart_info_native_ad_img_txt_3, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
