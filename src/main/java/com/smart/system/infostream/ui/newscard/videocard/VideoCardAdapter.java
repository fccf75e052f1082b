/*
 * Shows a horizontal video card: items of any type other than InfoStreamNewsBean become the footer
 * row, bound to the single FooterView. Sizes come from itemSize. Video rows report taps, and each
 * attach to the window, to the listener set by setItemEventListener, which may be absent.
 */
package com.smart.system.infostream.ui.newscard.videocard;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;
import com.smart.system.infostream.databinding.SmartInfoNewsVideoCardItemBinding;
import com.smart.system.infostream.databinding.SmartInfoVideoCardItemFooterBinding;
import com.smart.system.infostream.entity.InfoStreamNewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A video card's items: each video's cover with its title, of the given size, and the footer
 * (the "footer" item). A shown video is reported as an "exposure" event, a tapped one as a click.
 */
public class VideoCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Used only to inflate rows.
     */
    private final Context context;
    private final Size itemSize;
    /**
     * A single footer state, attached to whichever footer row binds last. Its progress and message
     * persist across rebinding.
     */
    private final FooterView footer = new FooterView();
    /**
     * Mixed list: InfoStreamNewsBean entries are videos, and anything else shows as the footer.
     */
    private final List<Object> items = new ArrayList<>();
    private OnRvItemEventListenerAdapter listener;

    /**
     * The recycler view is not kept.
     */
    public VideoCardAdapter(Context context, RecyclerView recyclerView, Size itemSize) {
        this.context = context;
        this.itemSize = itemSize;
    }

    public FooterView getFooter() {
        return footer;
    }

    public void setItemEventListener(OnRvItemEventListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list's contents and redraws everything.
     */
    public void setItems(List<?> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..size, or addAll throws. Only the inserted range is animated.
     */
    public void insertItems(int position, List<?> list) {
        items.addAll(position, list);
        notifyItemRangeInserted(position, list.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by the item's class, so a non-news object anywhere gives a footer
        // row.
        return items.get(position) instanceof InfoStreamNewsBean ? TYPE_VIDEO : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_FOOTER) {
            SmartInfoVideoCardItemFooterBinding binding = SmartInfoVideoCardItemFooterBinding.inflate(inflater, parent, false);
            // The footer takes the card height, and keeps its layout's width.
            binding.getRoot().getLayoutParams().height = itemSize.getHeight();
            return new Holder(binding.getRoot(), binding);
        }
        SmartInfoNewsVideoCardItemBinding binding = SmartInfoNewsVideoCardItemBinding.inflate(inflater, parent, false);
        binding.getRoot().getLayoutParams().width = itemSize.getWidth();
        binding.getRoot().getLayoutParams().height = itemSize.getHeight();
        return new Holder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object binding = ((Holder) holder).binding;
        if (binding instanceof SmartInfoVideoCardItemFooterBinding) {
            // Attaching the binding pushes the footer's stored state onto the views.
            footer.attach((SmartInfoVideoCardItemFooterBinding) binding);
            return;
        }
        InfoStreamNewsBean news = (InfoStreamNewsBean) items.get(position);
        SmartInfoNewsVideoCardItemBinding item = (SmartInfoNewsVideoCardItemBinding) binding;
        item.tvTitle.setText(news.getTitle());
        // The source text goes into the play-count view.
        item.tvPlayCount.setText(news.getSource());
        // The cover picture is not fetched: a placeholder shows.
        item.cover.setBackgroundColor(0xFF555555);
        // The listener is read at tap time, so one set after binding still gets clicks.
        item.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time, so it follows inserts. It is -1 if the row was
                // removed.
                listener.onItemClick(v, news, holder.getAdapterPosition(), TYPE_VIDEO, null);
            }
        });
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Runs each time a row enters the window, so a video scrolled off and back is reported
        // again.
        int position = holder.getAdapterPosition();
        // position can be -1 while the row is changing, and footer rows are skipped.
        if (listener != null && position >= 0 && items.get(position) instanceof InfoStreamNewsBean) {
            listener.onCustomEvent("exposure", holder.itemView, items.get(position), position, TYPE_VIDEO, null);
        }
    }

    /**
     * Holds the binding as Object. onBindViewHolder picks the row kind by its class.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final Object binding;

        Holder(android.view.View itemView, Object binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
