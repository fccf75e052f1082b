package com.smart.system.commonlib.data;

import android.content.Context;

import com.smart.system.commonlib.CommonContext;
import com.smart.system.commonlib.r;
import com.smart.system.commonlib.t_2;

import s2.UserInfo;
import s2.a_2;

/**
 * The data manager: login info for requests (c().k) and device data for request parameters (a().d()).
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
     * Hands the current login to the callback: the signed-in user's id, or none.
     */
    public void k(String from, boolean force, r<a_2> callback) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        callback.call(new a_2(user == null ? null : user.getUserId()));
    }

    /**
     * The device id sent as the "cad" request parameter.
     */
    public String d() {
        Context context = CommonContext.getContext();
        return context == null ? "" : t_2.getIMEI(context);
    }
}
