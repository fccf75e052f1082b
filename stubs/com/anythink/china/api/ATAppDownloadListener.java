// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
// The stand-in's ads open a landing page, so no download reaches this listener.
package com.anythink.china.api;

import com.anythink.core.api.ATAdInfo;

public interface ATAppDownloadListener {
    void onDownloadStart(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPause(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFail(ATAdInfo adInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(ATAdInfo adInfo, long totalBytes, String fileName, String appName);

    void onInstalled(ATAdInfo adInfo, String fileName, String appName);
}
