// Stand-in for the maker's own closed ad SDK (not served): an app download an ad starts (the
// stand-in's ads download nothing).
package com.smart.jjadsdk;

public interface JJDownloadListener {
    void onDownloadStart(String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);
}
