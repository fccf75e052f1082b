/*
 * Wraps a user id, which can be null when there is no login.
 */
package com.smart.system.commonlib.data;

/**
 * The signed-in user.
 */
public class UserInfo {
    private final String userId;

    public UserInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
