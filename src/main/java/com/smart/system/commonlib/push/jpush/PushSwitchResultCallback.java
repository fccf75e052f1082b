/*
 * Passes the switch update response to the Boolean callback held by the PushSwitchCallback: an
 * error gives false, and a received response gives its isSuccessful value.
 */
package com.smart.system.commonlib.push.jpush;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.network.JsonCallback;
import com.smart.system.commonlib.network.JsonResult;

class PushSwitchResultCallback extends JsonCallback<JsonResult<Void>> {
    final /* synthetic */ PushSwitchCallback this$1;

    PushSwitchResultCallback(PushSwitchCallback callback) {
        this.this$1 = callback;
    }

    @Override
    public void onError(AnalysisError error) {
        Callback2.call(this.this$1.val$callback, Boolean.FALSE);
    }

    @Override
    public void onSuccess(JsonResult<Void> voidJsonResult) {
        Callback2.call(this.this$1.val$callback, Boolean.valueOf(voidJsonResult.isSuccessful()));
    }
}
