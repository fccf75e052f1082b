package com.smart.system.infostream.data;

import android.os.SystemClock;

import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.InfoStreamConfigResponse;
import com.smart.system.infostream.network.InfoStreamConfigGetService;

/**
 * The remote config: a default (all off) until the first reply; fetched again when checked an
 * hour after the last success.
 */
public class ConfigModel {
    private static final String TAG = "ConfigModel";
    /**
     * One hour in milliseconds: 60 × 60 × 1000 = 3,600,000.
     */
    static final long REFRESH_INTERVAL = 60 * 60 * 1000L;
    private volatile InfoStreamConfigResponse configResponseBean = new InfoStreamConfigResponse();
    /**
     * elapsedRealtime of the last success. 0 means none yet, and both checks treat that as due.
     */
    private long lastSuccessTime;
    /**
     * Read and cleared under this object's lock, so only one fetch is in flight.
     */
    private boolean fetching;

    public InfoStreamConfigResponse getConfigResponseBean() {
        return configResponseBean;
    }

    /** Fetches when no reply has come yet. */
    public void fetchIfNeed(String reason) {
        fetch(reason, lastSuccessTime == 0);
    }

    /** Fetches when the last reply is older than the interval, or none has come. */
    public void check(String reason) {
        fetch(reason, lastSuccessTime == 0 || SystemClock.elapsedRealtime() - lastSuccessTime > REFRESH_INTERVAL);
    }

    private synchronized void fetch(String reason, boolean need) {
        DebugLogUtil.d(TAG, "fetch[%s] need:%s fetching:%s", reason, need, fetching);
        // A call made while a fetch runs is dropped, not queued.
        if (!need || fetching) {
            return;
        }
        fetching = true;
        ThreadUtils.execute(() -> {
            try {
                // On failure the earlier config stays and lastSuccessTime is unchanged, so the
                // next call tries again.
                configResponseBean = new InfoStreamConfigGetService(SmartInfoStream.getAppCtx()).getData();
                lastSuccessTime = SystemClock.elapsedRealtime();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "fetch failed: %s", e);
            }
            // Cleared under the same lock that fetch() checks it under.
            synchronized (ConfigModel.this) {
                fetching = false;
            }
        });
    }
}
