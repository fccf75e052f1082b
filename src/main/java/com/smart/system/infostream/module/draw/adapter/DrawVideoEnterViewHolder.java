/*
 * View holder for the entry page of the vertical video pager. Each ViewPager2 lifecycle callback
 * (bind, recycle, page selection, pause, resume, back press, destroy) runs the base holder's
 * version first and then forwards to its DrawVideoItemControllerView. The adapter builds one
 * instance up front with a null player view and returns that same instance for every enter-type
 * item. Callers reach it through the adapter's getEnterViewHolder to call
 * processEnterVideoExitEnd.
 */
package com.smart.system.infostream.module.draw.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;
import com.smart.system.infostream.ui.NewsCardParams;

public class DrawVideoEnterViewHolder extends BaseViewPager2ViewHolder<IBaseNews> {
    /**
     * Same object as itemView, kept with its concrete type so the lifecycle calls below can reach
     * controller methods.
     */
    private final DrawVideoItemControllerView mDrawVideoItemControllerView;
    /**
     * Player view passed to the controller on page selection; set through setVideoView, and the
     * adapter sets it to null for this holder.
     */
    private VideoPlayerView mVideoView;

    public DrawVideoEnterViewHolder(Context context, @NonNull DrawVideoItemControllerView itemView, NewsCardParams newsCardParams) {
        super(context, itemView, newsCardParams);
        this.mDrawVideoItemControllerView = itemView;
    }

    public DrawVideoItemControllerView getDrawVideoItemControllerView() {
        return mDrawVideoItemControllerView;
    }

    @Override
    public boolean onBackPressed() {
        // The controller decides whether the back press is consumed, and its boolean is returned
        // unchanged.
        return mDrawVideoItemControllerView.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup, so the controller is destroyed last.
        mDrawVideoItemControllerView.destroy();
    }

    @Override
    protected void onPageSelected(boolean isSameFragment, int preSelected, int curSelected) {
        super.onPageSelected(isSameFragment, preSelected, curSelected);
        // Hands over the stored player view, the bound item and this holder's position, with the
        // previous and current selected indices passed through unchanged.
        mDrawVideoItemControllerView.onPageSelected(isSameFragment, mVideoView, getItem(), getViewHolderPosition(), preSelected, curSelected);
    }

    @Override
    public void onPause() {
        super.onPause();
        mDrawVideoItemControllerView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mDrawVideoItemControllerView.onResume();
    }

    @Override
    public void onBindViewHolder(IBaseNews data, int position) {
        super.onBindViewHolder(data, position);
        // The base binding runs first, then the controller gets the item and its pager position.
        mDrawVideoItemControllerView.bindBaseNews(data, position);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Releases the controller's item when ViewPager2 recycles this holder.
        mDrawVideoItemControllerView.unbindBaseNews();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        IBaseNews baseNews = getItem();
    }

    /**
     * Returns this so the adapter can chain the call onto construction.
     */
    public DrawVideoEnterViewHolder setVideoView(VideoPlayerView videoView) {
        this.mVideoView = videoView;
        return this;
    }

    /**
     * Forwards the end of the enter-video exit to the controller, using the player view the caller
     * supplies rather than the stored one.
     */
    public void processEnterVideoExitEnd(VideoPlayerView videoPlayerView) {
        DebugLogUtil.d(TAG, "processEnterVideoExitEnd");
        mDrawVideoItemControllerView.processEnterVideoExitEnd(videoPlayerView);
    }
}
