/*
 * A Runnable bound to one SuperActivity that, when run, sends a "report_window_focus_change" call
 * through the live room service, passing the value JavaCallsUtils reads from the activity's
 * "mToken" field and the target activity's canonical class name.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import com.bytedance.android.live.base.api.IOuterLiveRoomService;
import com.bytedance.android.live.base.api.JavaCallsUtils;
import com.bytedance.android.openliveplugin.LivePluginHelper;
import com.bytedance.sdk.openadsdk.api.yi;

class StubActivity$SuperActivity$2 implements Runnable {
    final /* synthetic */ StubActivity.SuperActivity superActivity;

    StubActivity$SuperActivity$2(StubActivity.SuperActivity superActivity) {
        this.superActivity = superActivity;
    }

    public void run() {
        IOuterLiveRoomService liveRoomService = LivePluginHelper.getLiveRoomService();
        // Skips the report when no service is available or no target activity is set, since both
        // are used below.
        if (liveRoomService != null && this.superActivity.mTargetActivity != null) {
            // Any Throwable from the field read or the call is caught and handed to yi.av, so run
            // never throws.
            try {
                liveRoomService.callExpandMethod("report_window_focus_change", JavaCallsUtils.getField(this.superActivity, "mToken"), this.superActivity.mTargetActivity.getClass().getCanonicalName());
            } catch (Throwable e) {
                yi.av(e);
            }
        }
    }
}
