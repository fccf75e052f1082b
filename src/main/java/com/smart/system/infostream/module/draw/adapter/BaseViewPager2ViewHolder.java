package com.smart.system.infostream.module.draw.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.system.commonlib.widget.BaseViewHolder;
import com.smart.system.infostream.ui.NewsCardParams;

/** A page of the video pager: it hears when it becomes the shown page or stops being it. */
public class BaseViewPager2ViewHolder<T> extends BaseViewHolder<T> {
    protected final String TAG = getClass().getSimpleName();
    protected final Context mContext;
    /**
     * -1 until the first bind; after that, the last bound position.
     */
    private int viewHolderPosition = -1;

    public BaseViewPager2ViewHolder(Context context, @NonNull View itemView, NewsCardParams newsCardParams) {
        super(itemView);
        this.mContext = context;
    }

    /** Whether the page took the back press. */
    public boolean onBackPressed() {
        // Pages decline by default, so back goes on to the pager's host.
        return false;
    }

    /** selected: this page is now the shown one (else it was and is no longer); the pages before and now. */
    protected void onPageSelected(boolean selected, int preSelected, int curSelected) {
    }

    /**
     * Called for the page leaving (selected false) as well as for the page arriving (true).
     */
    public void processPageSelected(boolean selected, int lastPosition, int curPosition) {
        onPageSelected(selected, lastPosition, curPosition);
    }

    @Override
    public void onBindViewHolder(T data, int position) {
        super.onBindViewHolder(data, position);
        // Set after the base bind has run.
        viewHolderPosition = position;
    }

    public int getViewHolderPosition() {
        return viewHolderPosition;
    }
}
