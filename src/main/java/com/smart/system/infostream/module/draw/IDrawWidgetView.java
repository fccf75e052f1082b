package com.smart.system.infostream.module.draw;

import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;

/** The vertical video pager as its host drives it. */
public interface IDrawWidgetView {

    boolean isShowing();

    /** Whether the pager took the back press. */
    boolean onBackPressed();

    void onCreate();

    void onDestroy();

    void onPause();

    void onResume();

    /** Opens over an inline player: the tapped video goes on full screen. */
    void processClickEnter(IBaseNews baseNews, VideoPlayerView videoView);

    /**
     * A drag enters in three steps: start, then dragging updates, then end.
     */
    void processDragEnterStart(IBaseNews baseNews, VideoPlayerView videoView);

    void processEnterDragging(float distanceY, float deltaY);

    /**
     * endAction is required and may not be null.
     */
    void processDragEnterEnd(float distanceY, float velocityY, @NonNull Runnable endAction);

    void setDrawWidgetViewCallback(DrawWidgetViewCallback callback);

    View getView();
}
