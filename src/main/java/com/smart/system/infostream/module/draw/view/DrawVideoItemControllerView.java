package com.smart.system.infostream.module.draw.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.smart.system.commonlib.ViewUtils;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoDrawVideoControllerBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.module.draw.DrawWidgetConfigBean;
import com.smart.system.videoplayer.videoplayer.player.BaseVideoView;
import com.smart.system.videoplayer.videoplayer.player.DataSource;

import java.util.Arrays;
import java.util.List;

/**
 * A video page of the pager: the video's title and author over it; while the page is the shown
 * one, the pager's player plays the video in it (portrait videos fill the page, landscape ones sit
 * in a band), and a video that can't play says so.
 */
public class DrawVideoItemControllerView extends FrameLayout implements BaseVideoView.OnStateChangeListener {
    private final SmartInfoDrawVideoControllerBinding binding;
    private final TextView playError;
    private IBaseNews baseNews;
    private VideoPlayerView player;

    public DrawVideoItemControllerView(Context context, DrawWidgetConfigBean config) {
        super(context);
        setBackgroundColor(0xFF000000);
        binding = SmartInfoDrawVideoControllerBinding.inflate(LayoutInflater.from(context), this);
        playError = findViewById(R.id.playError);
    }

    public void bindBaseNews(IBaseNews news, int position) {
        baseNews = news;
        binding.tvTitle.setText(news.getTitle());
        binding.tvAuthor.setText(news instanceof InfoStreamNewsBean ? "@" + ((InfoStreamNewsBean) news).getSource() : "");
        binding.thumbPortrait.setVisibility(news.isPortraitVideo() ? VISIBLE : GONE);
        binding.thumbLandscape.setVisibility(news.isPortraitVideo() ? GONE : VISIBLE);
        // A recycled page may still show the last video's error, so binding clears it.
        playError.setVisibility(GONE);
    }

    public void unbindBaseNews() {
        baseNews = null;
    }

    /** selected: this page is now the shown one, and the player plays its video here; else it stops. */
    public void onPageSelected(boolean selected, VideoPlayerView videoView, IBaseNews news, int holderPosition, int pre, int cur) {
        // Either null makes the call do nothing, for select and deselect alike.
        if (videoView == null || news == null) {
            return;
        }
        if (!selected) {
            // The one player moves from page to page. It is released only while it still sits
            // inside this page, so a late deselect can't stop a video another page has started.
            if (player == videoView && videoView.getParent() != null && isAncestorOf(videoView)) {
                videoView.release();
                ViewUtils.removeFromParent(videoView);
            }
            return;
        }
        // Registration happens only when the player changes, so selecting the same page again
        // doesn't register again.
        if (player != videoView) {
            player = videoView;
            videoView.addOnStateChangeListener(this);
        }
        // Android's addView throws if the view still has a parent, so the player is first taken
        // from its old page or band.
        ViewUtils.removeFromParent(videoView);
        // Portrait videos fill the page and landscape ones go in the band, matching the thumbnail
        // shown at bind.
        ViewGroup container = news.isPortraitVideo() ? binding.videoPlayerContainerPortrait : binding.videoPlayerContainerLandscape;
        container.addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DataSource source = new DataSource(news.getRealVideoUrl(), news);
        source.getExtras().put("adapterPosition", holderPosition);
        source.getExtras().put("fromPosition", pre);
        source.getExtras().put("toPosition", cur);
        // Any error from an earlier attempt is cleared before the new play starts.
        playError.setVisibility(GONE);
        videoView.play(source);
    }

    private boolean isAncestorOf(View view) {
        // The walk starts at the parent and stops at the first non-View parent. The view itself
        // never counts.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == this) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(DataSource dataSource, int oldState, int newState) {
        // Only the bound news, compared by identity with the source's tag, and only while the
        // player sits in this page. States for other pages' videos are ignored.
        if (dataSource != null && dataSource.getTag() == baseNews && player != null && isAncestorOf(player)) {
            playError.setVisibility(newState == BaseVideoView.STATE_ERROR ? VISIBLE : GONE);
        }
    }

    /** Whether the page took the back press (it takes none). */
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        baseNews = null;
    }

    /** Opening over an inline player: the video band starts where that player was. */
    public void processEnterStart(int offsetY) {
        // The offset is in pixels. Only the landscape band moves.
        binding.videoPlayerContainerLandscape.setTranslationY(offsetY);
    }

    public void processExitStart() {
        playError.setVisibility(GONE);
    }

    /** The inline player has left the page again. */
    public void processEnterVideoExitEnd(VideoPlayerView videoPlayerView) {
        // After this, deselects and state changes no longer treat that player as this page's.
        if (player == videoPlayerView) {
            player = null;
        }
    }

    public View getVideoPlayerContainerLandscape() {
        return binding.videoPlayerContainerLandscape;
    }

    /** The page's views other than the video, which fade in once it has opened. */
    public List<View> getOtherViews() {
        return Arrays.asList(binding.titlePanel, binding.fl, binding.area1);
    }
}
