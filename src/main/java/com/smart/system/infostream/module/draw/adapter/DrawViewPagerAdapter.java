/*
 * Adapter for the vertical video pager that maps each list entry to one of three page kinds. An
 * IBaseNews whose temp-data extras carry enterPosition=true gets the single pre-built enter
 * holder. Any other IBaseNews becomes a video content page, a NewsCardItemAd becomes an ad page,
 * and anything else falls back to the base adapter. Content holders all share the player view
 * given to the constructor. Ad holders share one reuse helper, released in onDestroy, and one
 * native ad renderer.
 */
package com.smart.system.infostream.module.draw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.infostream.databinding.SmartInfoDrawItemAdBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.NewsCardItemAd;
import com.smart.system.infostream.module.draw.DrawWidgetConfigBean;
import com.smart.system.infostream.module.draw.helper.DrawAdViewReusableHelper;
import com.smart.system.infostream.module.draw.helper.DrawNativeAdRender;
import com.smart.system.infostream.module.draw.view.DrawVideoItemControllerView;
import com.smart.system.infostream.module.draw.view.VideoPlayerView;

public class DrawViewPagerAdapter extends BaseMultiItemAdapter {
    /**
     * Shared by every ad holder; built with 3 in the constructor and destroyed in onDestroy.
     */
    private final DrawAdViewReusableHelper mDrawAdViewReusableHelper;
    /**
     * Created once in the constructor and returned for every enter-type create, so its view exists
     * before the pager asks for it.
     */
    private final DrawVideoEnterViewHolder mEnterViewHolder;
    /**
     * Handed to every content holder, while the enter holder gets null instead.
     */
    private VideoPlayerView mVideoView;
    private final DrawNativeAdRender mNativeAdRender = new DrawNativeAdRender();
    private final DrawWidgetConfigBean mDrawWidgetConfigBean;

    /**
     * Integer codes returned by getViewType and matched in onItemCreateViewHolder.
     */
    interface ViewType {

        /**
         * 点击进入的位置，是一个空内容
         */
        int ENTER_POSITION = 1;

        /**
         * 广告位置
         */
        int AD_PLACE = 2;

        /**
         * 小视频内容
         */
        int CONTENT = 3;
    }

    public DrawViewPagerAdapter(Context context, VideoPlayerView videoView, DrawWidgetConfigBean drawWidgetConfigBean) {
        super(context);
        mVideoView = videoView;
        mDrawAdViewReusableHelper = new DrawAdViewReusableHelper(3);
        mDrawWidgetConfigBean = drawWidgetConfigBean;

        // 第一个控件，显示为一个空内容
        DrawVideoItemControllerView drawVideoItemControllerActionView = new DrawVideoItemControllerView(mContext, drawWidgetConfigBean);
        // Fills the parent in both directions, which ViewPager2 requires of its pages.
        drawVideoItemControllerActionView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Card params and player view are both null here; the chain works because setVideoView
        // returns the holder.
        mEnterViewHolder = new DrawVideoEnterViewHolder(mContext, drawVideoItemControllerActionView, null).setVideoView(null);
    }

    @NonNull
    public DrawVideoEnterViewHolder getEnterViewHolder(){
        return mEnterViewHolder;
    }

    @Override
    protected int getViewType(int position) {
        // Position must be inside mData, since there is no bounds check here.
        final Object data = mData.get(position);
        if(data instanceof IBaseNews){
            IBaseNews baseNews = (IBaseNews) data;
            // Missing temp data passes null extras, with Boolean.FALSE supplied as the default.
            // For example, extras holding enterPosition=true give ENTER_POSITION (1), and other
            // news items give CONTENT (3).
            boolean enterPosition = CommonUtils2.getTypedValue(baseNews.getTempData() != null ? baseNews.getTempData().getExtras() : null,
                    "enterPosition", Boolean.class, Boolean.FALSE);
            // 是第一个点击进入的
            if(enterPosition){
                return ViewType.ENTER_POSITION;
            }

            return ViewType.CONTENT;
        } else if(data instanceof NewsCardItemAd){
            return ViewType.AD_PLACE;
        }
        // Neither news nor ad, so the base adapter decides the type.
        return super.getViewType(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the shared ad reuse helper after the base cleanup.
        mDrawAdViewReusableHelper.destroy();
    }

    @Override
    protected void onItemBindViewHolder(@NonNull BaseViewHolder<Object> holder, Object data, int position) {
        super.onItemBindViewHolder(holder, data, position);
    }

    @Override
    protected BaseViewHolder onItemCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 这个空的不需要重新加载
        if(viewType == ViewType.ENTER_POSITION) {
            // Returns the existing holder instead of building a new one, so the same instance and
            // its controller come back each time this type is created.
            return mEnterViewHolder;
        }else if(viewType == ViewType.CONTENT) {
            DrawVideoItemControllerView drawVideoItemControllerView = new DrawVideoItemControllerView(mContext, mDrawWidgetConfigBean);
            drawVideoItemControllerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Each content page gets a fresh controller view, null card params and the shared
            // player view.
            return new DrawVideoViewHolder(mContext, drawVideoItemControllerView, null).setVideoView(mVideoView);
        } else if(viewType == ViewType.AD_PLACE){
            // Inflated against parent without attaching, with the shared reuse helper and renderer
            // passed in.
            return new DrawAdViewHolder(mContext, SmartInfoDrawItemAdBinding.inflate(LayoutInflater.from(mContext), parent, false),null, mDrawAdViewReusableHelper, mNativeAdRender);
        }
        return super.onItemCreateViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<Object> holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }
}
