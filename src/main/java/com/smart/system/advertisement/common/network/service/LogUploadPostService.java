/*
 * Uploads log data by POST to the log path taken from resources. The URL parameters carry the
 * client version, SDK version, timestamp, a signature, the network type and a device id. The
 * payload goes through the inherited postData overloads, and the outcome is reduced to a Boolean.
 */
package com.smart.system.advertisement.common.network.service;

import android.content.Context;

import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.network.MakeUrlHelper;
import com.smart.system.advertisement.common.network.NetException;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.advertisement.common.util.MD5Util;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.commonlib.data.AdSdkIdentity;
import com.smart.system.commonlib.AppInfoUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class LogUploadPostService extends BasePostService<Boolean>{

	protected static final String TAG = "LogUploadPostService";

	@Deprecated
	private static final String REQUEST_HEAD = "lockimage/logUpload.do?";

	private static final String CLIENT_VERSION = "v";

	private static final String SIGN = "s";

	private static final String SDK_VERSION = "shv";

	private static final String TIMESTAMP = "t";
	
	private static final String NETWORK_TYPE = "n";
	
	public LogUploadPostService(Context context){
		super(context);
		DebugLogUtil.d(TAG, "LogUploadPostService -> ");

		// The timestamp and the signature built from it are fixed at construction, like the other
		// parameters.
		long t = System.currentTimeMillis();
		String version = AppInfoUtils.getVersion(context, true);

		mUrlParams = new ArrayList<>();
		mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, version));
		mUrlParams.add(new BasicNameValuePair(SDK_VERSION, "6.8.9"));
		mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(t)));

		// Signs version, timestamp and the shared secret from DataCache, joined by &. For example,
		// version "2" and t 123 give "2&123&" followed by the secret, and its MD5 is sent
		// uppercased as s. The secret itself is not sent as a parameter.
		String md5String = version + "&" + t+ "&" + DataCache.getNetSecret();
		String s = MD5Util.getMD5String(md5String);
		mUrlParams.add(new BasicNameValuePair(SIGN, s.toUpperCase()));
		
		int net = NetWorkUtils.getNetworkType(mContext);
		mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(net)));
		mUrlParams.add(new BasicNameValuePair("cad", AdSdkIdentity.getInstance().getDeviceId()));
	}

	@Override
	protected Boolean parserJson(RequestApi.RequestResult result) throws NetException{
		// Always true when reached, because requestPost throws NetException rather than returning
		// a failed result.
		return result.success;
	}

	@Override
	protected String makeUrl() throws NetException {
		return MakeUrlHelper.makeUrl(mContext, mContext.getString(R.string.smart_ads_api_log_path), mUrlParams);
	}
}
