// Part of the stand-in for the TopOn SDK (closed, not served); see com.anythink.core.api.ATSDK.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** The host's views of a self-render ad: those a tap on counts as a click, and its close view. */
public class ATNativePrepareInfo {
    List<View> mClickViews = new ArrayList<>();
    View mCloseView;

    public void setClickViewList(List<View> views) {
        if (views != null) {
            mClickViews.addAll(views);
        }
    }

    public void setCreativeClickViewList(List<View> views) {
        setClickViewList(views);
    }

    public void setCloseView(View view) {
        mCloseView = view;
    }

    public void setTitleView(View view) {
    }

    public void setDescView(View view) {
    }

    public void setMainImageView(View view) {
    }

    public void setCtaView(View view) {
        setClickViewList(java.util.Collections.singletonList(view));
    }

    public void setAdLogoView(View view) {
    }

    public void setChoiceViewLayoutParams(FrameLayout.LayoutParams params) {
    }
}
