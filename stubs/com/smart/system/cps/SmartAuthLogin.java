// Stand-in for the maker's CPS SDK, which can't be had: the signed-in user the host hands over.
package com.smart.system.cps;

public class SmartAuthLogin {
    public String userId;
    public String token;

    @Override
    public String toString() {
        return "SmartAuthLogin{userId='" + userId + "'}";
    }
}
