// Stand-in for the Baidu map search SDK (not to be had here): hears a suggestion search's result.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
