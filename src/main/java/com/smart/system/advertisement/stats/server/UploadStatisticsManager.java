/*
 * Decides when stored statistics are uploaded. Registered as a network and display listener, it
 * calls uploadLogs when the network becomes available or when a display change arrives with type
 * 1. uploadLogs goes ahead only when the device is online, AdDataHelper.sLoguploadInterval has
 * passed since the last recorded upload, and either the stored count exceeds
 * AdDataHelper.sLoguploadMinCount or more than a day has passed. It then asks HKAgent to upload
 * and records the time.
 */
package com.smart.system.advertisement.stats.server;

import android.content.Context;
import android.text.TextUtils;

import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.event.DisplayChangeManager;
import com.smart.system.advertisement.common.event.NetworkChangeListener;
import com.smart.system.advertisement.common.event.NetworkChangeManager;
import com.smart.system.advertisement.common.preference.AdConfigPreferences;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.server.db.CommonStatisticDB;

public final class UploadStatisticsManager implements NetworkChangeListener, DisplayChangeManager.DisplayChangeListener {
    private static final String TAG = "UploadStatisticsManager";

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;

    private static volatile UploadStatisticsManager sUploadStatisticsManager = null;
    private Context mContext;

    public static UploadStatisticsManager getInstance(Context context) {
        if (sUploadStatisticsManager == null){
            synchronized (UploadStatisticsManager.class) {
                if (sUploadStatisticsManager == null) {
                    sUploadStatisticsManager = new UploadStatisticsManager(context);
                }
            }
        }

        return sUploadStatisticsManager;
    }

    private UploadStatisticsManager(Context context) {
        // Keeps the application context, so the singleton does not hold the first caller's
        // context; context must be non-null.
        mContext = context.getApplicationContext();
    }
    /**
     * Set on the first init and never cleared, so any later init call, even after deinit, returns
     * true without registering the listeners again.
     */
    private boolean mIsInited = false;

    public boolean init(String appKey) {
        if(mIsInited){
            return true;
        }

        mIsInited = true;

        NetworkChangeManager.getInstance().addNetworkChangeListener(this);
        DisplayChangeManager.getInstance(mContext).init();

        DisplayChangeManager.getInstance(mContext).addListener(this);

        // An empty or null appKey leaves the stored secret unchanged.
        if(!TextUtils.isEmpty(appKey)) {
            setAppSecret(appKey);
        }

        return true;
    }

    public void deinit() {
        try {
            NetworkChangeManager.getInstance().removeNetworkChangeListener(this);
            DisplayChangeManager.getInstance(mContext).removeListener(this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetworkStateChange(Context context, boolean isNetworkAvailable) {
        DebugLogUtil.d(TAG, "network state change -> " + isNetworkAvailable);

        if(isNetworkAvailable) {
            uploadLogs();
        }
    }

    public void uploadLogs() {
        if(!NetWorkUtils.isNetworkAvailable(mContext)) {
            return;
        }

        long curTime = System.currentTimeMillis();
        long lastUpdateLogTime = AdConfigPreferences.getInstance(mContext.getApplicationContext()).getLastUploadLogTime();
        // abs keeps a clock moved backwards from blocking uploads: a last time 5000 ms in the
        // future still counts as 5000 ms elapsed.
        long diff = Math.abs(curTime - lastUpdateLogTime);
        if(diff < AdDataHelper.sLoguploadInterval) {
            return;
        }
        int logCount = CommonStatisticDB.getInstance(mContext).queryCount();
        // Example: with 10 stored logs and a minimum count of 50, an upload happens only once more
        // than a day has passed; with 60 logs it happens as soon as the interval has passed.
        if(logCount <= AdDataHelper.sLoguploadMinCount && diff <= ONE_DAY) {
            return;
        }

        HKAgent.uploadAllLog(mContext);
        // The time is recorded right after the upload request is posted, not after the upload
        // finishes, so a failed upload still restarts the interval.
        AdConfigPreferences.getInstance(mContext.getApplicationContext()).setLastUploadLogTime(System.currentTimeMillis());
    }

    public static void setHostVersion(String versionName) {
        DataCache.setVersionName(versionName);
    }

    /**
     * 设置appSecret
     */
    public void setAppSecret(String appSecret) {
        DataCache.setNetSecret(appSecret);
    }

    /**
     * 显示状态变化，type 为 1 时上传日志
     */
    @Override
    public void onDisplayStateChange(int type) {
        if (1 == type) {
            uploadLogs();
        }
    }

}
