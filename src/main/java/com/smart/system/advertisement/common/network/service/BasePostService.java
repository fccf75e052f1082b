/*
 * Template for POST-based services. Subclasses fill mUrlParams and implement makeUrl and
 * parserJson. Either postData overload sends a JSON string or a file through the shared RequestApi
 * client and hands the RequestResult to parserJson.
 */
package com.smart.system.advertisement.common.network.service;

import android.content.Context;

import com.smart.system.advertisement.common.network.NetException;
import com.smart.system.advertisement.common.network.request.RequestApi;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BasePostService<T> {

	protected static String TAG = "BasePostService";
	
	protected Context mContext;

	protected List<NameValuePair> mUrlParams;

	protected BasePostService(Context context) {
		mContext = context;
	}

	protected abstract String makeUrl() throws NetException;

	public T postData(String jsonData) throws NetException{
		// requestPost throws on any failure, so the result passed on always has success set to
		// true.
		RequestApi.RequestResult result = RequestApi.getInstance(mContext).requestPost(makeUrl(), jsonData);
		return parserJson(result);
	}
	
	public T postData(File file) throws NetException{
		RequestApi.RequestResult result = RequestApi.getInstance(mContext).requestPost(makeUrl(), file);
		return parserJson(result);
	}
	
	protected abstract T parserJson(RequestApi.RequestResult result) throws NetException;
}
