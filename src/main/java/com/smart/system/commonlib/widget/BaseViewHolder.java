package com.smart.system.commonlib.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * A row of a {@link BaseMultiItemAdapter}: it keeps the item it shows and tells the adapter's item
 * listener of clicks and named events; pages also hear pause, resume and destroy.
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    private T item;
    /**
     * Set by BaseMultiItemAdapter when it creates the holder. For holders made elsewhere it stays
     * null, and their events are dropped.
     */
    protected BaseMultiItemAdapter adapter;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void onBindViewHolder(T data, int position) {
        // Subclasses that override this must call super, or getItem stays null and no exposure or
        // click carries the item.
        item = data;
    }

    public T getItem() {
        return item;
    }

    public void onViewRecycled() {
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Tells the adapter's item listener of a named event of this row. */
    protected void notifyCustomEvent(String event, View view, Object data, Map<String, Object> extras) {
        OnRvItemEventListenerAdapter listener = adapter == null ? null : adapter.getOnItemEventListener();
        if (listener != null) {
            // The position is NO_POSITION (-1) when the row is not bound or a layout is pending.
            listener.onCustomEvent(event, view, data, getAdapterPosition(), 0, extras);
        }
    }

    /** Tells the adapter's item listener that this row was clicked. */
    protected void notifyItemClick(View view) {
        OnRvItemEventListenerAdapter listener = adapter == null ? null : adapter.getOnItemEventListener();
        if (listener != null) {
            listener.onItemClick(view, item, getAdapterPosition(), 0, null);
        }
    }
}
