/*
 * Keeps the rows' data in one list, mData, and reports one extra position past its end as the
 * footer when built with one. onCreateViewHolder links each holder back to the adapter and keeps
 * it in a weak set, so onPause, onResume and onDestroy reach the holders still alive. Binding
 * passes each item down the subclass hook chain. Setting an item listener before rows are bound
 * makes plain rows report their clicks.
 */
package com.smart.system.commonlib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import viewholder.MultiItemViewHolder;

/**
 * A list or pager adapter of several row kinds, each made by the subclass (under any of the hook
 * names: getViewType/onItemCreateViewHolder, getItemType/onCreateItemViewHolder or createItemHolder),
 * with an optional footer row that tells of loading and the end of the list. Rows report their
 * attaching as an "exposure" event and, once an item listener is set, their clicks (a
 * {@link MultiItemViewHolder} reports its own).
 */
public abstract class BaseMultiItemAdapter extends RecyclerView.Adapter<BaseViewHolder<Object>> {
    /**
     * The view type of the position just past the data; a subclass type equal to this value would
     * also be built as a footer.
     */
    private static final int TYPE_FOOTER = -100;
    protected final Context mContext;
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<Object> mData = new ArrayList<>();
    /**
     * Another name for mData, not a copy: changes made through either one show in both.
     */
    protected final List<Object> items = mData;
    private final Footer footer;
    /**
     * Weak keys let holders that are no longer referenced be collected without being removed here;
     * the set serves only the lifecycle calls below.
     */
    private final Set<BaseViewHolder<?>> holders = Collections.newSetFromMap(new WeakHashMap<>());
    private OnRvItemEventListenerAdapter itemEventListener;
    private RecyclerView recyclerView;

    public BaseMultiItemAdapter(Context context) {
        this(context, false);
    }

    public BaseMultiItemAdapter(Context context, boolean hasFooter) {
        this.mContext = context;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.footer = hasFooter ? new Footer() : null;
    }

    /**
     * In the default hook chain, getViewType asks getItemType, which gives 0, and
     * onItemCreateViewHolder falls through onCreateItemViewHolder to createItemHolder; a subclass
     * overrides any one link.
     */
    protected int getViewType(int position) {
        return getItemType(position);
    }

    protected int getItemType(int position) {
        return 0;
    }

    protected BaseViewHolder onItemCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    protected BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected MultiItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    protected void onItemBindViewHolder(@NonNull BaseViewHolder<Object> holder, Object data, int position) {
        holder.onBindViewHolder(data, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position mData.size() exists only when a footer is present, because getItemCount adds
        // one just then; for example, three items with a footer give positions 0 to 2 as items and
        // 3 as the footer.
        return position == mData.size() ? TYPE_FOOTER : getViewType(position);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public BaseViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // footer is null when the adapter was built without one, but then no position past the
        // data is counted.
        BaseViewHolder<Object> holder = viewType == TYPE_FOOTER ? footer.createHolder(parent) : onItemCreateViewHolder(parent, viewType);
        holder.adapter = this;
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<Object> holder, int position) {
        // The footer row has no item; its text comes from Footer, not from binding.
        if (position == mData.size()) {
            return;
        }
        // Holders that are click listeners themselves handle their own clicks, and other holders
        // get one that tells the item listener. A listener set after rows are bound reaches them
        // only on their next bind.
        if (itemEventListener != null && !(holder instanceof View.OnClickListener)) {
            holder.itemView.setOnClickListener(holder::notifyItemClick);
        }
        onItemBindViewHolder(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size() + (footer != null ? 1 : 0);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder<Object> holder) {
        holder.onViewAttachedToWindow();
        // The footer holder never gets an item, so it sends no exposure event; a row sends one
        // each time it is attached again, for example when it is scrolled back into view.
        if (holder.getItem() != null) {
            holder.notifyCustomEvent("exposure", holder.itemView, holder.getItem(), null);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder<Object> holder) {
        holder.onViewDetachedFromWindow();
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder<Object> holder) {
        holder.onViewRecycled();
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** The holder that shows this position now, or null. */
    public RecyclerView.ViewHolder getViewHolderByPosition(int position) {
        return recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position);
    }

    public void setData(List<?> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        // Replaces all rows, and a null list empties them; the whole list is redrawn.
        notifyDataSetChanged();
    }

    public void addData(List<?> list) {
        if (list != null && !list.isEmpty()) {
            int start = mData.size();
            mData.addAll(list);
            // Inserts after the current last item, so the footer stays at the end; an empty or
            // null list changes nothing.
            notifyItemRangeInserted(start, list.size());
        }
    }

    public void setItems(List<?> list) {
        setData(list);
    }

    public void addItems(List<?> list) {
        addData(list);
    }

    public List<Object> getItems() {
        return mData;
    }

    /** The rows' data, in order; changes to it show after a notify. */
    public List<Object> getData() {
        return mData;
    }

    public void removeItem(Object item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
        }
    }

    public Footer getFooter() {
        return footer;
    }

    public void setOnItemEventListener(OnRvItemEventListenerAdapter listener) {
        this.itemEventListener = listener;
    }

    public OnRvItemEventListenerAdapter getOnItemEventListener() {
        return itemEventListener;
    }

    public void onPause() {
        // Copies the set before looping, so a holder's callback can change the set without
        // breaking the loop; only holders not yet collected are reached.
        for (BaseViewHolder<?> holder : new ArrayList<>(holders)) {
            holder.onPause();
        }
    }

    public void onResume() {
        for (BaseViewHolder<?> holder : new ArrayList<>(holders)) {
            holder.onResume();
        }
    }

    public void onDestroy() {
        for (BaseViewHolder<?> holder : new ArrayList<>(holders)) {
            holder.onDestroy();
        }
    }

    /** The footer row's text: loading, a message, or the end of the list. */
    public static class Footer {
        private TextView view;
        private String text = "";

        BaseViewHolder<Object> createHolder(ViewGroup parent) {
            // Each call makes a new TextView and keeps only the latest, so showText updates the
            // footer row made last; the kept text is shown on any new footer row.
            view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            // The raw numbers are px for padding and sp for text: 24px above and below, and 16sp
            // text.
            view.setPadding(0, 24, 0, 24);
            view.setTextSize(16);
            view.setText(text);
            return new BaseViewHolder<>(view);
        }

        public void showLoading(String text) {
            showText(text);
        }

        public void showText(String text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
        }

        /** The end of the list; clickable says whether a tap on it does anything (none here). */
        public void showEnd(String text, boolean clickable) {
            showText(text);
        }

        public String getText() {
            return text;
        }
    }
}
