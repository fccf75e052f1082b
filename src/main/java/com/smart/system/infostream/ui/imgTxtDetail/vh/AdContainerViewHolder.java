/*
 * Binds AdContainer rows. Each bind first shows whatever the ViewPool holds for the container, and
 * only when markRequested returns true does it ask for one feed ad. The callbacks store their
 * result in the pool under the container. They touch this holder's view only if it still shows
 * that container, since it may be rebound while the request is pending.
 */
package com.smart.system.infostream.ui.imgTxtDetail.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.infostream.InfoStreamManager;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailAdCntrBinding;
import com.smart.system.infostream.entity.AdContainer;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.ui.ad.InfoAdManager;

import java.util.List;

import adconfig.AdConfigBuilder;
import pool.ViewPool;
import recycler.BaseViewHolder;
import stat.StatHelper;

/**
 * An ad row of a page's list: its feed ad is asked for once, the first time the row shows, and
 * kept in the pool for when it shows again; a closed ad leaves the row empty.
 */
public class AdContainerViewHolder extends BaseViewHolder<Object> {
    private final Context context;
    private final SmartInfoImgtxtDetailAdCntrBinding binding;
    private final ViewPool pool;
    private final StatHelper statHelper;

    public AdContainerViewHolder(Context context, SmartInfoImgtxtDetailAdCntrBinding binding, MultiChannel multiChannel,
                                 AdConfigBuilder config, ViewPool pool, StatHelper statHelper) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        this.pool = pool;
        this.statHelper = statHelper;
    }

    @Override
    public void onBindViewHolder(Object data, int position) {
        super.onBindViewHolder(data, position);
        AdContainer container = (AdContainer) data;
        // Shows the pooled view at once. show treats null as an empty row, which is how a closed
        // ad is stored.
        show((AdBaseView) pool.get(container));
        // When markRequested returns false no new request is made, and the pooled view above is
        // all the row gets.
        if (!container.markRequested()) {
            return;
        }
        InfoStreamManager.getInfoAdManager().loadFeedAd(context, container.getScene(), container.getAdId(), 1, new InfoAdManager.FeedAdListener() {
            @Override
            public void onAdsLoaded(List<AdBaseView> views) {
                // Stored even if this holder has moved on, so a later bind of the container finds
                // the ad. loadFeedAd only reports non-empty lists, so index 0 exists.
                pool.put(container, views.get(0));
                // This identity check stops a late answer from landing in a holder that now shows
                // another row.
                if (getItem() == container) {
                    show(views.get(0));
                    // The show is reported only when the ad actually appears here, with the
                    // holder's current adapter position.
                    statHelper.reportAdShow(container.getScene(), container.getAdId(), getAdapterPosition());
                }
            }

            @Override
            public void onAdClosed(AdBaseView view) {
                // Storing null makes later binds of this container show an empty row.
                pool.put(container, null);
                if (getItem() == container) {
                    show(null);
                }
            }
        });
    }

    private void show(View ad) {
        ViewGroup frame = binding.getRoot();
        frame.removeAllViews();
        if (ad != null) {
            // A pooled view may still sit in another holder's frame, and Android rejects adding a
            // view that already has a parent.
            CommonUtils2.removeFromParent(ad);
            frame.addView(ad);
        }
    }
}
