package com.smart.system.commonlib.data;

/**
 * The login token handed to a request that needs an identified user.
 */
public class LoginToken {
    private final String userId;

    public LoginToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
