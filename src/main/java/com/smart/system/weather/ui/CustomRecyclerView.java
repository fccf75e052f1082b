package com.smart.system.weather.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The card list of a city page. */
public class CustomRecyclerView extends RecyclerView {

    /**
     * This is the two-argument constructor that layout inflation calls.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
