package com.smart.system.videoplayer.videoplayer.player;

import android.view.View;

/** A view over a player's video (controls, pause or end screens) that follows its play state. */
public interface IControlComponent {

    View getView();

    void attach(BaseVideoView player);

    void onPlayStateChanged(int playState);
}
