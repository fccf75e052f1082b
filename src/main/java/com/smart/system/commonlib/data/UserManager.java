package com.smart.system.commonlib.data;

import s2.UserInfo;

/**
 * The current user; null until one signs in.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private UserInfo currentUser;

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public UserInfo getCurrentUser() {
        return currentUser;
    }

}
