/*
 * Renders a topic-style combo box: it inflates a layout with two tag labels and a dislike button
 * into a view stub, fills the labels from the first two tags of a news item, and reports dislike
 * taps to the base view's listener as a custom event. The dislike button's visibility is kept in a
 * flag, so it can be set before or after inflation.
 */
package com.smart.system.infostream.ui.combox;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.smart.system.commonlib.util.DrawableCreater;
import com.smart.system.infostream.databinding.SmartInfoComboxTopicBinding;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.webview.common.util.CommonUtils;

import java.util.List;

import adconfig.AdConfigBuilder;

public class ComBoxTopicImpl extends ComBoxBaseView {

    private SmartInfoComboxTopicBinding binding;
    /**
     * Defaults to showing the dislike button. inflateView reads it once, and setMisLikeVisible
     * applies it again once the binding exists.
     */
    private boolean misLikeVisible = true;

    public ComBoxTopicImpl(Context context) {
        super(context);
    }

    @Override
    public void inflateView(Context context, ComBoxViewStub viewStub, AdConfigBuilder adConfig) {
        binding = SmartInfoComboxTopicBinding.inflate(LayoutInflater.from(context),  viewStub);
        binding.comBoxMisLike.setVisibility(misLikeVisible?View.VISIBLE:View.GONE);
        binding.comBoxMisLike.setOnClickListener(this);

        // Label backgrounds use translucent ARGB colors whose alpha of 0x4D is about 30% opacity.
        DrawableCreater.with(context)
                .setSolidColor(0x4DFFA200).setPadding(4).setCornerRadius(Integer.MAX_VALUE).into(binding.comBoxLabel1);

        DrawableCreater.with(context)
                .setSolidColor(0x4D007BFF).setPadding(4).setCornerRadius(Integer.MAX_VALUE).into(binding.comBoxLabel2);
    }

    @Override
    public void bindData(IBaseNews baseNews, int newsPosition) {
        List<String> tagList = baseNews.getTagList();
        String tag1 = CommonUtils.getListIndex(tagList, 0);
        String tag2 = CommonUtils.getListIndex(tagList, 1);
        // Each label is shown only for a non-empty tag and is set to GONE otherwise, so a reused
        // view never keeps an earlier item's tag. An item with one tag shows only the first label.
        if (!TextUtils.isEmpty(tag1)) {
            binding.comBoxLabel1.setText(tag1);
            binding.comBoxLabel1.setVisibility(View.VISIBLE);
        }else {
            binding.comBoxLabel1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(tag2)) {
            binding.comBoxLabel2.setText(tag2);
            binding.comBoxLabel2.setVisibility(View.VISIBLE);
        }else {
            binding.comBoxLabel2.setVisibility(View.GONE);
        }
    }

    public ComBoxTopicImpl setMisLikeVisible(boolean visible) {
        if(this.misLikeVisible != visible) {
            this.misLikeVisible = visible;
            // Before inflateView has run the binding is null, so only the flag is stored and
            // inflateView applies it later.
            if(binding != null) {
                binding.comBoxMisLike.setVisibility(misLikeVisible?View.VISIBLE:View.GONE);
            }
        }
        return this;
    }

    @Override
    public void release() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The base handler runs first. Only a tap on the dislike button becomes the
        // click_btn_close event, sent with no extra data.
        if(v == binding.comBoxMisLike) {
            if(eventListener != null) {
                eventListener.onCustomEvent("click_btn_close", null);
            }
        }
    }
}
