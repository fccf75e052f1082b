package com.smart.system.commonlib.data;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.bean.LoginInfoBean;

/**
 * DataManager as the ad SDK calls it: the login for requests and the device id for request
 * parameters.
 */
public final class AdSdkIdentity {
    private static final AdSdkIdentity INSTANCE = new AdSdkIdentity();

    public static AdSdkIdentity getInstance() {
        return INSTANCE;
    }

    /**
     * Hands the login to the callback as the user with its id (no id when there is no login).
     */
    public void getLoginUser(String from, boolean force, Callback2<UserInfo> callback) {
        DataManager.getInstance().getLoginInfo(from, force, new Callback2<LoginInfoBean>() {
            @Override
            public void call(LoginInfoBean login) {
                // A failed or missing login still calls back, with a UserInfo whose id is null, so
                // the caller is always answered.
                callback.call(new UserInfo(login == null ? null : login.getUserId()));
            }
        });
    }

    /**
     * The device id sent as the "cad" request parameter.
     */
    public String getDeviceId() {
        String deviceId = DataManager.getDeviceData().getDeviceId();
        // Never null: a missing device id becomes the empty string.
        return deviceId == null ? "" : deviceId;
    }
}
