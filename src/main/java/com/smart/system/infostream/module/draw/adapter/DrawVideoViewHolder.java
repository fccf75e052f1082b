/*
 * View holder for each ordinary video page in the pager. Every ViewPager2 lifecycle callback runs
 * the base holder's version and then forwards to its DrawVideoItemControllerView. Binding gives
 * the controller the news item and position, and recycling unbinds it. Page selection passes the
 * player view set through setVideoView, together with the bound item, this holder's position and
 * the previous and current selected indices. The adapter creates a new instance for each content
 * page, and all of them share the adapter's single VideoPlayerView.
 */
package com.smart.system.infostream.module.draw.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;
import com.smart.system.infostream.ui.NewsCardParams;

public class DrawVideoViewHolder extends BaseViewPager2ViewHolder<IBaseNews> {
    /**
     * The item view itself, kept with its concrete type so lifecycle calls can be forwarded to it.
     */
    private final DrawVideoItemControllerView mDrawVideoItemControllerView;
    private VideoPlayerView mVideoView;

    public DrawVideoViewHolder(Context context, @NonNull DrawVideoItemControllerView itemView, NewsCardParams newsCardParams) {
        super(context, itemView, newsCardParams);
        this.mDrawVideoItemControllerView = itemView;
    }

    @Override
    public boolean onBackPressed() {
        return mDrawVideoItemControllerView.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDrawVideoItemControllerView.destroy();
    }

    @Override
    protected void onPageSelected(boolean isSameFragment, int preSelected, int curSelected) {
        super.onPageSelected(isSameFragment, preSelected, curSelected);
        // Every content holder the adapter creates passes this same player view object; the
        // previous and current indices go through unchanged.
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
        // The base binding comes first, then the controller receives the item and its pager
        // position.
        super.onBindViewHolder(data, position);
        data.getRealVideoUrl();
        mDrawVideoItemControllerView.bindBaseNews(data, position);
    }

    @Override
    public void onViewRecycled() {
        super.onViewRecycled();
        // Drops the controller's item binding when the holder goes back to the pool.
        mDrawVideoItemControllerView.unbindBaseNews();
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        IBaseNews baseNews = getItem();
    }

    /**
     * Returns this so creation and setup fit in one expression.
     */
    public DrawVideoViewHolder setVideoView(VideoPlayerView videoView) {
        this.mVideoView = videoView;
        return this;
    }
}
