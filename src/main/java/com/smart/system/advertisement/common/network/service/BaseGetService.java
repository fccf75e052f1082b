/*
 * Template for GET-based services. Subclasses fill mUrlParams and implement makeUrl and
 * parserJson, and getData runs them in that order through the shared RequestApi client.
 */
package com.smart.system.advertisement.common.network.service;

import android.content.Context;

import com.smart.system.advertisement.common.network.NetException;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.advertisement.debug.DebugLogUtil;

import java.util.List;

import org.apache.http.NameValuePair;

public abstract class BaseGetService<T> {

	protected static String TAG = "BaseGetService";
	
	protected Context mContext;

	protected List<NameValuePair> mUrlParams;

	protected BaseGetService(Context context) {
		mContext = context;
	}

	protected abstract String makeUrl() throws NetException;

	public T getData() throws NetException{
		// A non-2xx status throws here, so parserJson only ever receives a successful body.
		String result = RequestApi.getInstance(mContext).requestGetString(makeUrl());
		DebugLogUtil.d(TAG, result);
		return parserJson(result);
	}

	protected abstract T parserJson(String result) throws NetException;
}
