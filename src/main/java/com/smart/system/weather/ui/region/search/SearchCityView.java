/*
 * Turns text typed in an input box into suggestion requests to the Baidu map search SDK and
 * reports the outcome to a SearchStateChangedListener. Each text change is trimmed. Empty text
 * hides the close button and reports onSearchCleared. A non-empty keyword that differs from
 * lastKeyword starts a request. The answer arrives asynchronously and is converted in
 * handleSuggestionResult into CitySearchResult items, tagged with whatever lastKeyword holds when
 * the answer arrives. The close button clears the text, which runs the same cleared path.
 */
package com.smart.system.weather.ui.region.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.smart.system.infostream.R;

import java.util.ArrayList;
import java.util.List;

import model.CitySearchResult;

import logging.DebugLog;

public class SearchCityView extends FrameLayout {

    private static final String TAG = "SearchCityView";

    private SearchStateChangedListener stateListener;

    private SuggestionSearch suggestionSearch;
    /**
     * Last keyword sent to the SDK. It suppresses repeat requests for the same trimmed text, and
     * is reset so the same word typed again after clearing searches anew.
     */
    private String lastKeyword;

    private EditText editView;
    private View closeButton;

    public SearchCityView(Context context) {
        this(context, null);
    }

    public SearchCityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.weather_sdk_search_city_view, this);
        editView = findViewById(R.id.editView);
        closeButton = findViewById(R.id.btnClose);

        addTextWatcher();
        //获取建议搜索实例
        suggestionSearch = SuggestionSearch.newInstance();
        // suggestionListener is a field initializer, so it is already set when the constructor
        // body reaches this line.
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null text fires afterTextChanged with empty text, which hides the close
                // button and reports onSearchCleared.
                editView.setText(null);
                lastKeyword = null;
            }
        });
    }

    private void addTextWatcher() {
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (DebugLog.enabled) DebugLog.log(TAG, "afterTextChanged [%s]", s);
                // This branch leaves lastKeyword as it was, unlike the empty-text branch below.
                if (s == null) {
                    closeButton.setVisibility(View.GONE);
                    if (stateListener != null) {
                        stateListener.onSearchCleared();
                    }
                    return;
                }
                // Trimming means "Paris " and "Paris" are the same keyword, so typing a trailing
                // space sends no new request.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    closeButton.setVisibility(View.GONE);
                    lastKeyword = null;
                    if (stateListener != null) {
                        stateListener.onSearchCleared();
                    }
                    return;
                }
                closeButton.setVisibility(View.VISIBLE);
                // Only a changed keyword triggers a request; the close button is shown either way.
                if (!keyword.equals(lastKeyword)) {
                    lastKeyword = keyword;
                    if (DebugLog.enabled) DebugLog.log(TAG, "开始搜索 %s", keyword);
                    // The city option is fixed, and citylimit(false) lets suggestions come from
                    // outside it. extendAdcode(true) asks for area codes, which the filter in
                    // handleSuggestionResult depends on.
                    suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                            .city("北京")
                            .keyword(keyword)
                            .extendAdcode(true)
                            .citylimit(false));
                }
            }
        });
    }

    public void setSearchStateChangedListener(SearchStateChangedListener listener) {
        this.stateListener = listener;
    }

    /**
     * Every SDK answer is routed to handleSuggestionResult.
     */
    private OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {

        @Override
        public void onGetSuggestionResult(SuggestionResult result) {
            handleSuggestionResult(result);
        }
    };

    private void handleSuggestionResult(SuggestionResult result) {
        if (DebugLog.enabled) DebugLog.log(TAG, "搜索结果  %s",result);
        if (DebugLog.enabled) DebugLog.log(TAG, "搜索结果 error: %s", result != null ? result.error : null);
        List<CitySearchResult> list = new ArrayList<>();
        // A null result or "not found" is reported as an empty list so the listener can show its
        // empty state. Other error codes fall through and are read like a normal result.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (stateListener != null) {
                stateListener.onSuggestionsReceived(lastKeyword, list);
            }
            return;
        }
        List<SuggestionResult.SuggestionInfo> infoList = result.getAllSuggestions();
        // A result with no suggestion list also reports an empty list.
        if (infoList == null) {
            if (stateListener != null) {
                stateListener.onSuggestionsReceived(lastKeyword, list);
            }
            return;
        }
        for (int i = 0;i < infoList.size();i++) {
            SuggestionResult.SuggestionInfo info = infoList.get(i);
            if (DebugLog.enabled) DebugLog.log(TAG, "搜索结果 %d %s", i, info);
            LatLng pt = info.getPt();
            CitySearchResult s = new CitySearchResult();
            // Each item records the current keyword so its row can highlight it.
            s.setKeyword(lastKeyword);
            s.setSuggestion(info.getKey());
            s.setCity(info.getCity());
            s.setDistrict(info.getDistrict());
            // The area code is an int turned into text. A code of 0 becomes "0" and is dropped by
            // the check below, while 123456 becomes "123456" and is kept.
            s.setAdCode(String.valueOf(info.getAdCode()));
            // Coordinates are copied only when present; otherwise the item keeps its default
            // latitude and longitude.
            if (pt != null) {
                s.setLatitude(pt.latitude);
                s.setLongitude(pt.longitude);
            }
            // Keeps only entries that have suggestion text and a non-zero area code.
            if (!TextUtils.isEmpty(s.getSuggestion())
                    && !TextUtils.isEmpty(s.getAdCode())
                    && !"0".equals(s.getAdCode())) {
                list.add(s);
            }
        }

        if (stateListener != null) {
            stateListener.onSuggestionsReceived(lastKeyword, list);
        }
    }

    public interface SearchStateChangedListener {
        void onSearchCleared();
        void onSuggestionsReceived(String keyword, List<CitySearchResult> list);
    }
}
