/*
 * Keeps the user's chosen font scale and puts the system font scale back ten minutes after it is
 * applied, unless that is cancelled. processFontScaleSetSuccess saves the chosen level and the
 * prior system scale in FontScaleStore under "font_scale_index", then posts revertRunnable on a
 * main-thread Handler. When that runnable runs, it restores the prior scale, marks the record
 * reverted and refreshes the notification. init schedules the same revert at startup if the last
 * setting was not reverted and the live wallpaper is not set. Coming to the foreground also
 * refreshes the notification.
 */
package com.smart.system.fontscale;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.bean.Result;
import com.smart.system.commonlib.util.ValueHolder;
import com.smart.system.infostream.common.debug.DebugLogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class FontScaleManager implements ActivityLifecycleManager.ForegroundListener {
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until the first read. Once the holder is created the store is not read again, even if
     * it held no record.
     */
    private ValueHolder<EcpmCache> levelCache;
    private FontScaleNotificationHelper notificationHelper = new FontScaleNotificationHelper();

    /**
     * Set by the first init call, so later calls skip the startup check.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    NotificationSettings notificationSettings;

    private static class FontScaleManagerHolder {
        private static final FontScaleManager instance = new FontScaleManager();
    }

    public static FontScaleNotificationHelper getNotificationHelper() {
        return getInstance().notificationHelper;
    }

    public static FontScaleManager getInstance() {
        return FontScaleManagerHolder.instance;
    }

    /**
     * Registering here means the singleton gets foreground changes from the first getInstance call
     * on.
     */
    private FontScaleManager() {
        ActivityLifecycleManager.getInstance().addForegroundListener(this);
    }

    public void init() {
        if (!initialized.get()) {
            initialized.set(true);
            EcpmCache fontScaleLevelBean = getUserFontScaleLevel();
            DebugLogUtil.d("FontScaleManager", "init fontScaleLevelBean:%s", fontScaleLevelBean);
            // A missing or already reverted record needs no revert.
            if (fontScaleLevelBean != null && !fontScaleLevelBean.isReverted()) {
                boolean wallpaperComponentWasSet = FontScaleUtils.isWallpaperComponentSet(CommonLib.getContext(), LiveWallpaperService.class);
                DebugLogUtil.d("FontScaleManager", "init wallpaperComponentWasSet[%s]", wallpaperComponentWasSet);
                // If the live wallpaper is set, the chosen scale is kept and nothing is scheduled.
                if (!wallpaperComponentWasSet) {
                    scheduleRevert("init");
                }
            }
        }
    }

    /**
     * 取消字号恢复
     */
    public void cancelRevertFontScale() {
        DebugLogUtil.d("FontScaleManager", "cancelRevertSystemFontScaleSetting");
        // Only removes a revert still waiting on the handler; one that is already running is not
        // stopped.
        mainHandler.removeCallbacks(revertRunnable);
    }

    /**
     * Runs on the main thread ten minutes after the latest scheduleRevert call.
     */
    private Runnable revertRunnable = new Runnable() {
        @Override
        public void run() {
            EcpmCache userFontScaleLevel = getUserFontScaleLevel();
            DebugLogUtil.d("FontScaleManager", "cancelFontScaleSetting userFontScaleLevel[%s]", userFontScaleLevel);
            if (userFontScaleLevel != null) {
                int beforeSize = userFontScaleLevel.getFontSize();
                float scale = userFontScaleLevel.getSystemFontScaleBeforeReset();
                // The cast truncates: a saved scale of 1.5 is reported as 150.
                int afterSize = (int) (scale * 100);
                Result<Boolean> booleanResult = FontScaleUtils.setSystemFontScale(CommonLib.getContext(), scale);
                DebugLogUtil.d("FontScaleManager", "cancelFontScaleSetting beforeSize=%d, afterSize=%d, result=%s"
                        , beforeSize, afterSize, booleanResult);
                if (booleanResult.getData()) {
                    // Only a successful write marks the record reverted. On failure the record
                    // stays unreverted, so the next init can schedule the revert again while the
                    // wallpaper is unset.
                    markFontScaleReverted();
                    FontScaleEventReporter.reportFontSizeReset(beforeSize, afterSize, "success");
                    getNotificationHelper().updateFontScaleNotification(CommonLib.getContext(), "revertFontScale");
                } else {
                    Throwable error = booleanResult.getError();
                    FontScaleEventReporter.reportFontSizeReset(beforeSize, afterSize, error != null ? error.getMessage() : "other");
                }
            }
        }
    };

    /**
     * Changes the cached object in place and writes it back, so getUserFontSize returns null from
     * then on.
     */
    private void markFontScaleReverted() {
        EcpmCache userFontScaleLevel = getUserFontScaleLevel();
        if (userFontScaleLevel != null) {
            userFontScaleLevel.setReverted(true);
            FontScaleStore.getInstance().put(CommonLib.getContext(), "font_scale_index", userFontScaleLevel);
        }
    }

    /**
     * 10分钟后恢复初始字号；在此之前可通过取消字号恢复来终止。
     */
    public void scheduleRevert(String from) {
        DebugLogUtil.d("FontScaleManager", "revertSystemFontScaleSettingWhenLiveWallUnset[%s] 如果10分钟内不设置动态壁纸，将在10分钟后恢复初始字号", from);
        // Removing first means repeated calls restart the timer instead of queuing several
        // reverts.
        mainHandler.removeCallbacks(revertRunnable);
        // 10 * 60 * 1000 is 600000 ms, ten minutes.
        mainHandler.postDelayed(revertRunnable, 10 * 60 * 1000);
    }


    @Nullable
    public EcpmCache getUserFontScaleLevel() {
        if (levelCache == null) {
            EcpmCache ecpmCache = FontScaleStore.getInstance().get(CommonLib.getContext(), "font_scale_index", EcpmCache.class);
            levelCache = new ValueHolder<>(ecpmCache);

        }
        return levelCache.get();
    }


    @NonNull
    public NotificationSettings getNotificationSettings() {
        // With no stored entry, default NotificationSettings are used and kept in memory. They are
        // not written to the store until updateNotificationSettings runs.
        if (notificationSettings == null) {
            NotificationSettings settings = FontScaleStore.getInstance().get(CommonLib.getContext(), "font_scale_notification", NotificationSettings.class);
            if (settings == null) {
                notificationSettings = new NotificationSettings();
            } else {
                notificationSettings = settings;
            }
        }
        return notificationSettings;
    }


    /**
     * Held only in memory and starts true in each process. It gates the notification in
     * FontScaleNotificationHelper.
     */
    private boolean fontScaleSwitchOn = true;

    public boolean isFontScaleSwitchOn() {
        return fontScaleSwitchOn;
    }

    public void setFontScaleSwitchOn(boolean fontScaleSwitchOn) {
        this.fontScaleSwitchOn = fontScaleSwitchOn;
    }

    public void updateNotificationSettings(boolean notificationOn, boolean alwaysShow) {
        // Changes the cached object and then persists it, so later reads see the change without
        // going back to the store.
        NotificationSettings settings = getNotificationSettings();
        settings.setNotificationOn(notificationOn);
        settings.setAlwaysShow(alwaysShow);
        FontScaleStore.getInstance().put(CommonLib.getContext(),
                "font_scale_notification", settings);
    }

    @Nullable
    public Integer getUserFontSize() {
        FontScaleManager fontScaleManager = FontScaleManager.getInstance();
        EcpmCache userFontScaleLevel = fontScaleManager.getUserFontScaleLevel();
        // A reverted record gives null, the same as having no record.
        if (userFontScaleLevel != null && !userFontScaleLevel.isReverted()) {
            return userFontScaleLevel.getLevel();
        }
        return null;
    }

    /**
     * 当用户设置字号成功时，记录并安排延迟恢复。
     */
    public void processFontScaleSetSuccess(@NonNull EcpmCache fontScaleLevelBean, float systemFontScaleBeforeReset) {
        DebugLogUtil.d("FontScaleManager", "processFontScaleSetSuccess %s, systemFontScaleBeforeReset[%.2f]"
                , fontScaleLevelBean, systemFontScaleBeforeReset);
        EcpmCache userFontScaleLevel = getUserFontScaleLevel();
        if (userFontScaleLevel == null) {
            // With no prior record a new one is filled in; otherwise the cached object is reused
            // and overwritten field by field.
            userFontScaleLevel = new EcpmCache();
        }
        userFontScaleLevel.setLevel(fontScaleLevelBean.getLevel());
        userFontScaleLevel.setFontScale(fontScaleLevelBean.getFontScale());
        userFontScaleLevel.setFontSize(fontScaleLevelBean.getFontSize());
        // This is the scale revertRunnable later restores.
        userFontScaleLevel.setSystemFontScaleBeforeReset(systemFontScaleBeforeReset);
        userFontScaleLevel.setUpdateTime(TimeUtils.currentTimeMillis());
        userFontScaleLevel.setReverted(false);

        DebugLogUtil.d("FontScaleManager", "processFontScaleSetSuccess 保存用户字号设置[%s]", userFontScaleLevel);
        // The cache is replaced before the store write, so reads right after this call see the new
        // record.
        levelCache = new ValueHolder<>(userFontScaleLevel);
        FontScaleStore.getInstance().put(CommonLib.getContext(), "font_scale_index", userFontScaleLevel);
        // Each successful set restarts the ten-minute revert.
        scheduleRevert("setSuccess");
    }


    @Override
    public void onForegroundChanged(boolean foreground) {
        DebugLogUtil.d("FontScaleManager", "onForegroundChanged %s", foreground);
        // Going to the background does nothing here.
        if (foreground) {
            getNotificationHelper().updateFontScaleNotification(CommonLib.getContext(), "foreground");
        }
    }


}
