// Stand-in for Tencent's closed GDT (YLH) ad SDK (not served): asked before an app ad's download
// starts; the download runs only if the listener runs it.
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String appName, Runnable download);
}
