/*
 * Builds and shows a cancelable two-button dialog on the given activity. The positive button
 * dismisses it and then calls Callback2.call with the listener and null. The negative button only
 * dismisses it.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import android.app.Activity;

import com.smart.system.commonlib.Callback2;

public class ConfirmDialogHelper {
    public static void showConfirmDialog(Activity activity, Callback2<Void> listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("您有什么建议来微信和我们说说吧～");
        builder.setPositiveButton("启动微信", (dialog, which) -> {
            dialog.dismiss();
            Callback2.call(listener, null);
        });
        builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setCancelable(true);
        builder.create().show();
    }
}
