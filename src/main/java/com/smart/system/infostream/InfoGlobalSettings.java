/*
 * Holds process-wide options for the info stream as one mutable object, with defaults set by the
 * field initializers. Each setter stores its value and returns this, so options can be chained in
 * one expression, and each getter returns the stored value unchanged. Only isUserAlreadyConfirm
 * computes its result, by combining a local consent flag with the global callback. The setters do
 * no validation, so any value given, including null, is kept as it is.
 */
package com.smart.system.infostream;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.smart.system.advertisement.CustomSdkController;
import com.smart.system.infostream.data.config.DrawVideoRulesConfigBean;

@InfoSdkApi
public class InfoGlobalSettings {
    @Keep
    public static final int REFRESH_HEADER_STYLE_DEFAULT = 1;
    @Keep
    public static final int REFRESH_HEADER_STYLE_ANIM = 2;
    @Keep
    public static final int REFRESH_HEADER_STYLE_ANIM_DZKTX = 3;

    /**
     * Boxed so that null can mean no icon has been set; the setter takes a primitive int, so once
     * set it cannot return to null.
     */
    private Integer launchIconDrawResId;
    private InfoGlobalCallback mInfoGlobalCallback;
    /**
     * These flags keep their initial values until a setter runs: ads on; adless, auto-play,
     * audit-mode video-only and clickable tips off.
     */
    private boolean supportAdlessFunction = false;
    private boolean supportAutoPlayFunction = false;
    private boolean supportAdFunction = true;
    private boolean onlyVideoWhenAuditMode = false;
    private boolean supportClickableTips = false;
    private DrawVideoRulesConfigBean drawVideoConfigBean;
    private String wxAppId = null;
    private String appScheme;
    /**
     * Starts at REFRESH_HEADER_STYLE_DEFAULT, which is 1.
     */
    private int mRefreshHeaderStyle = REFRESH_HEADER_STYLE_DEFAULT;
    /**
     * Local consent flag, checked before the global callback in isUserAlreadyConfirm.
     */
    private boolean isUserAlreadyConfirm = false;
    private OnVideoEventListener mOnVideoEventListener;
    /**
     * Pull-to-refresh for this video list is on unless it is turned off explicitly.
     */
    private boolean dpVideoPullRefreshEnabled = true;
    private String newsWidgetPosId;
    @Nullable
    private CustomSdkController customSdkController;

    public String getAppScheme() {
        return appScheme;
    }

    @Nullable
    public CustomSdkController getCustomSdkController() {
        return customSdkController;
    }

    @Nullable
    public DrawVideoRulesConfigBean getDrawVideoConfigBean() {
        return drawVideoConfigBean;
    }

    public InfoGlobalCallback getGlobalCallback() {
        return mInfoGlobalCallback;
    }

    /***
     * 获取应用程序图标
     */
    public Integer getLaunchIconDrawResId() {
        // Returns null until setLaunchIconDrawResId has been called.
        return launchIconDrawResId;
    }

    public String getNewsWidgetPosId() {
        return newsWidgetPosId;
    }

    public OnVideoEventListener getOnVideoEventListener() {
        return mOnVideoEventListener;
    }

    public int getRefreshHeaderStyle() {
        return mRefreshHeaderStyle;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public boolean isDpVideoPullRefreshEnabled() {
        return dpVideoPullRefreshEnabled;
    }

    /***
     * 审核模式下原有普通feed混合列表切换成纯视频流列表(仅审核模式生效)
     */
    public boolean isOnlyVideoWhenAuditMode() {
        return onlyVideoWhenAuditMode;
    }

    /***
     * 是否启用广告模块
     *
     * @return false 不启用
     * true 启用
     */
    public boolean isSupportAdFunction() {
        return supportAdFunction;
    }

    /**
     * 是否启用无广告功能
     *
     * @return false 不启用
     * true 启用
     */
    public boolean isSupportAdlessFunction() {
        return supportAdlessFunction;
    }

    /***
     * 是否启用默认播放功能
     */
    public boolean isSupportAutoPlayFunction() {
        return supportAutoPlayFunction;
    }

    /***
     * 是否支持点击关闭提示
     */
    public boolean isSupportClickableTips() {
        return supportClickableTips;
    }

    /**
     * 获取用户隐私协议等的确认状态(本地标记或外部回调)
     */
    public boolean isUserAlreadyConfirm() {
        // A true local flag answers at once without asking the callback; a false flag defers to
        // the callback, so setUserAlreadyConfirm(false) cannot override a callback that reports
        // true.
        if (isUserAlreadyConfirm) {
            return true;
        }

        // Read into a local once, so the null check and the call use the same reference even if
        // setGlobalCallback replaces it in between.
        InfoGlobalCallback callback = mInfoGlobalCallback;
        if (callback != null) {
            return callback.isUserAlreadyConfirm();
        }
        // With no local flag and no callback, consent is treated as not given.
        return false;
    }

    /***
     * 设置appScheme
     */
    public InfoGlobalSettings setAppScheme(String appScheme) {
        this.appScheme = appScheme;
        return this;
    }

    public InfoGlobalSettings setCustomSdkController(@Nullable CustomSdkController customSdkController) {
        this.customSdkController = customSdkController;
        return this;
    }

    public InfoGlobalSettings setDpVideoPullRefreshEnabled(boolean dpVideoPullRefreshEnabled) {
        this.dpVideoPullRefreshEnabled = dpVideoPullRefreshEnabled;
        return this;
    }

    /**
     * 配置视频流参数(可选变参)
     */
    public InfoGlobalSettings setDrawVideoConfigBean(DrawVideoRulesConfigBean config) {
        this.drawVideoConfigBean = config;
        return this;
    }

    /**
     * The callback is also read by isUserAlreadyConfirm and by InfoStreamManager for list-render
     * notifications.
     */
    public InfoGlobalSettings setGlobalCallback(InfoGlobalCallback infoGlobalCallback) {
        this.mInfoGlobalCallback = infoGlobalCallback;
        return this;
    }

    /***
     * 设置应用程序图标
     */
    public InfoGlobalSettings setLaunchIconDrawResId(int launchIconDrawResId) {
        // The int is autoboxed into the Integer field.
        this.launchIconDrawResId = launchIconDrawResId;
        return this;
    }

    public InfoGlobalSettings setNewsWidgetPosId(String newsWidgetPosId) {
        this.newsWidgetPosId = newsWidgetPosId;
        return this;
    }

    public InfoGlobalSettings setOnVideoEventListener(OnVideoEventListener onVideoEventListener) {
        mOnVideoEventListener = onVideoEventListener;
        return this;
    }

    /***
     * 审核模式下原有普通feed混合列表切换成纯视频流列表(仅审核模式生效)
     *
     * @param onlyVideoWhenAuditMode 默认值false
     */
    public InfoGlobalSettings setOnlyVideoWhenAuditMode(boolean onlyVideoWhenAuditMode) {
        this.onlyVideoWhenAuditMode = onlyVideoWhenAuditMode;
        return this;
    }

    /**
     * No range check: values other than 1, 2 or 3 are stored as given.
     */
    public InfoGlobalSettings setRefreshHeaderStyle(int headerStyle) {
        mRefreshHeaderStyle = headerStyle;
        return this;
    }

    /***
     * 是否启用广告模块
     *
     * @param supportAd 默认值true
     *                  false 不启用
     *                  true 启用
     */
    public InfoGlobalSettings setSupportAdFunction(boolean supportAd) {
        this.supportAdFunction = supportAd;
        return this;
    }

    /***
     * 设置信息流是否支持无广告功能
     *
     * @param supportAdless 默认值false
     *                      false 不启用
     *                      true 支持
     */
    public InfoGlobalSettings setSupportAdlessFunction(boolean supportAdless) {
        this.supportAdlessFunction = supportAdless;
        return this;
    }

    /***
     * 设置默认播放功能
     * @param supportAutoPlay 默认值false
     *                        false 不启用
     *                        true 启用
     */
    public InfoGlobalSettings setSupportAutoPlayFunction(boolean supportAutoPlay) {
        this.supportAutoPlayFunction = supportAutoPlay;
        return this;
    }

    /***
     * 设置是否支持点击关闭提示;默认false
     */
    public InfoGlobalSettings setSupportClickableTips(boolean clickableTipsOpt) {
        supportClickableTips = clickableTipsOpt;
        return this;
    }

    /**
     * 用来标识外部用户隐私协议等的确认状态
     *
     * @param is 外部确认状态。 true 外部已确认用户 false外部未确认用户，若外部确认,请置true。
     */
    public InfoGlobalSettings setUserAlreadyConfirm(boolean is) {
        // Setting false here does not clear consent reported by the global callback.
        isUserAlreadyConfirm = is;
        return this;
    }

    /**
     * 设置微信WX_APP_ID 信息
     */
    public InfoGlobalSettings setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }
}
