/*
 * Wires the search box to the result list. Cleared input hides the list, and new suggestions show
 * it. Tapping a result turns it into a region, adds it to the region model with the source
 * "search" and closes the page.
 */
package com.smart.system.weather.ui.region.search;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.smart.system.infostream.R;
import com.smart.system.weather.data.WeatherDataManager;
import com.smart.system.weather.data.bean.AddedRegion;

import java.util.List;

import model.CitySearchResult;

/** Adds a city: the search box's suggestions are listed, and the one chosen goes to the front of the city list. */
public class SearchCityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加城市");
        setContentView(R.layout.weather_sdk_activity_search_city);
        SearchCityView searchView = findViewById(R.id.searchCityView);
        SearchCityResultView resultView = findViewById(R.id.searchResultView);
        searchView.setSearchStateChangedListener(new SearchCityView.SearchStateChangedListener() {
            @Override
            public void onSearchCleared() {
                // Hidden on clear, so old results don't stay on screen.
                resultView.setVisibility(View.GONE);
            }

            @Override
            public void onSuggestionsReceived(String keyword, List<CitySearchResult> list) {
                resultView.setVisibility(View.VISIBLE);
                resultView.setSearchResult(list);
            }
        });
        resultView.setOnSearchResultItemClickListener(result -> {
            WeatherDataManager.getRegionModel(this).addRegion("search", toRegion(result));
            finish();
        });
    }

    /**
     * Copies the search result's city, district, area code and coordinates into a new region, and
     * keeps the suggestion text as its location.
     */
    static AddedRegion toRegion(CitySearchResult result) {
        AddedRegion region = new AddedRegion(false, 3);
        region.setCity(result.getCity());
        region.setDistrict(result.getDistrict());
        region.setAdCode(result.getAdCode());
        region.setLatLng(result.getLatitude(), result.getLongitude());
        region.setLocation(result.getSuggestion());
        return region;
    }
}
