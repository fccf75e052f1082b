/*
 * Holds library-wide state in a lazily created singleton: the Application and CommonLibParams
 * given to init, plus feature flags and a debug manager. init stores these and, in the main
 * process only, registers activity lifecycle tracking and sets up the service and data managers;
 * startInitTasks later loads data and requests the OAID, once. The static helpers go through
 * getInstance, so getContext returns null until init has run.
 */
package com.smart.system.commonlib;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.smart.system.commonlib.data.DataManager;
import com.smart.system.commonlib.module.debug.DebugLogger;
import com.smart.system.commonlib.module.debug.DebugManager;
import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.util.LogUtil;
import com.smart.system.commonlib.util.oaid.OAIdUtils;
import com.smart.system.commonlib.util.service.ServiceManager;

public class CommonLib {
    /**
     * Logger whose enabled state in the debug manager turns on debug mode alongside the test-mode
     * flag.
     */
    private static final DebugLogger testLogger=new DebugLogger("Smart_CommonLib_test");
    private CommonLibParams params;
    private Application application;
    /**
     * Set only by startInitTasks, not by init; ActivityLifecycleManager reports activity only once
     * this is true.
     */
    private boolean initialized = false;

    private FeatureFlags featureFlags = new FeatureFlags();
    private DebugManager debugManager = new DebugManager();


    //#region 判断参数
    private void checkParams(CommonLibParams params) {
        if (params == null) {
            throw new IllegalArgumentException("需要传入CommonLibParams");
        }
    }

    //#endregion

    //#region 常用静态方法
    public static FeatureFlags getFeatureFlags() {
        return getInstance().featureFlags;
    }

    public static DebugManager getDebugManager() {
        return getInstance().debugManager;
    }

    /**
     * 获取全局Context
     */
    public static Context getContext() {
        return CommonLib.getInstance().getApplication();
    }

    //#endregion

    //#region SingletonHolder
    public static CommonLib getInstance() {
        return CommonLibHolder.INSTANCE;
    }

    /**
     * Holder class gives lazy, thread-safe creation through JVM class initialization without
     * locking.
     */
    private static class CommonLibHolder {
        private static final CommonLib INSTANCE = new CommonLib();
    }


    public static boolean isCommonActive() {
        return getFeatureFlags().isActive();
    }

    public static boolean isDefaultFlagEnabled() {
        return getFeatureFlags().isDefaultFlag();
    }

    public static boolean isDebugMode() {
        return getFeatureFlags().isTestMode()||getDebugManager().isEnabled(testLogger);
    }

    public static void setFlag(String key, boolean flag) {
        getFeatureFlags().setFlag(key,flag);
    }


    /**
     * 获取应用ID
     */
    public String getAppId() {
        // This and the other getters that read params throw NullPointerException if called before
        // init.
        return params.getAppId();
    }

    public Application getApplication() {
        return application;
    }

    public String getChannel() {
        return params.getChannel();
    }

    public CommonLibParams getParams() {
        return params;
    }

    public long getCacheTime() {
        return params.getCacheTime();
    }

    //#endregion

    public void init(Application application, CommonLibParams params) {
        checkParams(params);
        this.params = params;
        this.application = application;
        // A null or empty source keeps the existing DeviceInfo value.
        if (!TextUtils.isEmpty(params.getDeviceIdSource())) {
            DeviceInfo.deviceIdSource = params.getDeviceIdSource();
        }
        debugManager.record("init");

        // In other processes only params and application are stored; lifecycle tracking and data
        // setup are skipped.
        if (CommonUtils2.isMainProcess(application)) {
            ActivityLifecycleManager.getInstance().register(application);

            //Service
            ServiceManager.getInstance().init(application);

            //Data
            DataManager.getInstance().setDataSource(params.getDataSource());
            DataManager.getInstance().init(application);
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void startInitTasks() {
        if (initialized) return;
        // Set before the checks, so a call made before init still uses up the single run and later
        // calls do nothing.
        initialized = true;
        //数据初始化
        if (application != null && params != null && CommonUtils2.isMainProcess(application)) {
            DataManager.getLoader().load();
            // The OAID comes back through the callback and is stored into device data when it
            // arrives.
            OAIdUtils.requestOaid(application, new Callback2<String>() {
                @Override
                public void call(String oaid) {
                    if (LogUtil.isDebug()) {
                        LogUtil.debug(LogUtil.TAG, "CommonApp.start oaid: %s", oaid);
                    }
                    DataManager.getDeviceData().setOaid(oaid);
                }
            });
        }
    }
}
