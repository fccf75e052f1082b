package com.smart.system.commonlib.data;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.bean.LoginInfoBean;

import s2.a_2;

/**
 * DataManager under the short name the ad SDK calls: the login for requests (c().k) and the
 * device id for request parameters (a().d()).
 */
public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 c() {
        return INSTANCE;
    }

    public static g_2 a() {
        return INSTANCE;
    }

    /**
     * Hands the login to the callback as a token carrying its user id (none when there is no login).
     */
    public void k(String from, boolean force, Callback2<a_2> callback) {
        DataManager.getInstance().getLoginInfo(from, force, new Callback2<LoginInfoBean>() {
            @Override
            public void call(LoginInfoBean login) {
                callback.call(new a_2(login == null ? null : login.getUserId()));
            }
        });
    }

    /**
     * The device id sent as the "cad" request parameter.
     */
    public String d() {
        String deviceId = DataManager.getDeviceData().getDeviceId();
        return deviceId == null ? "" : deviceId;
    }
}
