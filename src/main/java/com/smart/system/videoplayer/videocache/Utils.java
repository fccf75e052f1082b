/*
 * Reports the outcome of one video URL request as a "req_video_url" analytics event, turning each
 * argument into a string parameter.
 */
package com.smart.system.videoplayer.videocache;

import android.content.Context;

import com.smart.system.commonlib.analysis.DataMap;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.analysis.EventReporter;

public class Utils {

    /**
     * The boxed arguments may be null, and String.valueOf then gives the text "null" rather than
     * throwing.
     */
    static final void statsReqVideoUrl(String url, Integer statusCode, Boolean redirected, Integer redirectCount, long offset,
                                       String errorMessage) {

        String domainFromUrl = null;
        if (url != null) {
            domainFromUrl = url.replaceAll("[^A-Za-z0-9.]", "_");
        }

        Context appContext = CommonLib.getContext();
        DataMap params = DataMap.create();
        params.putString("domainFromUrl", domainFromUrl);
        params.putString("statusCode", String.valueOf(statusCode));
        params.putString("redirected", String.valueOf(redirected));
        params.putString("redirectCount", String.valueOf(redirectCount));
        // only whether the request started at a non-zero offset is reported
        params.putString("offset", String.valueOf(offset > 0));
        params.putString("errorMessage", errorMessage);
        EventReporter.onEvent(appContext, "req_video_url", params);
    }
}
