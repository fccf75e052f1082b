// Stand-in for the Umeng push SDK (closed, not served).
package com.umeng.message.api;

public interface UPushTagCallback<T> {
    void onMessage(boolean isSuccess, T result);
}
