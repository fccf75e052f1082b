/*
 * Turns the list's scroll states into one onScrollStopped call per scroll, for subclasses to
 * override.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Tells when a scroll of the list has come to rest. */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set by any dragging or settling state, so an idle state counts only after real movement.
     */
    private boolean scrolling;

    /**
     * The list is not kept.
     */
    public RecyclerScrollListener(RecyclerView recyclerView) {
    }

    protected void onScrollStopped() {
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            scrolling = true;
        } else if (scrolling) {
            scrolling = false;
            // Fires once per scroll, because the flag is cleared first.
            onScrollStopped();
        }
    }
}
