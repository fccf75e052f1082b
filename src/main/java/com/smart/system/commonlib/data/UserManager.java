package com.smart.system.commonlib.data;

import com.smart.system.commonlib.bean.LoginInfoBean;

/**
 * The current user: the login DataManager holds; null until there is one.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never fetches: null until DataManager holds a login, a new UserInfo on every call.
     */
    public UserInfo getCurrentUser() {
        LoginInfoBean login = DataManager.getInstance().getLoginInfo();
        return login == null ? null : new UserInfo(login.getUserId());
    }
}
