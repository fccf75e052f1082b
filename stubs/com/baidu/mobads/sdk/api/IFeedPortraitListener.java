// Stand-in for Baidu's closed ad SDK (not served): what a portrait video view reports.
package com.baidu.mobads.sdk.api;

public interface IFeedPortraitListener {
    void playRenderingStart();

    void playCompletion();

    void playError();

    void playPause();

    void playResume();

    void pauseBtnClick();
}
