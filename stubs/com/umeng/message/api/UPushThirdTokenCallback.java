// Stand-in for the Umeng push SDK (closed, not served).
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String platform, String token);
}
