/*
 * Base RecyclerView holder that stores the bound item and position and sends clicks on the whole
 * row to an optional listener. The constructor registers the holder itself as the row's click
 * listener. onBindViewHolder records the current item and position, and each click passes them,
 * with itemView, to the listener set through setOnItemClickListener.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.smart.app.zhangtu.largeFontLookWorld.search.OnItemClickListener;

/**
 * RecyclerView.ViewHolder，条目点击时转发给 itemClickListener
 **/
public class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected @Nullable
    OnItemClickListener<T> itemClickListener;
    protected T item;
    protected int position;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * 转发条目点击
     */
    protected final void dispatchItemClick() {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(itemView, item, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        itemClickListener = listener;
    }

    /**
     * Subclasses must call super, or a click would report a stale or null item and position.
     */
    @CallSuper
    public void onBindViewHolder(T item, int position) {
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dispatchItemClick();
    }

    @CallSuper
    public final void onViewRecycled() {
    }
}
