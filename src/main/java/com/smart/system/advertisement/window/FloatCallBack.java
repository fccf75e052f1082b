/*
 * Callback contract with show and hide hooks plus guideUser taking an int type.
 */
package com.smart.system.advertisement.window;

public interface FloatCallBack {
    void show();

    void hide();

    void guideUser(int type);
}
