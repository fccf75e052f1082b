/*
 * Draws one search suggestion row. The suggestion text is shown with the first match of the typed
 * keyword in the accent color, and the city and district are shown beside it. When the suggestion
 * is the city name itself, the district is blanked and the divider hidden.
 */
package com.smart.system.weather.ui.region.search;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.smart.system.infostream.databinding.WeatherSdkSearchCityResultListItemViewBinding;

import model.CitySearchResult;

public class SearchCityResultListItemView extends LinearLayout {
    private WeatherSdkSearchCityResultListItemViewBinding binding;
    private CitySearchResult searchResult;

    public SearchCityResultListItemView(Context context) {
        super(context);
        binding = WeatherSdkSearchCityResultListItemViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setSearchResult(CitySearchResult searchResult) {
        this.searchResult = searchResult;
        binding.suggestion.setText(highlightKeyword(searchResult.getSuggestion(), searchResult.getKeyword()));
        binding.city.setText(searchResult.getCity());
        binding.district.setText(searchResult.getDistrict());
        // For example, with suggestion and city both equal to the same name, the district is
        // cleared. INVISIBLE keeps the divider's space, so the row layout does not shift.
        if (searchResult.getSuggestion().equals(searchResult.getCity())) {
            binding.district.setText("");
            binding.divider.setVisibility(View.INVISIBLE);
        } else {
            binding.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both arguments must be non-null, since contains and indexOf are called on them unchecked.
     */
    private SpannableString highlightKeyword(String sourceSuggestion, String keyword) {
        // An empty keyword counts as contained and yields start 0, end 0, a zero-length span that
        // colors nothing.
        boolean hasKeyword = sourceSuggestion.contains(keyword);
        SpannableString spannableString = new SpannableString(sourceSuggestion);
        if (hasKeyword) {
            // Only the first occurrence is colored; later repeats of the keyword stay plain.
            int start = sourceSuggestion.indexOf(keyword);
            // Worked case: suggestion "Chaoyang Park", keyword "Chao" gives start 0 and end 4, so
            // the first four characters are colored.
            int end = start + keyword.length();
            int textColor = getContext().getColor(com.smart.system.infostream.R.color.colorAccent);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(textColor);
            // INCLUSIVE_EXCLUSIVE means text inserted at the start would take the color and text
            // at the end would not; this only matters if the text is edited later.
            spannableString.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
