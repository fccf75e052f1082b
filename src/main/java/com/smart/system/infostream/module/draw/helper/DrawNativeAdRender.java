package com.smart.system.infostream.module.draw.helper;

import android.text.TextUtils;
import android.view.View;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.infostream.databinding.SmartInfoNativeAdDrawBinding;

/** Draws a self-rendered ad as a video page: who it is from, what it says, its button. */
public class DrawNativeAdRender {

    public void render(SmartInfoNativeAdDrawBinding binding, AdBaseData data) {
        // Shows the brand name when it is non-empty, else the source.
        binding.tvAuthor.setText("@" + (TextUtils.isEmpty(data.getBrandName()) ? data.getSource() : data.getBrandName()));
        // Prefers the description; the title shows only when the description is empty.
        binding.tvTitle.setText(TextUtils.isEmpty(data.getDesc()) ? data.getTitle() : data.getDesc());
        // Falls back to a fixed label when the ad gives no button text.
        binding.btnAction.setText(TextUtils.isEmpty(data.getButtonText()) ? "查看详情" : data.getButtonText());
        binding.btnAction2.setVisibility(View.GONE);
        // The ad data is handed the container it is drawn in.
        data.setParentContainer(binding.nativeAdContainer);
    }
}
