/*
 * Builds the rows for city search results, one SearchCityResultListItemView per CitySearchResult,
 * filled in bind. The whole row is the click target and is wired to the holder itself, so a tap
 * goes through the holder's inherited click handling. SearchCityResultView uses this adapter and
 * listens for these item clicks.
 */
package com.smart.system.weather.ui.region.search;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.smart.system.commonlib.widget.BaseMultiItemAdapter;

import model.CitySearchResult;
import viewholder.MultiItemViewHolder;

public class SearchCityResultAdapter extends BaseMultiItemAdapter {

    public SearchCityResultAdapter(Context context) {
        super(context);
    }

    @Override
    protected MultiItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        SearchCityResultListItemView itemView = new SearchCityResultListItemView(parent.getContext());
        // Full-width rows whose height follows their content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SearchCityResultHolder(context, itemView);
    }

    /**
     * Static because it needs nothing from the adapter; the item view is its only state.
     */
    public static class SearchCityResultHolder extends MultiItemViewHolder<CitySearchResult> {

        private final SearchCityResultListItemView resultItemView;

        public SearchCityResultHolder(Context context, SearchCityResultListItemView itemView) {
            super(context, itemView);
            this.resultItemView = itemView;
            // The holder is the row's click listener, so a tap anywhere on the row counts as an
            // item click.
            this.resultItemView.setOnClickListener(this);
        }

        @Override
        public void bind(CitySearchResult item, int payloadPosition) {
            super.bind(item, payloadPosition);
            resultItemView.setSearchResult(item);
        }
    }
}
