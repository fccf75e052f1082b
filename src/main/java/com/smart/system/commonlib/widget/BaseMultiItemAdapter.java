package com.smart.system.commonlib.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import viewholder.MultiItemViewHolder;

/** A list adapter whose rows are {@link MultiItemViewHolder}s made by the subclass. */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<MultiItemViewHolder> {

    protected final Context context;
    private final List<Object> data = new ArrayList<>();
    private OnRvItemEventListenerAdapter itemEventListener;

    public BaseMultiItemAdapter(Context context) {
        this.context = context;
    }

    protected abstract MultiItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public MultiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MultiItemViewHolder holder = createItemHolder(parent, viewType);
        holder.setAdapter(this);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull MultiItemViewHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public void onViewRecycled(@NonNull MultiItemViewHolder holder) {
        holder.onViewRecycled();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<?> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The rows' data, in order; changes to it show after a notify. */
    public List<Object> getData() {
        return data;
    }

    public void setOnItemEventListener(OnRvItemEventListenerAdapter listener) {
        this.itemEventListener = listener;
    }

    public OnRvItemEventListenerAdapter getOnItemEventListener() {
        return itemEventListener;
    }
}
