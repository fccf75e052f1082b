/*
 * Loads one native feed ad for a slot embedded in a web detail page and hands it back wrapped as
 * an EmbedAdItem. The constructor builds a single AdConfigBuilder from resource sizes, colours,
 * the close icon and the current theme, and every ad view built later reuses it. loadFeedAd
 * derives an ad position id and looks up the ad id, then asks FeedAdWrapper for an ad. It delivers
 * exactly one result through Callback.call on ThreadHelper's handler: null when there is no ad id,
 * the context is gone or nothing arrived, otherwise an item built from the ad data or from a
 * ready-made ad view.
 */
package com.smart.system.infostream.module.webplus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.commonlib.Callback;
import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.ThreadHelper;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.module.ad.FeedAdWrapper;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.R;
import com.smart.system.infostream.entity.AdItemEntity;
import com.smart.system.infostream.ui.ad.view.AbsNativeAdView;

import java.util.List;

import adconfig.AdConfigBuilder;

import debug.DebugLog;

import embed.EmbedAdItem;

import nativead.NativeAdViewFactory;

import util.DisplayUtils;

public class EmbedAdFetchHelper {
    private Context context;
    /**
     * A single factory builds every native ad view this helper produces.
     */
    private NativeAdViewFactory adViewFactory = new NativeAdViewFactory();
    /**
     * Built once in the constructor and passed to each createAdView call, so style changes made
     * here apply to all ad views.
     */
    private AdConfigBuilder adConfig;

    public EmbedAdFetchHelper(Context context) {
        this.context = context;
        Resources res = context.getResources();
        DisplayUtils.dpToPx(context, 10.0F);
        context.getResources().getDimensionPixelSize(R.dimen.smart_info_card_item_paddingStartOrEnd);
        this.adConfig = AdConfigBuilder.create()
                .setPadding(10)
                .setCloseIcon(com.smart.system.infostream.InfoStreamStyle.getCloseIcon())
                .setTheme(InfoStreamManager.getInstance().getTheme())
                .setTitleTextSize(res.getDimensionPixelSize(R.dimen.smart_info_imgtxt_detail_body_textSize))
                .setTitleTextColor(res.getColor(R.color.smart_info_imgtxt_detail_body_textColor))
                .setDescTextSize(res.getDimensionPixelSize(R.dimen.smart_info_detail_related_news_properties_textSize))
                .setDescTextColor(res.getColor(R.color.smart_info_detail_related_news_properties_textColor))
                .setIconMargin(0)
        ;
    }

    /**
     * The slot id joins the ad type and position, so getAdType() of 2 and getPosition() of 3 gives
     * "web_native_detail_text_middle_2_3". imageHeightDp is only logged by this method and never
     * reaches the request.
     */
    public void loadFeedAd(EmbedAdRequest item, int imageWidthDp, int imageHeightDp, Callback<EmbedAdItem> callback) {
        String adPosId = "web_native_detail_text_middle_" + item.getAdType() + "_" + item.getPosition();
        String adId = InfoStreamManager.getInstance().getAdId(item.getAdType());
        if(DebugLog.enabled){
            DebugLog.logFormat("wp_EmbedAdFetchHelper", "getFeedAd adPosId:%s adId:%s, wInDp:%d, %s", adPosId, adId, imageWidthDp, item);
        }
        // Without an ad id no request is made, and the caller still gets its callback, with null.
        if (TextUtils.isEmpty(adId)) {
            Callback.call(ThreadHelper.getHandler(), callback, null);
            return;
        }

        // Only the width is fixed; the requested height is 0.
        FeedAdWrapper.loadFeedAd(context, adPosId, adId, new AdPosition.Builder().setWidth(imageWidthDp).setHeight(0).build(), new FeedAdWrapper.FeedAdListener() {
            @Override
            public void onAdLoaded(List<AdBaseView> adViews, List<AdBaseData> adDatas) {
                super.onAdLoaded(adViews, adDatas);
                if (DebugLog.enabled) {
                    DebugLog.log("wp_EmbedAdFetchHelper", "getFeedAd [从广告SDK获取]<END> data:" + adDatas + ", adViews:" + adViews);
                }
                // Only the first entry of each list is used, and ListUtils.getItem yields null for
                // an empty list.
                AdBaseData adData = ListUtils.getItem(adDatas, 0);
                AdBaseView adView = ListUtils.getItem(adViews, 0);
                // When the context is no longer alive, both results are marked as not shown on
                // screen and discarded, so the caller gets null instead of a view for a dead
                // screen.
                if (!ListUtils.isContextAlive(context)) {
                    if(adData != null){
                        adData.setShowedOnScreen(false);
                    }
                    if(adView != null){
                        adView.setShowedOnScreen(false);
                    }
                    Callback.call(ThreadHelper.getHandler(), callback, null);
                    return;
                }

                // With debug logging on and no ad returned, a placeholder text ad is built in
                // place of a real one: a red view 90dp tall with a button added on top, so the
                // slot stays visible during testing.
                if (DebugLog.enabled && adData == null && adView == null
                ) {

                    adView = FeedAdWrapper.createTextAdView(context, "广告", Color.WHITE, ViewUtils.dpToPx(context, 90));
                    adView.setBackgroundColor(Color.RED);
                    Button btnCloseAd = new Button(context);
                    btnCloseAd.setText("关闭");
                    adView.addView(btnCloseAd, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    btnCloseAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }

                // Data takes precedence over a ready-made view. When both are null, the callback
                // gets null.
                if (adData != null) {

                    // The ad data is wrapped as an entity and rendered with the shared config, and
                    // the item carries both the entity and the view.
                    AdItemEntity feedItem = new AdItemEntity(adData);
                    AbsNativeAdView absNativeAdView = adViewFactory.createAdView(context, feedItem, adConfig);
                    EmbedAdItem adItem = new EmbedAdItem(feedItem, absNativeAdView);
                    Callback.call(ThreadHelper.getHandler(), callback, adItem);
                } else if (adView != null) {
                    // A ready-made view from the SDK is passed on as it is, with no entity.
                    Callback.call(ThreadHelper.getHandler(), callback, new EmbedAdItem(adView));
                } else {
                    Callback.call(ThreadHelper.getHandler(), callback, null);
                }
            }

            @Override
            public void onAdClosed(AdBaseView adView) {
                super.onAdClosed(adView);
            }
        });
    }
}
