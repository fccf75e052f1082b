/*
 * Builder-style holder for a fragment's title and scroll callback: create returns a new instance,
 * and setTitle returns the same object so calls can be chained.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

public class MainFragmentParams {
    String title;
    Callback scrollCallback;

    public static MainFragmentParams create(){
        return new MainFragmentParams();
    }

    public Callback getScrollCallback() {
        return scrollCallback;
    }

    public String getTitle() {
        return title;
    }

    public MainFragmentParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public interface Callback{
        void onScrollBegin();
    }
}
