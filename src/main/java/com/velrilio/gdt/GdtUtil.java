package com.velrilio.gdt;

import com.qq.e.comm.constants.LoadAdParams;
import com.velrilio.sdk.common.logger.LogFactory;

import java.util.Map;

/**
 * 优量汇请求的公共参数。
 */
public final class GdtUtil {
    private static final String TAG = "gdt.GdtUtil";

    private GdtUtil() {
    }

    /**
     * The load params a request carries; null, since the media extras hand 优量汇 no login or
     * pass-through facts, and the request then goes without.
     */
    public static LoadAdParams getLoadAdParams(Class<?> caller, Map<String, Object> mediaExtraInfo) {
        // caller only names the loader in this log line; mediaExtraInfo is not read.
        LogFactory.getLogger().d(TAG, () -> caller.getSimpleName() + ": no load params");
        return null;
    }
}
