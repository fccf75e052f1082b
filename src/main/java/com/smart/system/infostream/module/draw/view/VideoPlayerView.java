/*
 * Builds the player used by the pager's pages. Each instance creates its own pause screen, end
 * screen and inline controls and registers them on the base player, which gives each one the
 * player and its play-state changes. The remaining setters attach a log name, a render surface
 * from the factory and the pager config. pause(CustomMap) logs before it delegates to the base
 * pause.
 */
package com.smart.system.infostream.module.draw.view;

import android.content.Context;

import com.smart.system.commonlib.data.CustomMap;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.module.draw.DrawWidgetConfigBean;
import com.smart.system.infostream.module.draw.helper.RenderViewFactory;
import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;

/**
 * The info stream's video player: the platform player with its pause and end screens and, unless
 * taken away, its inline controls.
 */
public class VideoPlayerView extends BaseVideoView {
    private final VodControlView vodControlView;
    private final PauseView pauseView;
    private final CompleteView completeView;
    private String playerId;
    private DrawWidgetConfigBean drawWidgetConfigBean;

    public VideoPlayerView(Context context) {
        super(context);
        vodControlView = new VodControlView(context);
        pauseView = new PauseView(context);
        completeView = new CompleteView(context);
        addControlComponent(false, pauseView);
        addControlComponent(false, completeView);
        addControlComponent(true, vodControlView);
    }

    /** Which page's player this is, for logs. */
    public void setId(String playerId) {
        // An overload of View.setId(int) that takes a String: it leaves the view's id alone and
        // only names this player in pause logs. It is null until set.
        this.playerId = playerId;
    }

    public void setRenderViewFactory(RenderViewFactory factory) {
        // Each call builds a new render view from the factory, which keeps none itself.
        setRenderView(factory.createRenderView(getContext()));
    }

    public void setDrawWidgetConfigBean(DrawWidgetConfigBean drawWidgetConfigBean) {
        this.drawWidgetConfigBean = drawWidgetConfigBean;
    }

    public VodControlView getVodControlView() {
        return vodControlView;
    }

    public PauseView getPauseView() {
        return pauseView;
    }

    public CompleteView getCompleteView() {
        return completeView;
    }

    /** Pauses, for the reason the map gives. */
    public void pause(CustomMap reason) {
        // The player name and the reason map are logged before pausing, so the log shows which
        // page's player paused and why.
        DebugLogUtil.d("VideoPlayerView", "%s pause %s", playerId, reason);
        pause();
    }
}
