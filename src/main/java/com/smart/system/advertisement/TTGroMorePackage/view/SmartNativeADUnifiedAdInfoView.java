package com.smart.system.advertisement.TTGroMorePackage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The text part of a self-render draw ad (smart_ad_native_draw_ad, ad_info_view): brand icon,
 * title, description, the ad mark and the call-to-action. setAdInfo fills it from the ad's data;
 * the views it hands out are registered with the SDK for clicks.
 */
public class SmartNativeADUnifiedAdInfoView extends LinearLayout {
    private ImageView mBrand;
    private TextView mTitle;
    private TextView mDesc;
    private ImageView mAdLogo;
    private View mCreative;

    public SmartNativeADUnifiedAdInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views are looked up only after inflation, so setAdInfo must not run before
        // onFinishInflate.
        mBrand = findViewById(R.id.img_brand);
        mTitle = findViewById(R.id.text_title);
        mDesc = findViewById(R.id.text_desc);
        mAdLogo = findViewById(R.id.tt_ad_logo);
        mCreative = findViewById(R.id.img_logo_download);
    }

    public void setAdInfo(AdBaseData data) {
        mTitle.setText(data.getTitle());
        mDesc.setText(data.getDesc());
        // Without a logo bitmap, mAdLogo keeps whatever image it already had.
        if (data.getAdLog() != null) {
            mAdLogo.setImageBitmap(data.getAdLog());
        }
    }

    /** A new list each call, which the caller may add its own views to. */
    public List<View> getClickableViews() {
        List<View> views = new ArrayList<>();
        // mAdLogo is left out, so a tap on the ad mark is not registered as a click.
        views.add(mBrand);
        views.add(mTitle);
        views.add(mDesc);
        return views;
    }

    public List<View> getCreativeViews() {
        List<View> views = new ArrayList<>();
        // A new list holding only the img_logo_download view, kept apart from the clickable views.
        views.add(mCreative);
        return views;
    }
}
