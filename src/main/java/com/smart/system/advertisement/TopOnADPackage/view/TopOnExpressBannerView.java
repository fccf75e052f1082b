/*
 * Hosts a TopOn banner inside an inflated layout that has a container and a close button.
 * showBannerView moves the given ATBannerView into the container, records clicks on this view and
 * wires the close button to disLikeAd. disLikeAd destroys the banner, records a close and notifies
 * the listener. onDestroy releases the banner and detaches this view from its parent.
 */
package com.smart.system.advertisement.TopOnADPackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerView;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

/**
 * 封装TopOn的横幅广告
 */
public class TopOnExpressBannerView extends AdBaseView {
    private static String TAG = TopOnExpressBannerView.class.getSimpleName();
    boolean isDownloading = false;
    private boolean mFirstCallDownloadActive = true;
    boolean isClick = false;

    private ImageButton close_button;
    private FrameLayout bannerContainer;
    private LinearLayout clear_layout;
    private ATBannerView mATBannerView;

    /**
     * Chains to the attribute constructor, which inflates the layout and finds the container,
     * clear layout and close button, then stores the config and source id used for click and close
     * statistics.
     */
    public TopOnExpressBannerView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        mAdConfigRequestAdapterData = adConfigRequestAdapterData;
        mFromId = fromId;
    }

    /**
     * Tears the view down first, then records the close and tells the listener, which may be null.
     */
    public void disLikeAd(Context mContext, AdConfigData adConfigData, String mFromId, final JJAdManager.InnerAdEventListener adEventListener) {
        onDestroy();
        AdStatictisEvent.close(mContext, adConfigData, mFromId);
        if (adEventListener != null) {
            adEventListener.onAdClose();
        }
    }

    @Override
    public void onDestroy() {
        DebugLogUtil.d(TAG, "onDestroy");
        // The banner is destroyed and nulled, so repeated calls skip it; the container is emptied
        // before this view's own children are removed.
        if (mATBannerView != null){
            mATBannerView.destroy();
            mATBannerView = null;
        }

        setOnClickListener(null);
        removeAllAdViews();
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }

    }

    public void removeAllAdViews() {
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }

    /**
     * Relies on the container and close button found during construction. The container is emptied
     * first so it holds only this banner.
     */
    public void showBannerView(final boolean customStyle, final ATBannerView mATBannerView, final JJAdManager.InnerAdEventListener adEventListener) {
        DebugLogUtil.d(TAG, "bannerView.");
        this.mATBannerView = mATBannerView;
        bannerContainer.removeAllViews();
        // Android rejects adding a child that already has a parent, so the banner is detached from
        // any earlier parent before it is added.
        if(this.mATBannerView.getParent()!=null){
            removeFromParent(this.mATBannerView);
        }
        bannerContainer.addView(this.mATBannerView);

        // A click anywhere on this view sets isClick and records a click statistic.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                isClick = true;
                AdStatictisEvent.click(getContext(), mAdConfigRequestAdapterData, mFromId);

            }
        });

        close_button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                disLikeAd(getContext(), mAdConfigRequestAdapterData.adConfig.getAdConfigData(), mFromId, adEventListener);
            }
        });
    }


    public TopOnExpressBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopOnExpressBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TopOnExpressBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.tt_banner_layout, this, true);
        bannerContainer = (FrameLayout) rootView.findViewById(R.id.ad_container);
        clear_layout = (LinearLayout) rootView.findViewById(R.id.clear_layout);
        close_button = (ImageButton) rootView.findViewById(R.id.close_button);

    }

}
