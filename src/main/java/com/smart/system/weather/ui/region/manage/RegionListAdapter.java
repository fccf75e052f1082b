/*
 * Supplies the rows for a list of added regions, each an AddedRegionListItemView inside an
 * AddedRegionHolder that binds one AddedRegion. Each holder reports two gestures. A tap on the
 * delete view becomes a "delete" item event through the base holder, and a press on the order
 * handle goes to the OnOrderTouchListener stored on the adapter. setOrderTouchListener must be
 * called before any handle can be pressed, because the touch handler calls the listener directly.
 */
package com.smart.system.weather.ui.region.manage;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.widget.BaseMultiItemAdapter;
import com.smart.system.weather.data.bean.AddedRegion;

import viewholder.MultiItemViewHolder;

public class RegionListAdapter extends BaseMultiItemAdapter {

    /**
     * Read by every holder on ACTION_DOWN of its order handle; shared by all rows of this adapter.
     */
    private OnOrderTouchListener orderListener;

    public RegionListAdapter(Context context) {
        super(context);
    }

    public void setOrderTouchListener(OnOrderTouchListener listener) {
        this.orderListener = listener;
    }

    @Override
    protected MultiItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        AddedRegionListItemView itemView = new AddedRegionListItemView(parent.getContext());
        // Rows take the list's full width and size their height to content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new AddedRegionHolder(context, itemView);
    }

    public interface OnOrderTouchListener {

        void onOrderTouch(AddedRegionHolder holder);
    }

    /**
     * Inner, not static, so each holder can reach the adapter's orderListener.
     */
    public class AddedRegionHolder extends MultiItemViewHolder<AddedRegion> {

        private AddedRegionListItemView regionItemView;

        public AddedRegionHolder(Context context, @NonNull AddedRegionListItemView itemView) {
            super(context, itemView);
            this.regionItemView = itemView;
            itemView.getDeleteView().setOnClickListener(this);
            // The touch listener, not a click listener, is used so the press is reported at
            // ACTION_DOWN rather than after release.
            this.regionItemView.getOrderView().setOnTouchListener((view, event) -> handleOrderTouch(view, event));
        }

        // Reports a press on the order handle to the listener; a release counts as a click
        private boolean handleOrderTouch(View view, MotionEvent event) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                orderListener.onOrderTouch(AddedRegionHolder.this);
            } else if (action == MotionEvent.ACTION_UP) {
                view.performClick();
            }
            // Returning false leaves the event unconsumed, so the handle's own touch handling
            // still runs after the listener is told.
            return false;
        }

        @Override
        public void onViewRecycled() {
            super.onViewRecycled();
            // Lets the item view drop what it holds before the row is reused for another region.
            regionItemView.release();
        }

        @Override
        public void onClick(View v) {
            super.onClick(v);
            if (v == regionItemView.getDeleteView()) {
                // The event carries no extra data; receivers tell which row by the holder's
                // position and item.
                notifyItemEvent("delete", null);
            }
        }

        @Override
        public void bind(AddedRegion item, int payloadPosition) {
            super.bind(item, payloadPosition);
            regionItemView.setAddedRegion(item);
        }
    }
}
