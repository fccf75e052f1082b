/*
 * A StrictVisibleToUserRecyclerView that page layouts can inflate through the two-argument
 * constructor that view inflation calls.
 */
package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.util.AttributeSet;

import com.smart.system.infostream.ui.newscard.StrictVisibleToUserRecyclerView;

/** The info stream's RecyclerView in its page layouts. */
public class SmartInfoRecyclerView extends StrictVisibleToUserRecyclerView {

    public SmartInfoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
