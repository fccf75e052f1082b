/*
 * Holds a mixed list of news items and ad views for a RecyclerView and binds each row. A row's
 * view type is the news item's style, or TYPE_AD for any other item; ad rows get an empty
 * FrameLayout, and the ad view itself is moved into it when bound. The static helpers find the
 * news rows that the channel's ad rows name and that have no ad yet, so a caller can count them to
 * ask for that many ads and later place what arrives. showAds and removeAd change the list and
 * notify the RecyclerView.
 */
package com.smart.system.infostream.newscard.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.infostream.R;
import com.smart.system.infostream.databinding.SmartInfoNewsPureTxt2Binding;
import com.smart.system.infostream.databinding.SmartInfoNewsVideoCardBinding;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.entity.MultiChannel;
import com.smart.system.infostream.ui.newscard.videocard.HorizontalVideoCardView;
import com.smart.system.pureinfo.databinding.PureInfoLeftTxtRightImgBinding;
import com.smart.system.pureinfo.databinding.PureInfoText3ImgBinding;
import com.smart.system.pureinfo.databinding.PureInfoVideoBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A news list: each news row in the layout of its style (title only, one image, three images,
 * video, a card of videos side by side), and the feed ads that came for the channel's ad rows.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {
    /**
     * View type of every item that is not a news item, which here means the ad views.
     */
    private static final int TYPE_AD = -1;

    public interface OnNewsClickListener {
        void onNewsClick(InfoStreamNewsBean news, int position);
    }

    /**
     * News items and AdBaseView ads in display order; getItems hands out this very list, so the
     * static ad helpers change the adapter's data in place.
     */
    private final List<Object> items = new ArrayList<>();
    private final OnNewsClickListener listener;
    private final MultiChannel multiChannel;

    public NewsListAdapter(OnNewsClickListener listener, MultiChannel multiChannel) {
        this.listener = listener;
        this.multiChannel = multiChannel;
    }

    public List<Object> getItems() {
        return items;
    }

    /**
     * Replaces everything, ads included, and redraws the whole list.
     */
    public void setNews(List<InfoStreamNewsBean> newsList) {
        items.clear();
        items.addAll(newsList);
        notifyDataSetChanged();
    }

    /**
     * Appends after any ads already placed, so the inserted range starts at the old size.
     */
    public void addNews(List<InfoStreamNewsBean> newsList) {
        int start = items.size();
        items.addAll(newsList);
        notifyItemRangeInserted(start, newsList.size());
    }

    /** The ad rows (1-based news positions) that have no ad after them yet. */
    public static int countFreeAdRows(List<Object> items, int[] adRows) {
        // Example: adRows {3, 6} over six news rows with an ad already after the third gives 1.
        return freeAdRowIndexes(items, adRows).size();
    }

    /** Puts each ad after the next news row that an ad row names and that has none yet. */
    public static void placeAds(List<Object> items, int[] adRows, List<?> ads) {
        // Example: adRows {3, 6}, items n1..n6 with no ads, ads a and b: free is [2, 5]; b goes in
        // at 6 first so index 2 still holds, then a at 3, giving n1 n2 n3 a n4 n5 n6 b. With fewer
        // ads than free rows, only the earliest rows get one.
        List<Integer> free = freeAdRowIndexes(items, adRows);
        // From the last row back, so the indexes before each insert still hold.
        for (int k = Math.min(free.size(), ads.size()) - 1; k >= 0; k--) {
            items.add(free.get(k) + 1, ads.get(k));
        }
    }

    /** The indexes of the news rows that an ad row names and that have no ad after them, in order. */
    private static List<Integer> freeAdRowIndexes(List<Object> items, int[] adRows) {
        List<Integer> free = new ArrayList<>();
        // Only news items are counted, so ads already in the list don't shift the 1-based row
        // numbers.
        int newsCount = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof InfoStreamNewsBean) {
                newsCount++;
                // A row counts as filled only when an AdBaseView directly follows it, so the last
                // item is always free.
                boolean filled = i + 1 < items.size() && items.get(i + 1) instanceof AdBaseView;
                // Each news row is checked once, so a number repeated in adRows still yields that
                // row once.
                if (!filled && contains(adRows, newsCount)) {
                    free.add(i);
                }
            }
        }
        return free;
    }

    private static boolean contains(int[] rows, int value) {
        for (int row : rows) {
            if (row == value) {
                return true;
            }
        }
        return false;
    }

    public void showAds(int[] adRows, List<AdBaseView> ads) {
        placeAds(items, adRows, ads);
        notifyDataSetChanged();
    }

    public void removeAd(AdBaseView ad) {
        // An ad that is not in the list, for example one already removed, is ignored.
        int index = items.indexOf(ad);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // Any item that is not a news item gets TYPE_AD.
        return item instanceof InfoStreamNewsBean ? ((InfoStreamNewsBean) item).getStyle() : TYPE_AD;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_AD:
                // Ad rows get a bare full-width container; the ad is a live view rather than data,
                // so it is only attached when the row is bound.
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new Holder(container);
            case InfoStreamNewsBean.STYLE_ONE_IMAGE:
                return new Holder(PureInfoLeftTxtRightImgBinding.inflate(inflater, parent, false).getRoot());
            case InfoStreamNewsBean.STYLE_THREE_IMAGES:
                return new Holder(PureInfoText3ImgBinding.inflate(inflater, parent, false).getRoot());
            case InfoStreamNewsBean.STYLE_VIDEO:
                return new Holder(PureInfoVideoBinding.inflate(inflater, parent, false).getRoot());
            case InfoStreamNewsBean.STYLE_VIDEO_CARD:
                return new Holder(SmartInfoNewsVideoCardBinding.inflate(inflater, parent, false).getRoot());
            default:
                return new Holder(SmartInfoNewsPureTxt2Binding.inflate(inflater, parent, false).getRoot());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        // The container is emptied of any ad it held before, and the ad is detached from any
        // earlier parent, since a view that still has a parent cannot be added again.
        if (item instanceof AdBaseView) {
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            CommonUtils2.removeFromParent((View) item);
            container.addView((View) item);
            return;
        }
        InfoStreamNewsBean news = (InfoStreamNewsBean) item;
        // Video cards bind through their own view and get no click listener here.
        if (news.getStyle() == InfoStreamNewsBean.STYLE_VIDEO_CARD) {
            ((HorizontalVideoCardView) holder.itemView.findViewById(R.id.cardView)).bindData(news, multiChannel);
            return;
        }
        // The title-only layout may have no tvTitle view; then its root view is taken as the
        // TextView.
        TextView title = holder.itemView.findViewById(R.id.tvTitle);
        (title != null ? title : (TextView) holder.itemView).setText(news.getTitle());
        TextView author = holder.itemView.findViewById(R.id.comBoxAuthor);
        // Only some layouts have an author view.
        if (author != null) {
            author.setText(news.getSource());
        }
        // The pictures are not fetched: each shows a placeholder.
        for (int id : new int[]{R.id.ivThumb, R.id.imageLeft, R.id.imageMid, R.id.imageRight}) {
            View image = holder.itemView.findViewById(id);
            if (image != null) {
                image.setBackgroundColor(0xFFDDDDDD);
            }
        }
        // The position is read at click time because placed or removed ads can move the row after
        // it was bound; it is -1 while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onNewsClick(news, holder.getAdapterPosition()));
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        // Only video card rows have a cardView; each recycle of one calls unbind, and other rows
        // skip this.
        HorizontalVideoCardView card = holder.itemView.findViewById(R.id.cardView);
        if (card != null) {
            card.unbind();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
