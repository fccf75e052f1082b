/*
 * Mostly holds fields that a partner adapter fills after loading an ad and that the host reads to
 * draw its own layout; T is the partner SDK's own ad object. The rendering, download and lifecycle
 * methods here do nothing or return neutral values (null, 0, false), so an ad type that doesn't
 * override them lacks that feature. registerViewForInteraction stores the listener before calling
 * renderView, and onAdShow marks the ad as shown. The exposure and click counters only ever grow.
 */
package com.smart.system.advertisement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.NativeAdStyleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A self-rendered native ad: the content the host draws in its own layout, the partner's ad
 * object, and the statistics of its request, exposure and click. Partners override the
 * rendering and download calls; a reward ad uses it for its statistics only.
 */
public class AdBaseData<T> {
    /**
     * Null until setAdConfigRequestAdapterData is called; until then getmAdConfigData returns
     * null.
     */
    protected AdConfigRequestAdapterData mAdConfigRequestAdapterData;
    public boolean isUploadService;
    /**
     * Public and also set through setUseCache; nothing in this class reads it.
     */
    public boolean useCache;
    protected AppDownloadListener mAppDownloadListener;
    protected FrameLayout.LayoutParams mAdLogoLayoutParams;
    /**
     * Set only by registerViewForInteraction in this class, so getAdInteractionListener returns
     * null before that call.
     */
    protected AdInteractionListener mAdInteractionListener;

    /**
     * This class only stores the partner's ad object and returns it through getPartnerAd.
     */
    private T partnerAd;
    /**
     * Set by onAdShow; nothing here clears it.
     */
    private boolean showedOnScreen;
    private ViewGroup parentContainer;
    private ViewGroup thirdParteAdContainer;
    private boolean needThirdAdContainer;

    private String title;
    private String desc;
    private String iconUrl;
    private String source;
    private String brandName;
    private String buttonText;
    private String adImageUrl;
    private List<String> multiPicUrls;
    private Bitmap adLog;
    private String adLogoUrl;
    private String sourcelogoUrl;
    private View adLogoView;
    private int mainImageWidth;
    private int mainImageHeight;
    private View videoView;
    private int videoWidth;
    private int videoHeight;
    private String videoUrl;
    private long duration;
    private boolean audoPlay;
    private boolean nonWifiAutoPlay;
    private int actionType;
    private JJComplianceInfo complianceInfo;
    /**
     * Neither counter has a setter that takes a value: setExposureCount and setClickCount each add
     * one, and nothing here resets them.
     */
    private int exposureCount;
    private int clickCount;
    private List<String> unkonwUrls;
    private String reqId;

    /**
     * When set, it decides getAdStyleType and getAdStyleType2nd over third_Style and cp_ad_style.
     */
    private NativeAdStyleResult nativeAdStyleResult;
    /**
     * -1 marks no partner style; getAdStyleType returns this field only when no native style
     * result is set.
     */
    private int third_Style = -1;
    private String cp_ad_style;
    private String netType;
    private String cp_src;
    private String fromID;
    private int cp_ad_category;
    private int cp_ad_function;
    private long ad_exp_time;
    private long ad_click_time;
    private long re_group_ad_time;
    private double adShowEcpm;
    private String showReason;
    private String adCahcheState;
    /**
     * Starts empty, and setAdCacheDataList always stores a new list, so getAdCacheDataList never
     * returns null.
     */
    private List<AdConfig.AdCacheData> adCacheDataList = new ArrayList<>();

    public void setAppDownloadListener(AppDownloadListener listener) {
        this.mAppDownloadListener = listener;
    }

    public AdInteractionListener getAdInteractionListener() {
        return mAdInteractionListener;
    }

    public void setAdConfigRequestAdapterData(AdConfigRequestAdapterData data) {
        this.mAdConfigRequestAdapterData = data;
    }

    public AdConfigData getmAdConfigData() {
        return mAdConfigRequestAdapterData == null ? null : mAdConfigRequestAdapterData.adConfig.getAdConfigData();
    }

    public T getPartnerAd() {
        return partnerAd;
    }

    public void setPartnerAd(T partnerAd) {
        this.partnerAd = partnerAd;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isShowedOnScreen() {
        return showedOnScreen;
    }

    public void setShowedOnScreen(boolean showedOnScreen) {
        this.showedOnScreen = showedOnScreen;
    }

    public ViewGroup getParentContainer() {
        return parentContainer;
    }

    public void setParentContainer(ViewGroup parentContainer) {
        this.parentContainer = parentContainer;
    }

    public void setThirdParteAdContainer(ViewGroup thirdParteAdContainer) {
        this.thirdParteAdContainer = thirdParteAdContainer;
    }

    /** The partner's own layout the host puts the ad's views in, when the partner needs one. */
    public ViewGroup getThirdParteAdContainer(Activity activity) {
        // Returns whatever setThirdParteAdContainer stored, or null if nothing was stored.
        return thirdParteAdContainer;
    }

    public boolean isNeedThirdAdContainer() {
        return needThirdAdContainer;
    }

    public void setNeedThirdAdContainer(boolean needThirdAdContainer) {
        this.needThirdAdContainer = needThirdAdContainer;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl = adImageUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public void setMultiPicUrls(List<String> multiPicUrls) {
        this.multiPicUrls = multiPicUrls;
    }

    public Bitmap getAdLog() {
        return adLog;
    }

    public void setAdLog(Bitmap adLog) {
        this.adLog = adLog;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getSourcelogoUrl() {
        return sourcelogoUrl;
    }

    public void setSourcelogoUrl(String sourcelogoUrl) {
        this.sourcelogoUrl = sourcelogoUrl;
    }

    public View getAdLogoView() {
        return adLogoView;
    }

    public void setAdLogoView(View adLogoView) {
        this.adLogoView = adLogoView;
    }

    public int getMainImageWidth() {
        return mainImageWidth;
    }

    public void setMainImageWidth(int mainImageWidth) {
        this.mainImageWidth = mainImageWidth;
    }

    public int getMainImageHeight() {
        return mainImageHeight;
    }

    public void setMainImageHeight(int mainImageHeight) {
        this.mainImageHeight = mainImageHeight;
    }

    public View getVideoView() {
        return videoView;
    }

    public void setVideoView(View videoView) {
        this.videoView = videoView;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isAudoPlay() {
        return audoPlay;
    }

    public void setAudoPlay(boolean audoPlay) {
        this.audoPlay = audoPlay;
    }

    public boolean isNonWifiAutoPlay() {
        return nonWifiAutoPlay;
    }

    public void setNonWifiAutoPlay(boolean nonWifiAutoPlay) {
        this.nonWifiAutoPlay = nonWifiAutoPlay;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public JJComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public void setComplianceInfo(JJComplianceInfo complianceInfo) {
        this.complianceInfo = complianceInfo;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    /**
     * Counts one more exposure.
     */
    public void setExposureCount() {
        // A caller that reports the same exposure twice counts it twice.
        exposureCount++;
    }

    public int getClickCount() {
        return clickCount;
    }

    /**
     * Counts one more click.
     */
    public void setClickCount() {
        clickCount++;
    }

    public List<String> getUnkonwUrls() {
        return unkonwUrls;
    }

    public void setUnkonwUrls(List<String> unkonwUrls) {
        this.unkonwUrls = unkonwUrls;
    }

    /**
     * The share of the ad on screen, in percent, that the partner reports; 0 when unknown.
     */
    public float getViewRatio() {
        // This base version returns 0 for every ad.
        return 0;
    }

    public String getReqId() {
        return reqId;
    }

    public void setReqId(String reqId) {
        this.reqId = reqId;
    }

    /**
     * Setting null makes getAdStyleType fall back to third_Style.
     */
    public void setNativeAdStyleResult(NativeAdStyleResult nativeAdStyleResult) {
        this.nativeAdStyleResult = nativeAdStyleResult;
    }

    public void setThird_Style(int third_Style) {
        this.third_Style = third_Style;
    }

    public void setCp_ad_style(String cp_ad_style) {
        this.cp_ad_style = cp_ad_style;
    }

    /**
     * The style the ad is drawn in: the chosen native style, else the partner's; -1 when none.
     */
    public int getAdStyleType() {
        // The native style result takes precedence even when it can't be used. A style of "3"
        // gives 3, but a non-numeric or null style gives -1 rather than falling back to
        // third_Style, because Integer.parseInt throws NumberFormatException for both.
        if (nativeAdStyleResult != null) {
            try {
                return Integer.parseInt(nativeAdStyleResult.getStyle());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return third_Style;
    }

    public String getAdStyleType2nd() {
        // Same precedence as getAdStyleType, but the value is passed through unparsed and may be
        // null.
        return nativeAdStyleResult == null ? cp_ad_style : nativeAdStyleResult.getStyle2nd();
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getCp_src() {
        return cp_src;
    }

    public void setCp_src(String cp_src) {
        this.cp_src = cp_src;
    }

    public String getFromID() {
        return fromID;
    }

    public void setFromID(String fromID) {
        this.fromID = fromID;
    }

    public int getCp_ad_category() {
        return cp_ad_category;
    }

    public void setCp_ad_category(int cp_ad_category) {
        this.cp_ad_category = cp_ad_category;
    }

    public int getCp_ad_function() {
        return cp_ad_function;
    }

    public void setCp_ad_function(int cp_ad_function) {
        this.cp_ad_function = cp_ad_function;
    }

    public long getAd_exp_time() {
        return ad_exp_time;
    }

    public void setAd_exp_time(long ad_exp_time) {
        this.ad_exp_time = ad_exp_time;
    }

    public long getAd_click_time() {
        return ad_click_time;
    }

    public void setAd_click_time(long ad_click_time) {
        this.ad_click_time = ad_click_time;
    }

    public long getRe_group_ad_time() {
        return re_group_ad_time;
    }

    public void setRe_group_ad_time(long re_group_ad_time) {
        this.re_group_ad_time = re_group_ad_time;
    }

    public double getAdShowEcpm() {
        return adShowEcpm;
    }

    public void setAdShowEcpm(double adShowEcpm) {
        this.adShowEcpm = adShowEcpm;
    }

    public String getShowReason() {
        return showReason;
    }

    public void setShowReason(String showReason) {
        this.showReason = showReason;
    }

    public String getAdCahcheState() {
        return adCahcheState;
    }

    public void setAdCahcheState(String adCahcheState) {
        this.adCahcheState = adCahcheState;
    }

    public List<AdConfig.AdCacheData> getAdCacheDataList() {
        return adCacheDataList;
    }

    public void setAdCacheDataList(List<AdConfig.AdCacheData> adCacheDataList) {
        // Copies the list, so later changes to the caller's list don't reach this ad; a null
        // argument throws NullPointerException. The getter hands out the stored copy itself, so
        // changes made through it do reach this ad.
        this.adCacheDataList = new ArrayList<>(adCacheDataList);
    }

    /**
     * Binds the host's views: clicks on clickViews and creativeViews go to the partner, and
     * the listener hears of exposure and click.
     */
    public void registerViewForInteraction(Activity activity, View container, List<View> clickViews,
                                           List<View> creativeViews, AdInteractionListener listener,
                                           JJAdNativeBaseViewBinder viewBinder) {
        // The listener is stored before renderView runs, so a subclass's rendering can already
        // report through it; a second call replaces the earlier listener.
        mAdInteractionListener = listener;
        renderView(activity, container, clickViews, creativeViews, viewBinder);
    }

    /**
     * Does nothing in this base version; views get bound only by an override.
     */
    public void renderView(Activity activity, View container, List<View> clickViews, List<View> creativeViews,
                           JJAdNativeBaseViewBinder viewBinder) {
    }

    /** Lets a partner's data find the views of the host's layout that its SDK binds. */
    public void findViewById(Activity activity, ViewGroup container, JJAdNativeBaseViewBinder viewBinder) {
    }

    public LinearLayout getRefinedActButton(Context context) {
        // Null means there is no such button, so a caller must check before adding it.
        return null;
    }

    public void setOnClick(View view) {
    }

    public void setAdLogoClick(View view) {
    }

    public void closeAd(String reason) {
    }

    public boolean isNeedDownloadApp() {
        // The false, 0 and 0 here describe an ad with no download; this base version sends no
        // events to mAppDownloadListener.
        return false;
    }

    public int getDownloadStatus() {
        return 0;
    }

    public int getDownloadProgress() {
        return 0;
    }

    /**
     * Pause and resume do nothing here, since there is no download to control.
     */
    public void pauseAppDownload() {
    }

    public void resumeAppDownload() {
    }

    public void onAdShow() {
        // Only flips showedOnScreen; an override that skips super leaves isShowedOnScreen false.
        setShowedOnScreen(true);
    }

    /**
     * onDestory, onPause and onResume are lifecycle hooks with empty bodies;
     * destoryAddWhenScreenFailed relies on onDestory.
     */
    public void onDestory() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * Called when the host did not put the ad on screen: the partner ad is let go.
     */
    public void destoryAddWhenScreenFailed() {
        // Delegates to onDestory, so a subclass's release code in onDestory also runs for an ad
        // that never reached the screen; in this base version both do nothing.
        onDestory();
    }

    /**
     * What the host hears about a native ad it draws.
     */
    public abstract static class AdInteractionListener {
        /**
         * Every callback has an empty body, so a host overrides only the ones it cares about.
         */
        public void onAdClick() {
        }

        public void onAdExposure() {
        }

        public void onAdClosed() {
        }

        public void onADStatusChanged() {
        }
    }

    /**
     * What the host hears about an app download that a native ad starts.
     */
    public interface AppDownloadListener {
        /**
         * Progress callbacks carry total and current byte counts along with the file and app
         * names; onDownloadFinished gives only the total, and onInstalled gives no counts.
         */
        void onDownloadStart(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadUpdate(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }
}
