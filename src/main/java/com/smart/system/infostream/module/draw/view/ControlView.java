package com.smart.system.infostream.module.draw.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;
import com.smart.system.videoplayer.videoplayer.player.IControlComponent;

/** A control over the player's video: a centred text that shows in the play states it is for. */
abstract class ControlView extends TextView implements IControlComponent {
    protected BaseVideoView player;

    ControlView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setTextSize(18);
        // Starts hidden until a play state shows it. VodControlView sets itself visible instead.
        setVisibility(GONE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void attach(BaseVideoView player) {
        // Subclasses' click listeners call this player, so attach must run before any tap.
        this.player = player;
    }
}
