/*
 * Wraps one TopOn NativeAd as the app's self-rendered native ad data. initAdData copies the SDK
 * material into the base fields, picks a layout style and reports whether one was found.
 * registerViewForInteraction then installs the impression, click, dislike and download listeners
 * and binds the app's views to the SDK through an ATNativePrepareExInfo; renderView does only the
 * binding. Impression and click callbacks record timestamps, eCPM and statistics and forward to
 * the AdInteractionListener. Download callbacks update the local status and progress that the
 * getters fall back to, and closeAd and onDestory release the SDK ad and clear the listener.
 */
package com.smart.system.advertisement.TopOnADPackage.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATThirdPartyMaterial;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdCacheManager;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.BaseAd;
import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.JJAdNativeBaseViewBinder;
import com.smart.system.advertisement.JJComplianceInfo;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.config.NativeAdStyleBean;
import com.smart.system.advertisement.config.Utils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The partner ad type is NativeAd, so getPartnerAd returns the SDK object that the lifecycle,
 * status and binding methods below forward to after a null check.
 */
public class TopOnNativeData extends AdBaseData<NativeAd> {

	private static final String TAG = "TopOnNativeData";
	/**
	 * Created fresh in each initAdData call and handed to setThirdParteAdContainer; bindAdData and
	 * renderView use it as the container for renderAdContainer and as the target for prepare.
	 */
	private ATNativeView atNativeView;
	/**
	 * These views are filled by the four-argument findViewById from the binder ids, and the same
	 * views are passed to the SDK's prepare info.
	 */
	private View mTitleView;
	private View mDescView;
	private View mSourceView;
	private View mIconView;
	private ImageView mBigImageView;
	private View mCreateButton;
	private View mDislikeView;
	private ViewGroup mAdViewContainer;
	/**
	 * Local download state, written only by the download listener installed in bindAdData.
	 * getDownloadStatus and getDownloadProgress return these values only when the SDK itself
	 * reports zero; before any callback they are 1 and 0.
	 */
	private int mDownloadStatus = 1;
	private int mDownloadProgress;

	@Override
	public LinearLayout getRefinedActButton(Context context) {
		return super.getRefinedActButton(context);
	}

	@Override
	public boolean isNeedDownloadApp() {
		// True only for interaction type 1, which setActionType maps to local action type 2.
		NativeAd ad = getPartnerAd();
		return ad != null && ad.getAdMaterial().getNativeAdInteractionType() == 1;
	}

	@Override
	public int getDownloadStatus() {
		// Any nonzero SDK status is returned unchanged, whichever branch matches. Zero, or a
		// missing partner ad, falls back to mDownloadStatus; for example, after onDownloadPause
		// has run and the SDK reports 0, this returns 7.
		NativeAd ad = getPartnerAd();
		if (ad != null) {
			int status = ad.getDownloadStatus();
			if (status != 0) {
				if (status == 1) {
					return 1;
				} else if (status == 2) {
					return 2;
				} else if (status == 4) {
					return 4;
				} else if (status == 5) {
					return 5;
				} else if (status == 6) {
					return 6;
				} else if (status == 7) {
					return 7;
				} else if (status == 8) {
					return 8;
				} else {
					return status;
				}
			}
		}
		return mDownloadStatus;
	}

	@Override
	public int getDownloadProgress() {
		// Same fallback as getDownloadStatus: an SDK progress of 0 defers to the value from the
		// last download callback, e.g. 100 after onDownloadFinish or onInstalled.
		NativeAd ad = getPartnerAd();
		if (ad != null) {
			int progress = ad.getDownloadProgress();
			if (progress != 0) {
				return progress;
			}
		}
		return mDownloadProgress;
	}

	@Override
	public void pauseAppDownload() {

	}

	@Override
	public void resumeAppDownload() {

	}

	/**
	 * The order matters here. The base close and destroy run first, then the view is detached and
	 * the close is recorded. The listener is notified before the final onDestory, because
	 * onDestory sets mAdInteractionListener to null.
	 */
	@Override
	public void closeAd(String close_type) {
		super.closeAd(close_type);
		super.onDestory();
		this.removeFromParent(getAdViewContainer());
		// Reads the config through mAdConfigRequestAdapterData, so initAdData must have run before
		// closeAd.
		AdStatictisEvent.close(JJAdManager.getInstance().getApplicationContext(),
				mAdConfigRequestAdapterData.adConfig.getAdConfigData(), this.getFromID());
		// Feedback is reported only when a close type is given; the dislike callback in bindAdData
		// passes an empty string, so it records only the close event.
		if (!TextUtils.isEmpty(close_type)) {
			AdStatictisEvent.ad_feedback(JJAdManager.getInstance().getApplicationContext(),
					mAdConfigRequestAdapterData,
					getFromID(), "selfRenderingAd", this, null, close_type);
		}
		if (mAdInteractionListener != null) {
			mAdInteractionListener.onAdClosed();
		}
		//销毁广告
		this.onDestory();
	}

	@Override
	public void setOnClick(View view) {
		super.setOnClick(view);
		// Replaces any listener already on the view. A click is timed and reported only when both
		// the request data and the from id are present; otherwise the click is only logged.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebugLogUtil.d(TAG,"bmob ad click ->");
				if (mAdConfigRequestAdapterData != null && getFromID() != null) {
					setAd_click_time(System.currentTimeMillis());
					AdStatictisEvent.click(view.getContext(), mAdConfigRequestAdapterData, getFromID(),
							TopOnNativeData.this, null);
				}
			}
		});
	}

	@Override
	public void setAdLogoClick(View logoClickTarget) {
		super.setAdLogoClick(logoClickTarget);
	}

	@Override
	public void onDestory() {
		super.onDestory();
		// The log line dereferences mAdConfigRequestAdapterData, so this requires initAdData to
		// have set it.
		DebugLogUtil.d(TAG, "onDestory...."
				+ mAdConfigRequestAdapterData.adConfig.getAdConfigData().adId + "...."
				+ mAdConfigRequestAdapterData.partnerPosId);
		// Releases the SDK ad after the base cleanup. Clearing the listener afterwards means later
		// SDK callbacks in bindAdData still call the captured nativeAdListener copy, but nothing
		// stored in this object.
		if (getPartnerAd() != null) {
			getPartnerAd().destory();

		}
		mAdInteractionListener = null;
	}

	@Override
	public void onPause() {
		// Both lifecycle methods run the base step first and then forward to the SDK ad only when
		// one is set.
		super.onPause();
		DebugLogUtil.d(TAG, "onPause....");
		if (getPartnerAd() != null) {
			getPartnerAd().onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLogUtil.d(TAG, "onResume....");
		if (getPartnerAd() != null) {
			getPartnerAd().onResume();
		}
	}

	/**
	 * Overload used by bindAdData and renderView. It runs the base view lookup first, then
	 * registers each binder view with the SDK prepare info. A binder id of 0 means the view is
	 * absent and is skipped, so the matching setter is never called.
	 */
	public void findViewById(Activity activity, ViewGroup adView, JJAdNativeBaseViewBinder adNativeBaseViewBinder,
			final ATNativePrepareInfo atNativePrepareExInfo) {
		findViewById(activity, adView, adNativeBaseViewBinder);
		int layoutId = adNativeBaseViewBinder.layoutId;
		int dislikeId = adNativeBaseViewBinder.dislikeId;
		if (dislikeId != 0) {
			mDislikeView = adView.findViewById(dislikeId);
			atNativePrepareExInfo.setCloseView(mDislikeView);
		}
		int titleId = adNativeBaseViewBinder.titleId;
		if (titleId != 0) {
			mTitleView = adView.findViewById(titleId);
			atNativePrepareExInfo.setTitleView(mTitleView);
		}
		int descriptionTextId = adNativeBaseViewBinder.decriptionTextId;
		if (descriptionTextId != 0) {
			mDescView = adView.findViewById(descriptionTextId);
			atNativePrepareExInfo.setDescView(mDescView);
		}

		// The binder's mainImageId is registered as the SDK main image view and stored in
		// mBigImageView, despite the local variable name.
		int adIconId = adNativeBaseViewBinder.mainImageId;
		if (adIconId != 0) {
			mBigImageView = adView.findViewById(adIconId);
			atNativePrepareExInfo.setMainImageView(mBigImageView);
		}
		int callToActionId = adNativeBaseViewBinder.callToActionId;
		if (callToActionId != 0) {
			mCreateButton = adView.findViewById(callToActionId);
			atNativePrepareExInfo.setCtaView(mCreateButton);

		}
		int logoLayoutId = adNativeBaseViewBinder.logoLayoutId;
		if (logoLayoutId != 0) {
			View logoView = adView.findViewById(logoLayoutId);
			atNativePrepareExInfo.setAdLogoView(logoView);
		}
		// The compliance click lists below need the SDK material, so without a partner ad only the
		// basic views are registered.
		NativeAd nativeAd = getPartnerAd();
		if (nativeAd == null) {
			return;
		}
		ATAdAppInfo appInfo = nativeAd.getAdMaterial().getAdAppInfo();
		if (appInfo != null) {
			List<View> appInfoClickViewList = new ArrayList<View>();
			List<View> privacyClickViewList = new ArrayList<View>();
			List<View> permissionClickViewList = new ArrayList<View>();

			// The function and privacy views are registered only when the SDK supplies the
			// matching URL; the permission view below is handled the same way. The developer and
			// version views are added whenever their ids are set.
			if (!TextUtils.isEmpty(appInfo.getFunctionUrl())) {
				int functionId = adNativeBaseViewBinder.functionId;
				if (functionId != 0) {
					appInfoClickViewList.add(adView.findViewById(functionId));
				}
			}
			int appDevelopId = adNativeBaseViewBinder.appDevelopId;
			if (appDevelopId != 0) {
				appInfoClickViewList.add(adView.findViewById(appDevelopId));
			}
			int appVersionId = adNativeBaseViewBinder.appVersionId;
			if (appVersionId != 0) {
				appInfoClickViewList.add(adView.findViewById(appVersionId));
			}
			if (!TextUtils.isEmpty(appInfo.getAppPrivacyUrl())) {
				int privacyId = adNativeBaseViewBinder.privacyId;
				if (privacyId != 0) {
					privacyClickViewList.add(adView.findViewById(privacyId));
				}
			}
			if (!TextUtils.isEmpty(appInfo.getAppPermissonUrl())) {
				int permissonId = adNativeBaseViewBinder.permissonId;
				if (permissonId != 0) {
					permissionClickViewList.add(adView.findViewById(permissonId));
				}
			}
			// The parameter is declared as ATNativePrepareInfo, but this cast needs an
			// ATNativePrepareExInfo whenever app info exists; bindAdData and renderView both pass
			// one.
			ATNativePrepareExInfo atNativePrepareExInfo_ = ((ATNativePrepareExInfo) atNativePrepareExInfo);
			atNativePrepareExInfo_.setAppInfoClickViewList(appInfoClickViewList);
			atNativePrepareExInfo_.setPermissionClickViewList(permissionClickViewList);
			atNativePrepareExInfo_.setPrivacyClickViewList(privacyClickViewList);
		}
	}

	public boolean initAdData(Context context, NativeAd nativeAd, AdConfigRequestAdapterData adConfigRequestAdapterData,
			String fromId, JJAdManager.InnerADUnifiedListener mInnerADUnifiedListener) {
		// The request data is stored first because setStyleType, the SDK callbacks and onDestory
		// all read its adConfig.
		mAdConfigRequestAdapterData = adConfigRequestAdapterData;
		atNativeView = new ATNativeView(context);
		setNetType("TopOn");
		setAdCacheDataList(adConfigRequestAdapterData.adConfig.adCacheDataList);
		setAdCahcheState(adConfigRequestAdapterData.adConfig.adCahcheState);
		setShowReason(adConfigRequestAdapterData.adConfig.showReason);
		setRe_group_ad_time(adConfigRequestAdapterData.adConfig.re_group_ad_time);
		isUploadService = true;
		setCp_src(TopOnUtils.getCpSrc(nativeAd));
		// The new ATNativeView is prepared before it is registered as the third-party container;
		// the same instance is the render target later on.
		ViewUtils.prepareView(atNativeView);
		setThirdParteAdContainer(atNativeView);
		IATThirdPartyMaterial ad = nativeAd.getAdMaterial();
		setPartnerAd(nativeAd);
		setFromID(fromId);
		DebugLogUtil.d(TAG, "..initAdData..." + ad.getTitle());
		DebugLogUtil.d(TAG, "..initAdData..." + nativeAd.getAdInfo().getNetworkFirmId() + "......" + nativeAd.getAdInfo().getNetworkName());
		setTitle(ad.getTitle());
		setDesc(ad.getDescriptionText());
		setIconUrl(ad.getIconImageUrl());
		DebugLogUtil.d(TAG, "..initAdData..." + ad.getIconImageUrl());
		setSourcelogoUrl(ad.getIconImageUrl());
		setButtonText(ad.getCallToActionText());
		// The advertiser name is preferred and the ad source is used when the name is empty;
		// setBrandName below applies the same fallback after the app name.
		setSource(TextUtils.isEmpty(ad.getAdvertiserName()) ? ad.getAdFrom() : ad.getAdvertiserName());
		setAdLog(ad.getAdLogo());
		setAdLogoUrl(ad.getAdChoiceIconUrl());
		setAdLogoView(ad.getAdLogoView());
		DebugLogUtil.d(TAG, "..initAdData..IconImageUrl." + (ad.getIconImageUrl() != null ? ad.getIconImageUrl() : "null"));
		DebugLogUtil.d(TAG, "..initAdData..AdIconView." + (ad.getAdIconView() != null ? ad.getAdIconView() : "null"));
		if (ad.getImageUrlList() != null) {
			setMultiPicUrls(ad.getImageUrlList());
		}
		// The main image URL wins; otherwise the first entry of the image list is used. For
		// example, an empty main URL with a list of three URLs takes the first URL, and an empty
		// main URL with no list leaves the image URL unset.
		if (TextUtils.isEmpty(ad.getMainImageUrl())) {
			if (ad.getImageUrlList() != null && ad.getImageUrlList().size() > 0) {
				setAdImageUrl((String) ad.getImageUrlList().get(0));
			}
		} else {
			DebugLogUtil.d(TAG, "..initAdData..." + ad.getMainImageUrl());
			setAdImageUrl(ad.getMainImageUrl());
		}

		setCp_ad_style(nativeAd.getAdMaterial().getAdType());
		// setStyleType must run after mAdConfigRequestAdapterData is set, since it reads the
		// remote style list and anim percent from it.
		setStyleType(context, nativeAd);
		// Ad type "1" is the branch that asks the SDK for a media view and wraps it, centred, in a
		// new FrameLayout used as the video view.
		if ("1".equals(nativeAd.getAdMaterial().getAdType())) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			FrameLayout medInFrameLayout = new FrameLayout(context);
			View mediaView = getPartnerAd().getAdMaterial().getAdMediaView(medInFrameLayout);
			if (mediaView != null) {
				// An Android View can have only one parent, so the media view is detached from any
				// earlier parent before it is added to the new frame.
				if (mediaView.getParent() != null) {
					((ViewGroup) mediaView.getParent()).removeView(mediaView);
				}
				lp.gravity = Gravity.CENTER;
				mediaView.setLayoutParams(lp);
				medInFrameLayout.addView(mediaView, lp);
				setVideoView(medInFrameLayout);
			}
		}

		setActionType(nativeAd);
		setNeedThirdAdContainer(true);
		if (ad.getAdAppInfo() != null) {
			ATAdAppInfo info = ad.getAdAppInfo();
			JJComplianceInfo complianceInfo = new JJComplianceInfo();
			complianceInfo.setAppName(info.getAppName());
			complianceInfo.setDeveloperName(info.getPublisher());
			complianceInfo.setPrivacyUr(info.getAppPrivacyUrl());
			complianceInfo.setAppVersion(info.getAppVersion());
			complianceInfo.setFunctionDescUrl(info.getFunctionUrl());
			complianceInfo.setPermissionUrl(info.getAppPermissonUrl());
			setComplianceInfo(complianceInfo);
			setBrandName(!TextUtils.isEmpty(info.getAppName()) ? info.getAppName() :
					(TextUtils.isEmpty(ad.getAdvertiserName()) ? ad.getAdFrom() : ad.getAdvertiserName()));
			// With app info present, the function flag is 1 only when the permission URL is empty;
			// without app info it is 0.
			if (TextUtils.isEmpty(info.getAppPermissonUrl())) {
				setCp_ad_function(1);
			} else {
				setCp_ad_function(0);
			}
		} else {
			setCp_ad_function(0);
		}
		DebugLogUtil.d(TAG, "initAdData....videoView is " + (getVideoView() != null ? getVideoView() : "null"));
		// Category is 1 for a video view, 0 for a single image or an image list, and 2 when
		// neither exists.
		if (getVideoView() != null) {
			setCp_ad_category(1);
		} else if (!TextUtils.isEmpty(getAdImageUrl()) || getMultiPicUrls() != null) {
			setCp_ad_category(0);
		} else {
			setCp_ad_category(2);
		}
		// Success means setStyleType resolved a style; -1 means no style fit, and the caller
		// receives false.
		return getAdStyleType() != -1;
	}

	// Maps the TopOn interaction type to the local action type.
	private void setActionType(NativeAd nativeAd) {
		int type = nativeAd.getAdMaterial().getNativeAdInteractionType();
		// Types 0 and 2 both become 1, 1 becomes 2 and 3 stays 3. Any other value leaves the
		// action type untouched.
		switch (type) {
			case 0:
			case 2:
				setActionType(1);
				break;
			case 1:
				setActionType(2);
				break;
			case 3:
				setActionType(3);
				break;
			default:
				break;
		}
	}

	/**
	 * The style choice depends first on the ad type, then on the image count, then on the aspect
	 * ratio and finally on the width against half the screen. Each branch records a third-party
	 * style and passes Utils.getNativeAdStyle the remote style list, a local candidate code list,
	 * a default code and the anim percent.
	 */
	private void setStyleType(Context context, NativeAd nativeAd) {
		int height = nativeAd.getAdMaterial().getMainImageHeight();
		int width = nativeAd.getAdMaterial().getMainImageWidth();
		int videoWidth = nativeAd.getAdMaterial().getVideoWidth();
		int videoHeight = nativeAd.getAdMaterial().getVideoHeight();
		DebugLogUtil.d(TAG, "..initAdData..." + height + "mainImageWidth=" + width + "videomainImageWidth=" + videoWidth + "videomainImageHeight" + videoHeight);
		DebugLogUtil.d(TAG, "..initAdData..." + nativeAd.getAdMaterial().getAdType());
		List<NativeAdStyleBean> remoteAdStyleList = mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAdStyle();
		if ("1".equals(nativeAd.getAdMaterial().getAdType())) {
			// This is integer division, so a ratio below 1 means width is smaller than height. For
			// example, 720/1280 gives 0, which counts as vertical, while 1280/720 gives 1, which
			// does not. The height > 0 test avoids division by zero.
			if (videoHeight > 0 && (videoWidth / videoHeight) < 1) {
				//视频垂直
				setThird_Style(5);
				List<String> localStyleCodeList = ListUtils.toList(new String[]{"5", "1", "6", "3", "2"});
				setNativeAdStyleResult(Utils.getNativeAdStyle(remoteAdStyleList, localStyleCodeList,
						"5",
						mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
			} else {
				setThird_Style(6);
				List<String> localStyleCodeList = ListUtils.toList(new String[]{"1", "6", "3", "2"});
				setNativeAdStyleResult(Utils.getNativeAdStyle(remoteAdStyleList, localStyleCodeList, "1",
						mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
			}
		} else {
			// Three or more images take the multi-image style before any size check.
			if (nativeAd.getAdMaterial().getImageUrlList() != null
					&& nativeAd.getAdMaterial().getImageUrlList().size() >= 3) {
				setThird_Style(3);
				List<String> localStyleCodeList = ListUtils.toList(new String[]{"4", "3", "2"});
				setNativeAdStyleResult(Utils.getNativeAdStyle(remoteAdStyleList, localStyleCodeList, "4",
						mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
			} else if (height > 0 && (width / height) < 1) {
				//垂直
				setThird_Style(4);
				List<String> localStyleCodeList = ListUtils.toList(new String[]{"5", "1", "6", "3", "2"});
				setNativeAdStyleResult(Utils.getNativeAdStyle(remoteAdStyleList, localStyleCodeList,
						"5",
						mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
			} else {
				DebugLogUtil.d(TAG, "topon.....");
				// For example, on a 1080 px wide screen a 600x400 image is not vertical (600/400 =
				// 1) and 600 >= 540, so it gets third style 1; a 400x300 image fails the width
				// test and gets third style 2.
				if (width >= (DataCache.getScreenWidth(context) / 2)) {
					setThird_Style(1);
					List<String> localStyleCodeList = ListUtils.toList(new String[]{"1", "6", "3", "2"});
					setNativeAdStyleResult(Utils.getNativeAdStyle(remoteAdStyleList, localStyleCodeList, "1",
							mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
				} else {
					setThird_Style(2);
					List<String> localStyleCodeList = ListUtils.toList(new String[]{"3", "2"});
					setNativeAdStyleResult(Utils.getNativeAdStyle(remoteAdStyleList, localStyleCodeList, "3",
							mAdConfigRequestAdapterData.adConfig.getAdConfigData().getAnimPercent()));
				}
			}
		}
		DebugLogUtil.d(TAG, "setStyleType..." + getAdStyleType());
	}

	@Override
	public void registerViewForInteraction(final Activity activity, final View adView, List<View> clickViews,
			List<View> creativeViews, AdInteractionListener adInteractionListener,
			JJAdNativeBaseViewBinder adNativeBaseViewBinder) {
		// The base registration runs before the SDK listeners and views are bound.
		super.registerViewForInteraction(activity, adView, clickViews, creativeViews, adInteractionListener,
				adNativeBaseViewBinder);
		bindAdData(activity, adView, clickViews, creativeViews, adInteractionListener, adNativeBaseViewBinder);
	}

	private void bindAdData(final Activity activity, final View adView, List<View> clickViews,
			List<View> creativeViews, AdInteractionListener adInteractionListener,
			JJAdNativeBaseViewBinder adNativeBaseViewBinder) {
		// The listener is stored for closeAd and also captured in a final local, so the SDK
		// callbacks keep using it after onDestory clears the field.
		this.mAdInteractionListener = adInteractionListener;
		final AdInteractionListener nativeAdListener = adInteractionListener;
		// adView must be a ViewGroup; it is cast here and again for the view lookup.
		setParentContainer((ViewGroup) adView);
		final NativeAd nativeAd = getPartnerAd();
		DebugLogUtil.i(TAG, "bindAdData:" + (nativeAd != null));
		if (nativeAd != null) {
			nativeAd.setNativeEventListener(new ATNativeEventExListener() {

				@Override
				public void onAdImpressed(ATNativeAdView arg0, ATAdInfo atAdInfo) {
					DebugLogUtil.i(TAG, "native ad onAdImpressed:" + atAdInfo.toString());
					DebugLogUtil.d(TAG, "native feed show start -, sourceID:%s, partenerID:%s",
							mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId,
							mAdConfigRequestAdapterData.partnerPosId);
					if (DebugLogUtil.issLogcatEnable()) {
						Toast.makeText(activity, "Topon.....native......onAdShow", Toast.LENGTH_LONG).show();
					}
					TopOnNativeData.this.onAdShow();
					setAd_exp_time(System.currentTimeMillis());
					double ecpm = 0;
					// eCPM is taken in RMB from the callback info first, then from the ad's own
					// info, and is scaled by 100; for example, 1.25 becomes 125. It is cached and
					// stored only when the result is positive.
					if (atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
						ecpm = atAdInfo.getEcpm(ATAdConst.CURRENCY.RMB) * 100;
						DebugLogUtil.d(TAG, "onAdShow --entity.getEcpm" + ecpm);
					} else if ((nativeAd.getAdInfo() != null) && nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) > 0) {
						ecpm = nativeAd.getAdInfo().getEcpm(ATAdConst.CURRENCY.RMB) * 100;
						DebugLogUtil.d(TAG, "onAdShow --nativeAd.getEcpm" + ecpm);
					}
					if (ecpm > 0) {
						TopOnAdManager.getInstance().putShowAdEcpm(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
						AdCacheManager.getInstance().updateCacheAdEcpmIfNeed(
								mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId, ecpm);
						setAdShowEcpm(ecpm);
					}
					// The exposure count, the statistics event, the global exposed-source set and
					// the manager's total count are all updated before the app listener hears
					// onAdExposure.
					setExposureCount();
					AdStatictisEvent.exposure(activity, mAdConfigRequestAdapterData,
							getFromID(), "selfRenderingAd", TopOnNativeData.this);
					BaseAd.exposureAdset.add(mAdConfigRequestAdapterData.adConfig.getAdConfigData().adSourceId);
					JJAdManager.getInstance().autoincreamentTotalExposureCount();
					if (JJAdManager.getInstance().getCallBack() != null) {
						JJAdManager.getInstance().getCallBack().adTotalExposuredCount(JJAdManager.getInstance().getTotalExposureCount());
					}
					// 曝光回调
					if (nativeAdListener != null) {
						nativeAdListener.onAdExposure();
					}
				}

				@Override
				public void onAdClicked(ATNativeAdView arg0, ATAdInfo atAdInfo) {
					DebugLogUtil.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
					DebugLogUtil.d(TAG, "onAdClicked -->");
					if (DebugLogUtil.issLogcatEnable()) {
						Toast.makeText(activity, "Topon.....native......onAdClicked", Toast.LENGTH_LONG).show();
					}
					// SDK-reported clicks also increment the click count, unlike the plain view
					// listener set in setOnClick.
					TopOnNativeData.this.setClickCount();
					setAd_click_time(System.currentTimeMillis());
					AdStatictisEvent.click(activity, mAdConfigRequestAdapterData, getFromID(),
							TopOnNativeData.this, null);

					// 点击回调
					if (nativeAdListener != null) {
						nativeAdListener.onAdClick();
					}
				}

				@Override
				public void onAdActRewardSuccess(ATAdInfo arg0) {

				}

				@Override
				public void onAdActReward(ATAdInfo arg0, int arg1) {

				}

				@Override
				public void onAdVideoEnd(ATNativeAdView arg0) {
					DebugLogUtil.i(TAG, "native ad onAdVideoEnd");
				}

				@Override
				public void onAdVideoProgress(ATNativeAdView arg0, int progress) {
					DebugLogUtil.i(TAG, "native ad onAdVideoProgress:" + progress);
				}

				@Override
				public void onAdVideoStart(ATNativeAdView arg0) {
					DebugLogUtil.i(TAG, "native ad onAdVideoStart");
				}

				@Override
				public void onDeeplinkCallback(ATNativeAdView nativeAdView, ATAdInfo adInfo, boolean isSuccess) {
					DebugLogUtil.i(TAG, "onDeeplinkCallback:" + adInfo.toString() + "--status:" + isSuccess);
				}
			});
			nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {

				@Override
				public void onAdCloseButtonClick(ATNativeAdView arg0, ATAdInfo arg1) {

					DebugLogUtil.i(TAG, "native ad onAdCloseButtonClick");
					// closeAd already notifies the stored listener before it destroys itself, and
					// the captured listener is then called again here.
					TopOnNativeData.this.closeAd("");
					if (nativeAdListener != null) {
						nativeAdListener.onAdClosed();
					}
				}
			});

			nativeAd.setAdDownloadListener(new ATAppDownloadListener() {

				@Override
				public void onDownloadStart(ATAdInfo atAdInfo, long l, long l1, String s, String s1) {

				}

				// Each download callback writes the local status and progress, forwards to
				// mAppDownloadListener if set, and then tells the interaction listener that the
				// status changed, so getDownloadStatus can report the new state.
				@Override
				public void onDownloadUpdate(ATAdInfo atAdInfo, long totalLength, long downloadedLength, String
						downloadPath, String s1) {
					mDownloadStatus = 4;
					mDownloadProgress = Utils.getDownloadProgress(totalLength, downloadedLength);
					DebugLogUtil.d(TAG, "onDownloadUpdate totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
							totalLength, downloadedLength, mDownloadProgress, downloadPath, s1);
					if (mAppDownloadListener != null) {
						mAppDownloadListener.onDownloadUpdate(totalLength, downloadedLength, downloadPath, s1);
					}
					if (nativeAdListener != null) {
						nativeAdListener.onADStatusChanged();
					}
				}

				@Override
				public void onDownloadPause(ATAdInfo atAdInfo, long totalLength, long downloadedLength, String
						downloadPath, String s1) {
					mDownloadStatus = 7;
					mDownloadProgress = Utils.getDownloadProgress(totalLength, downloadedLength);
					DebugLogUtil.d(TAG, "onDownloadPaused totalBytes[%d], currBytes[%d], 下载进度:%d, fileName:%s, appName:%s",
							totalLength, downloadedLength, mDownloadProgress, downloadPath, s1);
					if (mAppDownloadListener != null) {
						mAppDownloadListener.onDownloadPaused(totalLength, downloadedLength, downloadPath, s1);
					}
					if (nativeAdListener != null) {
						nativeAdListener.onADStatusChanged();
					}
				}

				@Override
				public void onDownloadFail(ATAdInfo atAdInfo, long totalLength, long downloadedLength, String
						downloadPath, String s1) {
					// A failure resets progress to 0, while finishing or installing sets it to
					// 100.
					mDownloadStatus = 6;
					mDownloadProgress = 0;
					DebugLogUtil.d(TAG, "onDownloadFailed totalBytes[%d], currBytes[%d], fileName:%s, appName:%s",
							totalLength, downloadedLength, downloadPath, s1);
					if (mAppDownloadListener != null) {
						mAppDownloadListener.onDownloadFailed(totalLength, downloadedLength, downloadPath, s1);
					}
					if (nativeAdListener != null) {
						nativeAdListener.onADStatusChanged();
					}

				}

				@Override
				public void onDownloadFinish(ATAdInfo atAdInfo, long totalLength, String downloadPath, String s1) {
					mDownloadStatus = 5;
					mDownloadProgress = 100;
					DebugLogUtil.d(TAG, "onDownloadFinished totalBytes[%d], fileName:%s, appName:%s",
							totalLength, downloadPath, s1);
					if (mAppDownloadListener != null) {
						mAppDownloadListener.onDownloadFinished(totalLength, downloadPath, s1);
					}
					if (nativeAdListener != null) {
						nativeAdListener.onADStatusChanged();
					}
				}

				@Override
				public void onInstalled(ATAdInfo atAdInfo, String downloadPath, String s1) {
					mDownloadStatus = 2;
					mDownloadProgress = 100;
					DebugLogUtil.d(TAG, "onInstalled fileName:%s, appName:%s", downloadPath, s1);
					if (mAppDownloadListener != null) {
						mAppDownloadListener.onInstalled(downloadPath, s1);
					}
					if (nativeAdListener != null) {
						nativeAdListener.onADStatusChanged();
					}
				}
			});

			// The prepare info carries the ad-logo layout params and both click lists, and the
			// binder views are added before prepare runs.
			ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();
			nativePrepareExInfo.setChoiceViewLayoutParams(mAdLogoLayoutParams);
			nativePrepareExInfo.setClickViewList(clickViews);
			nativePrepareExInfo.setCreativeClickViewList(creativeViews);
			this.findViewById(activity, (ViewGroup) adView, adNativeBaseViewBinder, nativePrepareExInfo);
			// Any exception from renderAdContainer is caught and ignored, so prepare still runs on
			// the same ATNativeView.
			try {
				nativeAd.renderAdContainer(atNativeView, adView);
			} catch (Exception e) {
			}
			nativeAd.prepare(atNativeView, nativePrepareExInfo);
		}
	}

	@Override
	public void renderView(Activity activity, View adView, List<View> clickViews, List<View> creativeViews,
			JJAdNativeBaseViewBinder adNativeBaseViewBinder) {
		// Performs the same binding as bindAdData but installs no SDK listeners and stores no
		// interaction listener, so the callbacks depend on an earlier bindAdData call.
		final NativeAd nativeAd = getPartnerAd();
		DebugLogUtil.i(TAG, "renderView:" + (nativeAd != null));
		if (nativeAd != null) {

			ATNativePrepareExInfo nativePrepareExInfo = new ATNativePrepareExInfo();
			nativePrepareExInfo.setChoiceViewLayoutParams(mAdLogoLayoutParams);
			nativePrepareExInfo.setClickViewList(clickViews);
			nativePrepareExInfo.setCreativeClickViewList(creativeViews);
			this.findViewById(activity, (ViewGroup) adView, adNativeBaseViewBinder, nativePrepareExInfo);
			try {
				nativeAd.renderAdContainer(atNativeView, adView);
			} catch (Exception e) {
			}
			nativeAd.prepare(atNativeView, nativePrepareExInfo);
		}
	}

	public static void removeFromParent(View conn) {
		// Static helper: a null view, or a parent that is not a ViewGroup, leaves the view as it
		// is.
		if (conn != null) {
			ViewParent parent = conn.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(conn);
			}
		}
	}

	/**
	 * The container is set only through setAdViewContainer, and closeAd detaches it from its
	 * parent; if it was never set, that detach does nothing.
	 */
	public ViewGroup getAdViewContainer() {
		return this.mAdViewContainer;
	}

	public void setAdViewContainer(ViewGroup mAdViewContainer) {
		this.mAdViewContainer = mAdViewContainer;
	}
}
