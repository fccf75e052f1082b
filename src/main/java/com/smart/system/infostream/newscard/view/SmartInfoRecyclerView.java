package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The info stream's RecyclerView in its page layouts. */
public class SmartInfoRecyclerView extends RecyclerView {

    public SmartInfoRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
