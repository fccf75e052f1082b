/*
 * Configures a shared video engine library once per process and builds player instances with fixed
 * options. setUp stores global cache lists, device and app identifiers, numeric settings and an
 * event uploader. createEngine starts the shared data loader on its first call and then returns a
 * new configured engine. Logging is switched separately through setLogEnabled.
 */
package com.bytedance.sdk.component.video;

import android.content.Context;

import com.bykv.vk.component.ttvideo.TTVideoEngine;
import com.bykv.vk.component.ttvideo.log.VideoEventEngineUploader;
import com.bykv.vk.component.ttvideo.mediakit.medialoader.AVMDLLog;
import com.bykv.vk.component.ttvideo.utils.TTVideoEngineLog;
import com.bytedance.sdk.component.utils.ExceptionReporter;

import java.util.concurrent.atomic.AtomicBoolean;

public class VideoEngineHelper {

    private static volatile boolean initialized = false;
    /**
     * Atomic so that two threads entering createEngine together cannot both start the data loader.
     */
    private static final AtomicBoolean dataLoaderStarted = new AtomicBoolean(false);

    public static void setUp(Context context, String deviceId, int appId,
                             String[] cacheInfoKeys, long[] cacheInfoSizes,
                             VideoEventEngineUploader uploader) {
        if (!initialized) {
            try {
                TTVideoEngine.setCacheInfoLists(cacheInfoKeys, cacheInfoSizes);
                TTVideoEngine.setStringValue(0, deviceId);
                TTVideoEngine.setIntValue(1, appId);

                TTVideoEngine.setIntValue(11, 5);
                TTVideoEngine.setIntValue(2, 10);
                TTVideoEngine.setIntValue(3, 10);
                TTVideoEngine.setIntValue(4, 3);

                TTVideoEngine.setVideoEventUploader(uploader);
            } catch (Exception e) {
                ExceptionReporter.report(e);
            }
            // Set even when setup threw, so later calls skip setup and do not retry it.
            initialized = true;
        }
    }

    public static void setLogEnabled(boolean isLogEnabled) {
        if (isLogEnabled) {
            TTVideoEngineLog.turnOn(1, 1);
            AVMDLLog.turnOn(1, 1);
        } else {
            TTVideoEngineLog.turnOn(1, 0);
        }
    }

    public static TTVideoEngine createEngine(Context context) {
        // The data loader is started only once for the whole process
        if (!dataLoaderStarted.getAndSet(true)) {
            TTVideoEngine.startDataLoader(context);
        }
        TTVideoEngine engine = new TTVideoEngine(context, 0);
        engine.setIntOption(160, 1);
        engine.setIntOption(11, 10);
        engine.setIntOption(12, 10);
        engine.setMaxRetryCount(2);
        engine.setScreenOnWhilePlaying(true);
        return engine;
    }
}
