/*
 * Hosts a banner ad view with optional close controls. The constructor inflates the banner layout
 * and finds the ad container, the close button and the strip that holds it. showBannerView
 * replaces the container's content with the given banner, shows the close controls when
 * isCustomize is true, and sends click statistics whenever this view is tapped. Pressing close
 * notifies the dislike listener, then clears the banner and hides the controls; onDestroy only
 * detaches the view.
 */
package com.smart.system.advertisement.TTGroMorePackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdConfigRequestAdapterData;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;

/**
 * 穿山甲聚合
 */
public class TTGroMoreBannerView extends AdBaseView {
    private static String TAG = TTGroMoreBannerView.class.getSimpleName();
    boolean isDownloading = false;
    private ImageButton close_button;
    private LinearLayout clear_layout;
    private FrameLayout bannerContainer;
    /**
     * Set through setMdisLikeLinstener and cleared by removeAllAdViews, so a closed banner does
     * not notify it again.
     */
    private DisLikeLinstener mdisLikeLinstener;
    private boolean mFirstCallDownloadActive = true;   //判断每次进入是否第一次调用展示
    /**
     * Chains to the two-argument constructor, so the layout is already inflated when the request
     * data and from id are stored.
     */
    public TTGroMoreBannerView(Context context, AdConfigRequestAdapterData adConfigRequestAdapterData, String fromId) {
        this(context, null);
        setAdConfigRequestAdapterData(adConfigRequestAdapterData);
        this.mFromId = fromId;
    }

    /**
     * Set to true on each tap and never reset in this class.
     */
    boolean isClick = false;

    @Override
    public void onDestroy() {
        // Clears the click listener, empties the view and detaches it; the dislike listener is
        // left as it is.
        DebugLogUtil.d(TAG, "onDestroy");
        setOnClickListener(null);
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this); // 需要从父类中移除
        }
    }

    public void removeAllAdViews(){
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
        mdisLikeLinstener = null;
    }

    /**
     * Requires the constructor to have run so bannerContainer is set; bannerView must have no
     * parent, or addView throws.
     */
    public void showBannerView(View bannerView, boolean isCustomize) {
        DebugLogUtil.d(TAG, "bannerView.getWidth()=" );
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerView);

        if (isCustomize) {
            close_button.setVisibility(VISIBLE);
            clear_layout.setVisibility(VISIBLE);
            close_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mdisLikeLinstener != null) {
                        // The listener runs before removeAllAdViews because that call nulls it.
                        mdisLikeLinstener.disLike();
                    }
                    removeAllAdViews();
                    close_button.setVisibility(GONE);
                    clear_layout.setVisibility(GONE);
                }
            });
            // The cast holds only while clear_layout sits inside a RelativeLayout in
            // tt_banner_layout; any other parent type throws ClassCastException.
            RelativeLayout.LayoutParams lp_view = (RelativeLayout.LayoutParams) clear_layout.getLayoutParams();
            lp_view.width = ViewGroup.LayoutParams.MATCH_PARENT;

            // The margin is in raw pixels, so the gap changes with screen density.
            lp_view.setMargins(0, 10, 0, 0);
            clear_layout.setLayoutParams(lp_view);
        }

        //绑定广告view上的点击事件，该setOnClickListener请替换为如何监听您原生广告模板上的点击（所有对应区域都需要监听）
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DebugLogUtil.d(TAG, "bmob ad click ->");
                // Every tap reports a click; repeated taps are not filtered.
                isClick = true;
                AdStatictisEvent.click(getContext(), mAdConfigRequestAdapterData, mFromId);
            }

        });
    }

    public interface DisLikeLinstener {
        void disLike();
    }

    public TTGroMoreBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TTGroMoreBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TTGroMoreBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating in the four-argument constructor means every constructor, including XML
        // inflation, gets the container and controls.
        View inflate = LayoutInflater.from( getContext() ).inflate( R.layout.tt_banner_layout , this, true);
        bannerContainer = (FrameLayout) inflate.findViewById(R.id.ad_container);
        clear_layout = (LinearLayout) inflate.findViewById( R.id.clear_layout );
        close_button = (ImageButton) inflate.findViewById( R.id.close_button );
    }

    public void setMdisLikeLinstener(DisLikeLinstener mdisLikeLinstener) {
        this.mdisLikeLinstener = mdisLikeLinstener;
    }
}
