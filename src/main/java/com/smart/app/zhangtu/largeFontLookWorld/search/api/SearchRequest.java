/*
 * Serves both search endpoints from one class: path picks the endpoint after the fixed base, word
 * becomes the only query pair when it is present, and responseType tells parseJson which type to
 * build. BasePostService calls these hooks through get, and no headers or body are sent.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search.api;

import androidx.annotation.NonNull;

import com.smart.app.zhangtu.largeFontLookWorld.network.BasePostService;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.network.NetException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's server for the search hot list ("hot": HotInfosGetResponse) or for the
 * suggestions of a typed word ("sug": SuggestWordsResponse).
 */
public class SearchRequest<T> extends BasePostService<T> {
    private final String path;
    private final String word;
    private final Class<T> responseType;

    /**
     * path and responseType must match, as SearchActivity pairs them: "hot" with
     * HotInfosGetResponse and "sug" with SuggestWordsResponse.
     */
    public SearchRequest(String path, String word, Class<T> responseType) {
        this.path = path;
        this.word = word;
        this.responseType = responseType;
    }

    @NonNull
    @Override
    protected String makeUrl() {
        return "http://portal.example/api/search/" + path + "?";
    }

    @Override
    protected List<NameValuePair> getHeaders() {
        return null;
    }

    @Override
    protected List<NameValuePair> getQuery() {
        List<NameValuePair> query = new ArrayList<>();
        // The hot-list request passes a null word, which gives an empty query.
        if (word != null) {
            query.add(new BasicNameValuePair("word", word));
        }
        return query;
    }

    @Override
    protected String getBody() {
        return null;
    }

    @Override
    protected T parserJson(@NonNull HttpClient.HttpResponse response) throws NetException {
        // responseType is stored because T's class is erased at runtime, and parseJson needs the
        // class to build the response.
        return parseJson(response, responseType);
    }
}
