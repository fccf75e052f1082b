package com.smart.app.zhangtu.largeFontLookWorld.search;

import android.view.View;

/** Told of a click on a search list row. */
public interface OnItemClickListener<T> {
    /**
     * view is null when SearchActivity calls this from submit rather than from a row tap.
     */
    void onItemClick(View view, T item, int position);
}
