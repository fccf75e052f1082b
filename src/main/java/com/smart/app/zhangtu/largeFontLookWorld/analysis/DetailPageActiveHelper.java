/*
 * Counts detail-page openings or timed stays toward two upload thresholds, one for custom
 * activation and one for the next-day variant, and calls UploadActiveUtils once a count reaches
 * its configured frequency. The counters and the reported flag are static, so they accumulate
 * across every instance in the process. onCreate reads the config and either counts at once when
 * duration is 0 or builds a tick runnable. onResume posts these runnables with the configured
 * delay, onPause removes them, and onDestroy also clears the handler queue.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.smart.app.zhangtu.largeFontLookWorld.AppLog;
import com.smart.app.zhangtu.largeFontLookWorld.ConfigManager;
import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.util.ActiveTaskScheduler;

public class DetailPageActiveHelper {
    private static int activeCount = 0;
    private static int nextDayCount = 0;
    //避免重复上报
    private static boolean reported = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private Runnable activeRunnable;
    @Nullable
    private Runnable nextDayRunnable;

    /**
     * Nulls the runnable first, so each onCreate yields at most one timed tick. Unlike the
     * duration-0 path, there is no frequency>0 check here.
     */
    private void onActiveTick(int frequency, int duration) {
        activeRunnable = null;
        AppLog.logFormat("DetailPageActiveHelper", "自定义激活，达到一定时间 [%d] frequency[%d]", ++activeCount, frequency);
        if (activeCount >= frequency) {
            UploadActiveUtils.getInstance().uploadCustomActive();
            reportCustomActive(frequency, duration);
        }
    }

    private void onNextDayTick(int frequency, int duration) {
        nextDayRunnable = null;
        AppLog.logFormat("DetailPageActiveHelper", "自定义次留，达到一定时间 [%d] frequency[%d]", ++nextDayCount, frequency);
        if (nextDayCount >= frequency) {
            UploadActiveUtils.getInstance().uploadCustomActiveWhenNextDay();
            reportCustomActive(frequency, duration);
        }
    }

    private void reportCustomActive(int frequency, int duration) {
        if (!reported) {
            AnalyticsEvents.reportCustomActiveCond(frequency, duration);
            reported = true;
        }
    }

    public void onCreate(Activity activity) {
        //-----激活-----
        CfgGetResponse.Cfg cfg = ConfigManager.currentCfg();
        int duration = cfg.getUploadCustomActiveDuration();
        int frequency = cfg.getUploadCustomActiveFrequency();
        AppLog.logFormat("DetailPageActiveHelper", "onCreate 自定义激活 frequency[%d], duration[%d]", frequency, duration);
        // With frequency 3 and duration 0, the third onCreate uploads, and each later one uploads
        // again because the count keeps rising. A negative duration counts nothing.
        if (duration == 0) {
            ++activeCount;
            if (frequency > 0 && activeCount >= frequency) {
                UploadActiveUtils.getInstance().uploadCustomActive();
                reportCustomActive(frequency, duration);
            }
        } else if (duration > 0) {
            activeRunnable = () -> onActiveTick(frequency, duration);
        }
        //-----次留-----
        int duration1 = cfg.getUploadCustomActiveNextDayDuration();
        int frequency1 = cfg.getUploadCustomActiveNextDayFrequency();
        AppLog.logFormat("DetailPageActiveHelper", "onCreate 自定义次留 frequency[%d], duration[%d]", frequency1, duration1);
        if (duration1 == 0) {
            ++nextDayCount;
            if (frequency1 > 0 && nextDayCount >= frequency1) {
                UploadActiveUtils.getInstance().uploadCustomActiveWhenNextDay();
                reportCustomActive(frequency1, duration1);
            }
        } else if (duration1 > 0) {
            nextDayRunnable = () -> onNextDayTick(frequency1, duration1);
        }
    }

    public void onDestroy() {
        AppLog.logFormat("DetailPageActiveHelper", "onDestroy mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]", activeRunnable, nextDayRunnable);
        ActiveTaskScheduler.removeCallbacks(handler, activeRunnable);
        ActiveTaskScheduler.removeCallbacks(handler, nextDayRunnable);
        // 清空掉 Handler 里面的任务队列
        handler.removeCallbacksAndMessages(null);
    }

    public void onPause() {
        AppLog.logFormat("DetailPageActiveHelper", "onPause mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]", activeRunnable, nextDayRunnable);
        ActiveTaskScheduler.removeCallbacks(handler, activeRunnable);
        ActiveTaskScheduler.removeCallbacks(handler, nextDayRunnable);
    }

    /**
     * The delays come from the config read at resume time, not from the values captured in
     * onCreate.
     */
    public void onResume() {
        ConfigManager configManager = ConfigManager.getInstance();
        CfgGetResponse.Cfg cfg = configManager.getCfg();

        AppLog.logFormat("DetailPageActiveHelper", "onResume mRunnableUploadActive[%s], mRunnableUploadActiveNextDay[%s]", activeRunnable, nextDayRunnable);
        ActiveTaskScheduler.postDelayed(handler, activeRunnable, cfg.getUploadCustomActiveDuration());
        ActiveTaskScheduler.postDelayed(handler, nextDayRunnable, cfg.getUploadCustomActiveNextDayDuration());
    }
}
