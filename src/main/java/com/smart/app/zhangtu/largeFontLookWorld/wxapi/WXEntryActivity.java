/*
 * Relays every WeChat callback intent and closes at once. handle builds a WeChat API object with
 * the app id from the server config and lets it parse the current intent, which calls onReq or
 * onResp. SmartCPS then gets the same activity before finish.
 */
package com.smart.app.zhangtu.largeFontLookWorld.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.smart.app.zhangtu.largeFontLookWorld.SerCfgManager;
import com.smart.system.app.wxapi.WxCallbackManager;
import com.smart.system.cps.SmartCPS;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The page WeChat calls back (it looks for it under the app's package + ".wxapi"): hands the
 * request or response to WxCallbackManager's listeners and to the CPS SDK, then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle();
        SmartCPS.getInstance().handleWXEntryActivityOnCreate(this);
        // The activity shows nothing; it finishes as soon as both handlers have seen the intent.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in handle would still return the intent the activity was
        // created with.
        setIntent(intent);
        handle();
        SmartCPS.getInstance().handleWXEntryActivityOnNewIntent(this);
        finish();
    }

    private void handle() {
        String appId = SerCfgManager.getInstance().getCfgDto().getWxAppId();
        // The true argument turns on the SDK's signature check.
        WXAPIFactory.createWXAPI(this, appId, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        WxCallbackManager.getInstance().dispatchReq(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        WxCallbackManager.getInstance().dispatchResp(resp);
    }
}
