/*
 * Runs after the login lookup started by updatePushSwitch. With login info it sends val$nearPush,
 * val$newsPush and val$thirdPush with the push token and device info, and PushSwitchResultCallback
 * reports the outcome; without login info val$callback receives false at once.
 */
package com.smart.system.commonlib.push.jpush;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.bean.LoginInfoBean;
import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.network.HttpClient;

class PushSwitchCallback extends Callback2<LoginInfoBean> {
    final /* synthetic */ Integer val$nearPush;
    final /* synthetic */ Callback2 val$callback;
    final /* synthetic */ Integer val$newsPush;
    final /* synthetic */ Integer val$thirdPush;

    /**
     * num, num2 and num3 are stored as the near, news and third switch values, in that order.
     */
    PushSwitchCallback(JPushManager owner, final Integer num,
                       final Integer num2, final Integer num3,
                       final Callback2 callback) {
        this.val$nearPush = num;
        this.val$newsPush = num2;
        this.val$thirdPush = num3;
        this.val$callback = callback;
    }


    @Override
    public void call(@Nullable LoginInfoBean loginInfoBean) {
        if (loginInfoBean != null) {
            HttpClient.enqueue(PushApi.service.updatePushSwitch
                            (this.val$nearPush, this.val$newsPush,
                                    this.val$thirdPush, PushTimeUtils.getPushToken(),
                                    DeviceInfo.get()),
                    new PushSwitchResultCallback(this));
        } else {
            Callback2.call(this.val$callback, Boolean.FALSE);
        }
    }
}
