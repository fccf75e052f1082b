package com.smart.system.infostream.newscard.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import decoration.PaddingDividerDecoration;

/** A thin divider line under each row of a list: a {@link PaddingDividerDecoration} without insets. */
public class RecyclerViewDecoration extends PaddingDividerDecoration {

    public RecyclerViewDecoration(Context context) {
        // Thickness is max(1, round(density / 2)) px: 2 px at density 3 and 1 at density 1. At
        // 0.75 round gives 0, which is raised to 1.
        super(context, 1, Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2)), new int[]{0, 0});
        setDrawable(new ColorDrawable(0xFFE5E5E5));
    }
}
