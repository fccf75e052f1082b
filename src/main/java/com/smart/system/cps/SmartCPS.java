/*
 * Process-wide entry point that a host app drives. init stores the application and config once,
 * then loads accounts, tracks activities and starts the union SDKs. startCPS records the login and
 * opens the main screen. The remaining methods forward to the account, WeChat, widget,
 * interstitial, clipboard and intro-page helpers. Static accessors read through the single
 * INSTANCE, so config-dependent calls such as isLightSDK need init to have run first.
 */
package com.smart.system.cps;

import sdk.cps.core.impl.data.AccountManager;
import sdk.cps.core.impl.data.CpsPreferences;
import sdk.cps.core.impl.log.CpsLog;
import sdk.cps.core.impl.ui.ActivityTracker;
import sdk.cps.core.impl.ui.ClipWatcher;
import sdk.cps.core.impl.ui.interstitial.InterstitialActLoader;
import sdk.cps.core.impl.ui.live.LiveWidgetImpl;
import sdk.cps.core.impl.ui.widget.HomeWidgetImpl;
import sdk.cps.core.impl.ui.widget.MainWidgetImpl;
import sdk.cps.core.impl.union.base.UnionSdk;
import sdk.cps.core.impl.union.jd.JdSdk;
import sdk.cps.core.impl.wx.WxHelper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.FnRunnable;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.cps.ui.activity.IntroPageActivity;
import com.smart.system.cps.ui.activity.MainActivity;
import com.smart.system.cps.ui.widget.CommonErrorView;

/**
 * CPS入口管理类
 */
@Keep
public class SmartCPS {
    public static final String TAG = "SmartCPS";
    /**
     * Only written through setTestEnv; nothing in this class reads it.
     */
    public static boolean TEST_ENV;
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    public static SmartCPS INSTANCE = new SmartCPS();
    public SmartCPSConfig mSmartCPSConfig;
    public Application mApplication;
    public SmartAuthLogin login;
    /**
     * Set at the start of init, so a repeated call returns at once and keeps the first application
     * and config.
     */
    public boolean mInit = false;
    /**
     * Stays null until the host calls setOaid.
     */
    public String mOaid = null;

    public static SmartCPS getInstance() {
        return INSTANCE;
    }

    public SmartAuthLogin getSmartCPSLogin() {
        return login;
    }

    public void setSmartCPSLogin(SmartAuthLogin login) {
        this.login = login;
    }

    @Keep
    public void init(final Application application, final SmartCPSConfig config) {
        // A later call with a different application or config is ignored rather than merged.
        if (mInit) {
            return;
        }
        mInit = true;
        this.mApplication = application;
        mSmartCPSConfig = config;

        AccountManager.getLoader().load();
        // The loading text is copied into a static field of the error view at init time.
        CommonErrorView.loadingText = config.getLoadingText();

        // Registered on the Application, so only activities created after init are tracked.
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());//注册Activity生命周期监听
        JdSdk.init(application, config.getJdAppId(), config.getJdKeySecret()); // 初始化京东SDK
        UnionSdk.init(application);

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 获取CPS全局上下文
     */
    public static Application getApplication() {
        // Returns null before init has run.
        return getInstance().mApplication;
    }

    /**
     * 获取CPS全局配置信息
     */
    public SmartCPSConfig getSmartInfoConfig() {
        return mSmartCPSConfig;
    }

    /**
     * 登录CPS
     */
    @Keep
    public static void startCPS(Context context, SmartAuthLogin login) {
        // The login is stored before the user refresh and the activity launch, so both run with
        // the new login in place.
        getInstance().setSmartCPSLogin(login);
        //设置用户登录信息

        CpsLog.log(TAG, "login %s", new Object[]{login});

        AccountManager.getInstance().refreshUser(null);

        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置Oaid
     */
    @Keep
    public void setOaid(String oaid) {
        mOaid = oaid;
    }

    public String getOaid() {
        return mOaid;
    }

    public boolean isWxLogin() {
        return AccountManager.getInstance().isWxLogin();
    }

    @Keep
    public static boolean isLightSDK() {
        // Throws NullPointerException if init has not supplied a config, unlike setWxAppId, which
        // checks for null.
        return SmartCPS.getInstance().getSmartInfoConfig().isLightSDK();
    }

    @Keep
    public static void setTestEnv(boolean enable) {
        TEST_ENV = enable;
    }

    public static void setWxAppId(String appId) {
        SmartCPSConfig config = SmartCPS.getInstance().getSmartInfoConfig();
        // Before init there is no config, so the app id is dropped without error.
        if (config != null) {
            config.setWxAppId(appId);
        }
    }

    /**
     * 注销
     *
     * @param result 注销结果
     */
    public void logout(final FnRunnable<Boolean> result) {
        AccountManager.getInstance().logout(result);
    }

    /**
     * 登出
     *
     * @param result 登出结果
     */
    public void logoff(final FnRunnable<Boolean> result) {
        AccountManager.getInstance().logoff(result);
    }

    @Keep
    public static void openWxCustomerService(Context context, String userName, String corpId, String url) {
        WxHelper.openCustomerService(context, userName, corpId, url);
    }

    @Keep
    public static SmartCPSMainWidget createMainWidget(Context context, SmartCPSMainWidgetParams params) {
        // Each call builds a new widget from the given params; nothing is cached here.
        return new MainWidgetImpl(params);
    }

    @Keep
    public static SmartCPSLiveWidget createLiveWidget(Context context, SmartCPSLiveWidgetParams params) {
        return new LiveWidgetImpl(params);
    }

    @Keep
    public static SmartCPSHomeWidget createHomeWidget(Context context, SmartCPSHomeWidgetParams params) {
        return new HomeWidgetImpl(params);
    }

    @Keep
    @Nullable
    public static void getInterstitialActWidget(final Context context, @NonNull final SmartCPSInterstitialActListener params) {
        // The result reaches the caller only through the listener, not through a return value.
        InterstitialActLoader.getInstance().load(context, params);
    }

    @Keep
    public boolean showIntroPageIfNeed(final Activity activity, final SmartCpsIntroPageCallback callback) {
        // The preference "intro" defaults to 0 when absent. With 0 the intro activity starts,
        // takes the callback, and true is returned. With 1 or more the callback is only notified
        // and false is returned.
        final int introCount = CpsPreferences.getInt("intro", 0);
        if (introCount < 1) {//未展示过，展示介绍页
            IntroPageActivity.start(activity, callback);
            return true;
        } else if (callback != null) {
            // The callback is handed to ThreadUtils.post instead of being invoked inline.
            ThreadUtils.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCompleted();
                }
            });
        }
        return false;
    }

    /**
     * 供宿主的WXEntryActivity调用，处理微信回调的Intent
     */
    @Keep
    public void handleWXEntryActivityOnCreate(Activity wxEntryActivity) {
        // Handles whatever intent the entry activity currently holds.
        WxHelper.getInstance().handleIntent(wxEntryActivity.getIntent());
    }

    @Keep
    public void handleWXEntryActivityOnNewIntent(Activity wxEntryActivity) {
        // getIntent still returns the launch intent unless the host calls setIntent with the new
        // intent before this.
        WxHelper.getInstance().handleIntent(wxEntryActivity.getIntent());
    }

    @MainThread
    public void registerClipWatcher(@NonNull Activity activity) {
        // Meant for the main thread; each register needs a matching unregisterClipWatcher for the
        // same activity.
        ClipWatcher.getInstance().register(activity);
    }

    @MainThread
    public void unregisterClipWatcher(@NonNull Activity activity) {
        ClipWatcher.getInstance().unregister(activity);
    }
}
