// Stand-in for the maker's CPS SDK, which can't be had: its WeChat part, handed on to the served WeChat open SDK.
package sdk.cps.core.impl.wx;

import android.content.Context;
import android.content.Intent;

import com.smart.system.cps.SmartCPS;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxHelper implements IWXAPIEventHandler {
    private static final WxHelper INSTANCE = new WxHelper();

    public static WxHelper getInstance() { return INSTANCE; }

    private static IWXAPI api(Context context) {
        String appId = SmartCPS.getInstance().getSmartInfoConfig() == null ? null
                : SmartCPS.getInstance().getSmartInfoConfig().getWxAppId();
        return WXAPIFactory.createWXAPI(context, appId, true);
    }

    /** Opens a WeChat Work customer-service chat; false when WeChat can't take the request. */
    public static boolean openCustomerService(Context context, String userName, String corpId, String url) {
        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
        req.corpId = corpId;
        req.url = url;
        return api(context).sendReq(req);
    }

    public void handleIntent(Intent intent) {
        api(SmartCPS.getApplication()).handleIntent(intent, this);
    }

    @Override public void onReq(BaseReq req) { }

    @Override public void onResp(BaseResp resp) { }
}
