/*
 * Contract for an analytics event's upload policy: isExpired decides from a timestamp whether
 * upload is allowed, and three calls send the event now, normally, or for a time-range type from 1
 * to 7.
 */
package com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive;

import android.support.annotation.IntRange;

import com.smart.app.zhangtu.largeFontLookWorld.analysis.AnalysisEvent;

/**
 * 对应事件上传行为.
 */
public interface IUploadBehavior {

    /**
     * 是否允许上传
     * @param timestamp 用以判断的时间戳(首次, 上次或本次)
     * @return true: 允许
     */
    boolean isExpired(long timestamp);

    UploadResult uploadNow(AnalysisEvent event);

    UploadResult upload(AnalysisEvent event);

    UploadResult queryTimeRange(
            @IntRange(from = 1, to = 7) int timeRangeType,
            AnalysisEvent event);

}
