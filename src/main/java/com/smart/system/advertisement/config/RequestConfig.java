/*
 * Singleton that fetches the ad configuration from the server when a fetch is due and notifies
 * waiting listeners. requestConfig answers at once when needRequest is false; otherwise it queues
 * the listener, and only the caller that moves the state to Initializing starts work. isAccess
 * decides whether a network fetch is due. If no fetch is due, the state becomes Finish and the
 * listeners fire. Otherwise, after a login lookup, a worker calls the API, hands the body to
 * AdDataHelper.parseConfigData and, on success, stores the time, the raw JSON and the app version
 * in preferences.
 */
package com.smart.system.advertisement.config;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.smart.system.advertisement.common.network.ApiCalls;
import com.smart.system.advertisement.common.network.ApiResult;
import com.smart.system.advertisement.common.network.ApiStatus;
import com.smart.system.advertisement.common.network.ApiStatuses;
import com.smart.system.advertisement.common.network.Constants;
import com.smart.system.advertisement.common.network.RequestOptions;
import com.smart.system.advertisement.common.network.Service;
import com.smart.system.advertisement.common.preference.AdConfigPreferences;
import com.smart.system.advertisement.common.preference.AdMixExposurePreferences;
import com.smart.system.advertisement.common.thread.NotImmediateWorkerPool;
import com.smart.system.advertisement.common.thread.Worker;
import com.smart.system.advertisement.common.util.AppOperateUtils;
import com.smart.system.advertisement.common.util.NetWorkUtils;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.stats.AdStatictisEvent;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.data.AdSdkIdentity;
import com.smart.system.commonlib.data.UserInfo;

import java.util.ArrayList;

/**
 * 广告配置请求
 */
public final class RequestConfig {
    private static final String TAG = "RequestConfig";
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RequestConfig sInstance;
    /**
     * Guarded by this, and emptied on each completion so each listener is called once.
     */
    private ArrayList<RequestConfigListener> requestConfigListeners = new ArrayList<>();
    /**
     * False by default. Until setNeedRequest(true) is called, requestConfig only answers its
     * listener with true and fetches nothing.
     */
    private boolean needRequest;
    private RequestConfigState mInitState = RequestConfigState.None;

    private RequestConfig() {
    }

    public static RequestConfig getInstance(){
        if(sInstance == null){
            synchronized (RequestConfig.class){
                if(sInstance == null){
                    sInstance = new RequestConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * A fetch is due when more than sRequestInterval ms have passed or the app version changed,
     * and only when a network is available. With 900000, a last fetch 16 minutes ago qualifies. A
     * version change also clears the mix exposure data on every call until a successful parse
     * stores the new version.
     */
    private boolean isAccess(Context context) {
        long curTimeMills = System.currentTimeMillis();
        long requestedConfigLastTime = AdConfigPreferences.getInstance(context.getApplicationContext()).getRequestedConfigLastTime();

        /* 距上次请求是否超过配置的时间间隔 */
        boolean suitTime = (curTimeMills - requestedConfigLastTime) > AdDataHelper.sRequestInterval;
        int lastAppVersion = AdConfigPreferences.getInstance(context.getApplicationContext()).getLastAppVersion();

        /* 获取当前应用版本号 */
        int currentAppVersion = AppOperateUtils.getApkVersionCode(context);
        if (currentAppVersion != lastAppVersion) {
            AdMixExposurePreferences.getInstance(context.getApplicationContext()).clearAllData(context.getApplicationContext());
        }

        DebugLogUtil.d(TAG, "isAccess --> suitTime = " + suitTime + "currentAppVersion=" + currentAppVersion + "oldAppVersionCode=" + lastAppVersion);
        return (suitTime || currentAppVersion != lastAppVersion) && NetWorkUtils.isNetworkAvailable(context);
    }

    /**
     * Copies and clears the list under the lock, then makes the calls outside it. A listener that
     * registers again therefore lands in the next round, not this one.
     */
    private void notifyRequestComplete(boolean result){
        ArrayList<RequestConfigListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(requestConfigListeners);
            requestConfigListeners.clear();
        }
        for (RequestConfigListener listener : listeners){
            listener.requestComplete(result);
        }
        listeners.clear();
    }

    public void requestConfig(Context context){
        requestConfig(context, null);
    }

    public void requestConfig(Context context, RequestConfigListener requestConfigListener){
        DebugLogUtil.d(TAG, "needRequest-> " + needRequest);
        // Answers synchronously with true and does not queue the listener.
        if(!needRequest){
            if(requestConfigListener != null){
                requestConfigListener.requestComplete(true);
            }
            return;
        }
        DebugLogUtil.d(TAG, "request  mInitState:%s", mInitState);
        synchronized (this) {
            //入参监听回调
            if(requestConfigListener != null){
                requestConfigListeners.add(requestConfigListener);
            }

            // A request is already running, so the listener just queued will be called when it
            // finishes.
            if(RequestConfigState.Initializing == mInitState){
                return;
            }
            mInitState = RequestConfigState.Initializing;
        }

        // No fetch is due: finish at once and release all queued listeners.
        if(!isAccess(context)){
            mInitState = RequestConfigState.Finish;
            notifyRequestComplete(true);
            return;
        }

        // The fetch starts only after the login user lookup calls back, and then runs on a worker.
        AdSdkIdentity.getInstance().getLoginUser("getAdConfig", false, new Callback2<UserInfo>() {
            @Override
            public void call(UserInfo accessToken) {
                NotImmediateWorkerPool.getInstance().execute(new Worker(TASK_KEY) {
                    @Override
                    protected void runTask() {
                        AdStatictisEvent.requestConfig(context);

                        ApiResult<JsonObject> tuple = ApiCalls.execute(Service.INSTANCE.getAdConfig(
                                Constants.getBaseQuery(null), RequestOptions.create().setSignatureEnabled(true)));
                        JsonObject jsonObject = tuple.getBody();

                        ApiStatus error = tuple.getError();
                        String result = "";
                        // Parsing requires both a success status and a non-null body.
                        if (ApiStatuses.SUCCESS == error && jsonObject != null) {
                            result = jsonObject.toString();
                            try {
                                AdDataHelper.parseConfigData(result);
                                // These values are saved only after parsing succeeds. A failed
                                // parse leaves the last time and version unchanged, so the next
                                // call is still due.
                                AdConfigPreferences.getInstance(context.getApplicationContext()).setRequestedConfigLastTime();
                                AdConfigPreferences.getInstance(context.getApplicationContext()).writeAdConfigData(result);
                                AdConfigPreferences.getInstance(context.getApplicationContext()).setLastAppVersion(AppOperateUtils.getApkVersionCode(context));
                                AdStatictisEvent.responseConfig(context.getApplicationContext(), "ok", error);
                            } catch (Exception e) {
                                AdStatictisEvent.responseConfig(context.getApplicationContext(), "", ApiStatuses.PARSE_ERROR);
                            }
                        } else {
                            AdStatictisEvent.responseConfig(context.getApplicationContext(), result, error);
                        }
                        // Every path ends here with true, so configReady does not show whether new
                        // data arrived.
                        mInitState = RequestConfigState.Finish;
                        notifyRequestComplete(true);
                    }
                });
            }
        });
    }

    public RequestConfigState getInitState(){
        return mInitState;
    }

    public void setNeedRequest(boolean request){
        needRequest = request;
    }

    @Keep
    public enum RequestConfigState {
        Finish,
        Initializing,
        None
    }

    private static final String TASK_KEY = "request_ad_config";

    @Keep
    public interface RequestConfigListener{
        /**
         * In the code shown, this is always called with true.
         */
        void requestComplete(boolean configReady);
    }
}
