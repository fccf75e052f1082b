/*
 * Sets up the app's process in two stages. onCreate runs on every start: it stores the instance,
 * initialises the common library, weather, config, CPS and info stream modules, and subscribes
 * onCfgChanged to config updates. onUserAuthorized is called from MainActivity after consent and
 * starts ads, push, the OAID fetch, the activation upload and the info stream manager. The static
 * getters depend on sInstance, so they work only after onCreate has set it. attachBaseContext
 * applies the app's font scale before anything is made from the context.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.AnalyticsEvents;
import com.smart.app.zhangtu.largeFontLookWorld.analysis.UploadActiveUtils;
import com.smart.system.advertisement.JJAdManager;
import com.smart.app.zhangtu.largeFontLookWorld.activity.BackgroundMonitor;
import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.weather.WeatherSdk;
import com.smart.system.weather.WeatherSdkConfig;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.CommonLibParams;
import com.smart.system.commonlib.analysis.EventReporter;
import com.smart.system.commonlib.push.PushConfig;
import com.smart.system.commonlib.push.PushHelper;
import com.smart.system.commonlib.util.oaid.OAIdUtils;
import com.smart.system.cps.SmartCPS;
import com.smart.system.fontscale.FontScaleManager;
import com.smart.system.infostream.InfoGlobalCallback;
import com.smart.system.infostream.InfoGlobalSettings;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.cps.SmartCPSConfig;

public class MyApplication extends Application {

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        // Throws a NullPointerException if called before onCreate, because sInstance is still null
        // then.
        return sInstance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** The distribution channel, from the manifest's meta-data "CHANNEL". */
    public static String getChannel() {
        try {
            ApplicationInfo info = sInstance.getPackageManager()
                    .getApplicationInfo(sInstance.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives an empty string, as does a failed package
            // lookup, so callers get a non-null channel.
            return info.metaData == null ? "" : info.metaData.getString("CHANNEL", "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public boolean isMinorsModeEnabled() {
        return PreferenceHelper.getBoolean("minors_mode_enabled", false);
    }

    /** The app's own font size (FontScaleSetting) applies to everything made from this context. */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(FontScaleSetting.createScaledContext("MyApplication", base, FontScaleSetting.getScale(base)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getAppContext, and through it PreferenceHelper, works for every step
        // below, including isMinorsModeEnabled.
        sInstance = this;
        CommonLib.getInstance().init(this, new CommonLibParams().setAppId(getPackageName()).setChannel(getChannel())
                .setDebugEnabled(true));
        AppContextHolder.appContext = this;
        AppUtils.setRestricted(isMinorsModeEnabled());
        WeatherSdk.init(this, new WeatherSdkConfig(getString(R.string.app_name), getChannel()));
        TimeChangedManager.getInstance().register(this);
        // The listener is registered before init runs, so any change that init reports already
        // reaches onCfgChanged.
        SerCfgManager.getInstance().addCfgChangedListener(this::onCfgChanged);
        SerCfgManager.getInstance().init();
        SmartCPS.getInstance().init(this, new SmartCPSConfig("正在加载…", null, null, true));
        // BackgroundMonitor learns of each foreground change; MainActivity reads it to decide
        // whether to show a hot-start splash.
        ActivityLifecycleManager.getInstance().addForegroundListener(foreground -> BackgroundMonitor.setBackground(!foreground));
        SmartInfoStream.init(this, new InfoGlobalSettings().setGlobalCallback(new InfoGlobalCallback() {
            @Override
            public void onListPageRenderComplete(String newsCategory) {
                AppLog.logFormat("MyApplication", "news list shown: %s", newsCategory);
            }

            @Override
            public boolean isUserAlreadyConfirm() {
                // The answer comes from the stored user_auth flag, which is false until it has
                // been set.
                return PreferenceHelper.getBoolean("user_auth", false);
            }
        }));
    }

    /** Hands the server config on to the modules that read it. */
    private void onCfgChanged(CfgGetResponse cfg) {
        // Each config change passes the push time window, the WeChat app id and the font-scale
        // switch on to their modules.
        PushHelper.getInstance().updateTimeRange(cfg.getCfg().getPushReqTimeRange());
        SmartCPS.setWxAppId(cfg.getCfg().getWxAppId());
        FontScaleManager.getInstance().setFontScaleSwitchOn(cfg.getCfg().isFontScaleSwitchOn());
    }

    /** Runs once the user has consented (now or at an earlier start). */
    public void onUserAuthorized() {
        JJAdManager.getInstance().init(this, getPackageName(), getChannel(), getPackageName(), EventReporter::onEvent, null, null);
        CommonLib.getInstance().startInitTasks();
        // Reads whatever config is held now to give push its time ranges and its
        // foreground-service choice.
        CfgGetResponse.Cfg cfg = SerCfgManager.getInstance().getCfgDto();
        PushHelper.getInstance().init(this, new PushConfig().setJPushEnabled(true).setUploadPushToken(true)
                .setTimeRanges(cfg.getPushReqTimeRange()).setForegroundServiceEnabled(cfg.isjPushUseForegroundService()));
        // The OAID arrives later through the callback, and it is reported only then.
        OAIdUtils.fetchOaid(this, new Callback2<String>() {
            @Override
            public void call(String oaid) {
                AnalyticsEvents.reportOaid(oaid);
            }
        });
        UploadActiveUtils.getInstance().uploadSystemActive();
        SmartInfoStream.getInfoGlobalSettings().setUserAlreadyConfirm(true);
        // Also starts the font-scale manager.
        InfoStreamManager.getInstance().start(this);
        AnalyticsEvents.syncMinorsMode();
    }
}
