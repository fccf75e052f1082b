/*
 * Maps topic list items to two view types: news items get topic text cards and ad containers get
 * ad holders. Every holder it creates shares one MultiChannel, one text style config, one ViewPool
 * and one TopicStatHelper. Text cards receive a ComBoxTopicImpl with the dislike control made
 * visible.
 */
package com.smart.system.infostream.ui.topic;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.infostream.InfoStreamConfig;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoImgtxtDetailAdCntrBinding;
import com.smart.system.infostream.databinding.SmartInfoTopicItemTextBinding;
import com.smart.system.infostream.entity.AdContainer;
import com.smart.system.infostream.entity.ChannelBean;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.ui.combox.ComBoxTopicImpl;
import com.smart.system.infostream.ui.imgTxtDetail.vh.AdContainerViewHolder;

import adconfig.AdConfigBuilder;

import pool.ViewPool;

import recycler.BaseViewHolder;

import stat.StatHelper;

import topic.TopicStatHelper;
import topic.TopicTextViewHolder;

/**
 * 专题Adapter
 */
public class NewsTopicAdapter extends BaseMultiItemAdapter {
    /**
     * A single channel built from an empty ChannelBean is passed to every holder.
     */
    private MultiChannel multiChannel = new MultiChannel(new ChannelBean(), true);
    private StatHelper statHelper;
    private AdConfigBuilder textConfig;
    private ViewPool adConfig;

    public NewsTopicAdapter(Context context) {
        super(context, true);

        Resources resources = context.getResources();
        // Built once in the constructor and shared by both holder types, with the text size level
        // read at construction; setShowDivider is called twice, both times with true.
        textConfig = AdConfigBuilder.create()
                .setCornerRadius(10)
                .setShowDivider(true)
                .setTextSizeLevel(InfoStreamConfig.getTextSizeLevel())
                .setTitleTextSize(resources.getDimensionPixelSize(R.dimen.smart_info_search_result_card_title_textsize))
                .setTitleTextColor(0xFF000000)
                .setShowDivider(true)
                .setDescTextSize(resources.getDimensionPixelSize(R.dimen.smart_info_search_result_card_desc_textsize))
                .setPropertiesTextSize(resources.getDimensionPixelSize(R.dimen.uikit_standard_textSize_16sp))
                .setPropertiesTextColor(resources.getColor(R.color.smart_info_detail_related_news_properties_textColor))
                .setStyle(0);

        // One pool is created per adapter and passed to every ad container holder.
        adConfig = new ViewPool(5);

        statHelper = new TopicStatHelper();
    }


    // 2: news text item, 1: ad container
    @Override
    protected int getItemType(int position) {
        // IBaseNews is checked first, so an item matching both types becomes a text card; any
        // other item falls back to the base type.
        Object item = items.get(position);
        if (item instanceof IBaseNews) {
            return 2;
        } else if(item instanceof AdContainer) {
            return 1;
        }
        return super.getItemType(position);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            TopicTextViewHolder newsTxtCardViewHolder = new TopicTextViewHolder(context, SmartInfoTopicItemTextBinding.inflate(inflater, parent, false), multiChannel, textConfig);
            return newsTxtCardViewHolder.setComBox(new ComBoxTopicImpl(context).setMisLikeVisible(true));
        } else if (viewType == 1) {
            return new AdContainerViewHolder(context, SmartInfoImgtxtDetailAdCntrBinding.inflate(inflater, parent, false), multiChannel, textConfig, adConfig, statHelper);
        }
        // For any view type other than 2 or 1, no holder is created here and null is returned.
        return null;
    }

}
