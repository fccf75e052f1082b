/*
 * Shows city search results in a vertical RecyclerView, or an empty view when there are none. Rows
 * come from a SearchCityResultAdapter. When a row is tapped, its CitySearchResult goes to the
 * OnSearchResultItemClickListener, if one is set. Callers feed new results through setSearchResult
 * and react to the selection.
 */
package com.smart.system.weather.ui.region.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.smart.system.commonlib.ListUtils;
import com.smart.system.commonlib.widget.OnRvItemEventListenerAdapter;
import com.smart.system.infostream.databinding.WeatherSdkSearchCityResultViewBinding;
import com.smart.system.infostream.newscard.view.RecyclerViewDecoration;

import java.util.List;
import java.util.Map;

import model.CitySearchResult;

public class SearchCityResultView extends LinearLayout {

    private WeatherSdkSearchCityResultViewBinding binding;
    private SearchCityResultAdapter adapter;
    private OnSearchResultItemClickListener itemClickListener;

    public SearchCityResultView(Context context) {
        super(context);
    }

    public SearchCityResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = WeatherSdkSearchCityResultViewBinding.inflate(LayoutInflater.from(context), this, true);
        //初始化RecyclerView
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds a decoration between rows.
        binding.recyclerView.addItemDecoration(new RecyclerViewDecoration(getContext()));
        adapter = new SearchCityResultAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        // Clicks reach this listener with the row's bound item as data. Anything other than a
        // CitySearchResult is ignored.
        adapter.setOnItemEventListener(new OnRvItemEventListenerAdapter() {
            @Override
            public void onItemClick(View view, Object data, int id, int position, Map<String, Object> map) {
                super.onItemClick(view, data, id, position, map);
                if (data instanceof CitySearchResult) {
                    // The listener may be unset; clicks are then dropped.
                    if (itemClickListener != null) {
                        itemClickListener.onItemSelected((CitySearchResult)data);
                    }
                }
            }
        });
    }


    public void setSearchResult(List<CitySearchResult> searchResultList) {
        // Null or empty hides the list and shows the empty view. The adapter keeps its previous
        // data, which stays hidden until a non-empty list arrives.
        if (ListUtils.isEmpty(searchResultList)) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            // Jumps to the top so a new result set starts at its first entry rather than at the
            // old scroll offset.
            binding.recyclerView.scrollToPosition(0);
            binding.emptyView.setVisibility(View.GONE);
            adapter.setData(searchResultList);
        }
    }

    /**
     * Replaces any earlier listener; null turns off click reporting.
     */
    public void setOnSearchResultItemClickListener(OnSearchResultItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnSearchResultItemClickListener {
        void onItemSelected(CitySearchResult result);
    }
}
