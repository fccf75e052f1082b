/*
 * Fetches the ad configuration by GET. The constructor collects app, device and SDK values into
 * signed URL query parameters, and makeUrl joins them with the spot path from resources.
 * BaseGetService.getData sends the request and passes the body to parserJson. parserJson hands the
 * JSON to AdDataHelper, stores the raw JSON, the request time and the app version code in
 * AdConfigPreferences, and returns the config map from AdDataHelper.
 */
package com.smart.system.advertisement.common.network.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.data.DataCache;
import com.smart.system.advertisement.common.network.MakeUrlHelper;
import com.smart.system.advertisement.common.network.NetException;
import com.smart.system.advertisement.common.preference.AdConfigPreferences;
import com.smart.system.advertisement.common.util.AppOperateUtils;
import com.smart.system.advertisement.common.util.DeviceUtils;
import com.smart.system.advertisement.common.util.MD5Util;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.config.AdDataHelper;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.commonlib.data.AdSdkIdentity;
import com.smart.system.commonlib.AppInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class AdConfigDataGetServive extends BaseGetService<Map<String, List<AdConfigData>>>{

	private static final String TAG = "AdConfigDataGetServive";

	@Deprecated
	private static final String REQUEST_HEAD = "lockimage/spotlist.do?";
	
	private static final String APPID = "aid";
	
	private static final String USER = "u";
	
	private static final String VERSION_2 = "v";
	
	private static final String SDK_VERSION = "shv";
	
	private static final String DEVICE = "d";
	
	private static final String MODEL = "m";
	
	private static final String TIMESTAMP = "t";
	
	private static final String SUPPORTVERSION = "sv";
	
	private static final String PLOY = "ploy";
	
	private static final String OS_CONTROLL_SPLASH = "oscs";
	
	private static final String SUPORTSDKS = "sdks";
	
	private static final String PLOY_VERSION = "1";
	
	private static final String SIGN = "s";
	
	private static final String PLUS = "&";

	public AdConfigDataGetServive(Context context){
		super(context);
		
		DebugLogUtil.d(TAG, "run request -> ");

		String appId = JJAdManager.getInstance().getSmartLibsAppID();
		String us = DataCache.getEncodedIMEI(context);
		String version = AppInfoUtils.getVersion(context, true);
		String m = DeviceUtils.getDeviceName();
		int d = Build.VERSION.SDK_INT;
		// The timestamp is captured once per instance, so reusing an instance resends the same
		// timestamp and signature.
		long t = System.currentTimeMillis();

		// The signature covers only user, version, model, SDK level, timestamp and app id, joined
		// by &. For example, "x", "2", "M", 30, 123 and "7" give "x&2&M&30&123&7". Its MD5 is sent
		// uppercased as s, and the other parameters are not signed.
		String md5sign = us + PLUS
				+ version + PLUS
				+ m + PLUS
				+ d + PLUS
				+ t + PLUS
				+ appId;
		String s = MD5Util.getMD5String(md5sign);

		mUrlParams = new ArrayList<>();
		mUrlParams.add(new BasicNameValuePair(APPID, appId));
		mUrlParams.add(new BasicNameValuePair(USER, us));
		mUrlParams.add(new BasicNameValuePair(VERSION_2, version));
		mUrlParams.add(new BasicNameValuePair(SDK_VERSION, "6.8.9"));
		mUrlParams.add(new BasicNameValuePair(MODEL, m));
		mUrlParams.add(new BasicNameValuePair(DEVICE, String.valueOf(d)));
		mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(t)));
		mUrlParams.add(new BasicNameValuePair(SUPPORTVERSION, String.valueOf(1)));
		mUrlParams.add(new BasicNameValuePair(PLOY, PLOY_VERSION));
		mUrlParams.add(new BasicNameValuePair("cad", AdSdkIdentity.getInstance().getDeviceId()));
		// A comma-separated list of fixed codes, sent as the sdks parameter.
		String mSupportSdks = "TT"
                +","+"ZK"
                +","+"GN"
                +","+"TC"
                +","+"YLH"
                +","+"SG"
                +","+"PAD"
                +","+"MOBGI"
                +","+"PLB"
                +","+"BD"
                +","+"DN"
                +","+"BMOB"
                +","+"JD"
                +","+"JJ"
                +","+"SM"
                +","+"TTGM"
                +","+"OPPO"
                +","+"VIVO"
                +","+"XIAOMI"
                +","+"UM"
                +","+"TopOn"
                +","+"JJZT"
                +","+"KJ";

		mUrlParams.add(new BasicNameValuePair(SUPORTSDKS, mSupportSdks));
		mUrlParams.add(new BasicNameValuePair(SIGN, s.toUpperCase()));
		mUrlParams.add(new BasicNameValuePair(OS_CONTROLL_SPLASH, String.valueOf(1)));
	}

	
	@Override
	protected Map<String, List<AdConfigData>> parserJson(String result) throws NetException{
		// A null or empty body returns null before any parsing or preference write.
		if (TextUtils.isEmpty(result)) {
			DebugLogUtil.d(TAG, "ad config parserJson empty.");
			return null;
		}
		
		try {
			// Parsing runs first, so if it throws, none of the three preference writes happen.
			AdDataHelper.parseConfigData(result);
			AdConfigPreferences.getInstance(mContext.getApplicationContext()).setRequestedConfigLastTime();
			AdConfigPreferences.getInstance(mContext.getApplicationContext()).writeAdConfigData(result);
			AdConfigPreferences.getInstance(mContext.getApplicationContext()).setLastAppVersion(AppOperateUtils.getApkVersionCode(mContext));
		} catch (Exception e) {
			e.printStackTrace();
			// A NetException is wrapped and rethrown. Any other error is only logged, so a parse
			// error does not fail getData, and the method still returns whatever AdDataHelper
			// holds.
			if (e instanceof NetException) {
				throw new NetException(1, e);
			} else {
				DebugLogUtil.e(TAG, "config parserJson error : " + e);
			}
		}
		
		return AdDataHelper.getAdConfigDatas();
	}

	@Override
	protected String makeUrl() throws NetException {
		return MakeUrlHelper.makeUrl(mContext, mContext.getString(R.string.smart_ads_api_spot_path), mUrlParams);
	}
}
