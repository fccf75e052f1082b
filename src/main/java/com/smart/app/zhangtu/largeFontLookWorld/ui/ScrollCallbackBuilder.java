/*
 * Fluent holder for a string key and an OnScrollBeginListener. Its setters return this for
 * chaining. The fields are package-visible, so same-package code can read them directly as well as
 * through the getters.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

public class ScrollCallbackBuilder {
    String key;
    OnScrollBeginListener listener;

    public static ScrollCallbackBuilder create() {
        return new ScrollCallbackBuilder();
    }

    public OnScrollBeginListener getListener() {
        return listener;
    }

    public String getKey() {
        return key;
    }

    public ScrollCallbackBuilder setListener(OnScrollBeginListener listener) {
        this.listener = listener;
        return this;
    }

    public ScrollCallbackBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public interface OnScrollBeginListener {
        void onScrollBegin();
    }
}
