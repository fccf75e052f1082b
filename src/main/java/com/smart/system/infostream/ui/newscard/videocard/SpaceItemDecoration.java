/*
 * Puts a fixed gap before each item of a list but the first.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** A gap before each item of a horizontal list but the first. */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    /**
     * The context is not used, and the gap is taken in pixels as given.
     */
    public SpaceItemDecoration(Context context, int spacePx) {
        this.space = spacePx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Left offset only. With a space of 8, item 0 gets 0 and item 1 gets 8. A view with no
        // adapter position (-1) also gets 0.
        outRect.set(parent.getChildAdapterPosition(view) > 0 ? space : 0, 0, 0, 0);
    }
}
