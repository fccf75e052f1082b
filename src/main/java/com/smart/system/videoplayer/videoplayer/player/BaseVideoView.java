package com.smart.system.videoplayer.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A video player over the platform's MediaPlayer: it plays its data source into its render view,
 * with control components over it, and tells its listeners of each play-state change (a video
 * that can't be opened or played ends in STATE_ERROR).
 */
public class BaseVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    private static final int PROGRESS_INTERVAL_MS = 500;

    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(DataSource dataSource, int oldState, int newState);
    }

    private final List<OnStateChangeListener> listeners = new ArrayList<>();
    private final List<IControlComponent> components = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progress = this::updateProgress;
    private MediaPlayer player;
    private DataSource dataSource;
    private IRenderView renderView;
    private android.view.Surface surface;
    private int playState = STATE_IDLE;
    private boolean looping;

    public BaseVideoView(Context context) {
        super(context);
        setBackgroundColor(0xFF000000);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setRenderView(IRenderView renderView) {
        this.renderView = renderView;
        addView(renderView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView.setSurfaceListener(s -> {
            surface = s;
            if (player != null) {
                player.setSurface(s);
            }
        });
    }

    public void addOnStateChangeListener(OnStateChangeListener listener) {
        listeners.add(listener);
    }

    public void addControlComponent(boolean onTop, IControlComponent component) {
        if (!components.contains(component)) {
            components.add(component);
            component.attach(this);
            addView(component.getView(), onTop ? -1 : Math.min(1, getChildCount()));
        }
    }

    public void removeControlComponents(IControlComponent... toRemove) {
        for (IControlComponent component : toRemove) {
            components.remove(component);
            removeView(component.getView());
        }
    }

    public int getCurrentPlayState() {
        return playState;
    }

    /** Plays the source from its start; what played before is released. */
    public void play(DataSource source) {
        release();
        dataSource = source;
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        setPlayState(STATE_PREPARING);
        try {
            player.setDataSource(source.getUrl());
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            player.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
            player.start();
            setPlayState(STATE_PLAYING);
        } else if (playState == STATE_IDLE && dataSource != null) {
            play(dataSource);
        }
    }

    /** Stops and frees the platform player; the state goes back to idle. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
            setPlayState(STATE_IDLE);
        }
    }

    private void setPlayState(int state) {
        int old = playState;
        if (old == state) {
            return;
        }
        playState = state;
        if (dataSource != null) {
            dataSource.getPlayerBehaviorAnalysis().onPlaying(state == STATE_PLAYING);
        }
        handler.removeCallbacks(progress);
        if (state == STATE_PLAYING) {
            handler.post(progress);
        }
        for (IControlComponent component : new ArrayList<>(components)) {
            component.onPlayStateChanged(state);
        }
        for (OnStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(dataSource, old, state);
        }
    }

    private void updateProgress() {
        if (player != null && playState == STATE_PLAYING) {
            dataSource.getPlayerBehaviorAnalysis().onProgress(player.getCurrentPosition(), player.getDuration());
            handler.postDelayed(progress, PROGRESS_INTERVAL_MS);
        }
    }
}
