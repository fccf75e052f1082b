/*
 * Passes page pause and resume on to the list's adapter, so rows can react when the page is left
 * or shown again.
 */
package com.smart.system.infostream.ui.newscard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.widget.BaseMultiItemAdapter;

/** A list that tells its rows when its page is left (pause) and shown again (resume). */
public class StrictVisibleToUserRecyclerView extends RecyclerView {

    public StrictVisibleToUserRecyclerView(Context context) {
        super(context);
    }

    public StrictVisibleToUserRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StrictVisibleToUserRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPause() {
        // Nothing happens with no adapter, since instanceof is false for null, or with any other
        // adapter type.
        if (getAdapter() instanceof BaseMultiItemAdapter) {
            ((BaseMultiItemAdapter) getAdapter()).onPause();
        }
    }

    public void onResume() {
        // Same test as onPause, so both calls reach the adapter only when it is a
        // BaseMultiItemAdapter.
        if (getAdapter() instanceof BaseMultiItemAdapter) {
            ((BaseMultiItemAdapter) getAdapter()).onResume();
        }
    }
}
