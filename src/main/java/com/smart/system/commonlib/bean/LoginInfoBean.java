package com.smart.system.commonlib.bean;

/** The device's login on the commonlib server: the user id that push requests carry. */
public class LoginInfoBean {

    /**
     * No setter or constructor sets this, so it stays null unless filled reflectively, as Gson
     * does.
     */
    private String userId;
    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "LoginInfoBean{userId='" + userId + "'}";
    }
}
