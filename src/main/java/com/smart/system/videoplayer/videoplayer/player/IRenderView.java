package com.smart.system.videoplayer.videoplayer.player;

import android.view.Surface;
import android.view.View;

/** The view a player draws its video into. */
public interface IRenderView {

    interface SurfaceListener {
        void onSurface(Surface surface);
    }

    View getView();

    void setSurfaceListener(SurfaceListener listener);
}
