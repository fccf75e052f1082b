/*
 * Base for one HTTP request whose subclass supplies the URL, headers, query, body and response
 * parser. get and post both build the URL, fetch the headers, send the request through the shared
 * HttpClient and hand the raw response to the subclass's parserJson. parserJson may delegate to
 * parseJson for the common status and JSON checks.
 */
package com.smart.app.zhangtu.largeFontLookWorld.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.smart.app.zhangtu.largeFontLookWorld.utils.CollectionUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * 网络请求的二次封装.
 * 1. 头部参数
 * 2. 查询参数
 * 3. Get 或 Post 请求
 */
public abstract class BasePostService<T> {
    protected BasePostService() {
    }
    /**
     * 构建URL
     * 目前是: url+query
     */
    private String buildUrl() {
        String url = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CollectionUtils.isEmpty(query)) {
            url += URLEncodedUtils.format(query, "utf-8");
        }
        return url;
    }

    /**
     * 构建URL
     */
    @NonNull
    protected abstract String makeUrl();

    /**
     * 构建头部参数
     */
    @Nullable
    protected abstract List<NameValuePair> getHeaders();

    /**
     * 构建查询参数
     */
    @Nullable
    protected abstract List<NameValuePair> getQuery();

    /**
     * 构建Post请求体的内容
     */
    @Nullable
    protected abstract String getBody();

    /**
     * json 字符串解析
     */
    protected abstract T parserJson(@NonNull HttpClient.HttpResponse response) throws NetException;

    /**
     * The JSON body of a 200 answer as the given type; any other answer, an empty body or bad
     * JSON is a NetException.
     */
    protected static <R> R parseJson(@NonNull HttpClient.HttpResponse response, Class<R> type) throws NetException {
        if (response.code != 200) {
            throw new NetException(NetException.CODE_BAD_RESPONSE, response.toString());
        }
        try {
            // fromJson yields null for an empty or null body, which is turned into a bad-response
            // error instead of being returned.
            R result = HttpClient.GSON.fromJson(response.body, type);
            if (result == null) {
                throw new NetException(NetException.CODE_BAD_RESPONSE, "empty");
            }
            return result;
        } catch (JsonParseException e) {
            throw new NetException(NetException.CODE_JSON_ERROR, e.toString());
        }
    }

    /**
     * 执行Get请求.
     *
     * @throws NetException
     */
    @Nullable
    public T get() throws NetException {
        final String url = buildUrl();
        // Headers and query are recomputed on every call, so subclasses may return values that
        // change between requests.
        HttpClient.HttpResponse httpResponse = HttpClient.getInstance().doGet(url, getHeaders());
        return parserJson(httpResponse);
    }

    /**
     * 执行POST请求.
     * @throws NetException
     */
    public T post() throws NetException {
        final String url = buildUrl();
        HttpClient.HttpResponse httpResponse = HttpClient.getInstance().doPost(url, getHeaders(),getBody());
        return parserJson(httpResponse);
    }
}
