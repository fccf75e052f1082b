package com.smart.system.app.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/** Told of each request and response WeChat sends back to the app. */
public interface WxEventListener {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
