/*
 * Holds the app's server configuration and decides when to fetch it again. init loads the last
 * saved response from preferences and starts a background fetch when nothing usable is cached, the
 * last successful fetch was on another day, or the saved version marker differs. requestCfg serves
 * callers: it answers at once from a fetched config, joins a fetch already in flight through a
 * one-shot listener, or starts a new one. Every fetch result is posted to the main looper, where
 * the shared cfg field and requestingCfg are updated and all CfgChangedListeners are told.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.smart.app.zhangtu.largeFontLookWorld.network.HttpClient;
import com.smart.app.zhangtu.largeFontLookWorld.network.NetException;
import com.smart.app.zhangtu.largeFontLookWorld.network.request.CfgRequest;
import com.smart.app.zhangtu.largeFontLookWorld.network.resp.CfgGetResponse;
import com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.webview.utils.FnRunnable;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SerCfgManager {
    private static String TAG = "SerCfgManager";
    private boolean initialized = false;
    private boolean requestingCfg = false;
    /**
     * Created eagerly, so every caller shares one cfg, one in-flight flag and one listener list.
     */
    private static SerCfgManager INSTANCE = new SerCfgManager();

    /**
     * Starts as a default response built the same way as the failure fallback, so getCfgDto has
     * something to read before init or a fetch succeeds.
     */
    private CfgGetResponse cfg = new CfgGetResponse(true);
    /**
     * Fetch results are posted here so field updates and callbacks run on the main thread, not the
     * worker thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ArrayList<CfgChangedListener> cfgChangedListeners = new ArrayList<>();

    private SerCfgManager() {
    }

    public static SerCfgManager getInstance() {
        return INSTANCE;
    }

    public interface CfgChangedListener {
        void onCfgChanged(@Nullable CfgGetResponse cfg);
    }

    private void notifyCfgChanged(CfgGetResponse cfg) {
        DebugLogUtil.debug(TAG, "notifyCfgChanged mCfgChangedListeners:" + cfgChangedListeners.size());
        // Iterates a copy because the one-shot listeners added by requestCfg remove themselves
        // inside onCfgChanged; changing the live list mid-loop would throw
        // ConcurrentModificationException.
        ArrayList<CfgChangedListener> cfgChangedListeners0 = new ArrayList<>(cfgChangedListeners);
        for (CfgChangedListener l : cfgChangedListeners0) {
            l.onCfgChanged(cfg);
        }
    }

    /**
     * Runs CfgRequest on a new thread and always posts whenFinish once: with the response on
     * success, otherwise with a fresh default when returnDefaultIfFail is set, or null when it is
     * not.
     */
    private void reqCfgAsync(final String date, final boolean returnDefaultIfFail, final FnRunnable<CfgGetResponse> whenFinish) {
        Thread t = new Thread(() -> {
            CfgGetResponse response = null;
            try {
                CfgRequest request = new CfgRequest();
                response = request.execute();
            } catch (NetException e) {
                DebugLogUtil.debug(TAG, "reqCfgAsync NetException " + e);
                response = null;
            }

            if (response != null) {
                CfgGetResponse finalResp = response;
                // 保存配置
                PreferenceHelper.putString("ser_cfg", HttpClient.GSON.toJson(finalResp));

                HashMap<String, String> map = new HashMap<>();
                map.put("reqDate", date);
                map.put("versionName", "1.0.3.b");
                // This date and version record is what init compares later; it is written only on
                // success, so a failed day is retried on the next init.
                PreferenceHelper.putString("last_req_ser_cfg_time_v2", JsonUtils.toJson(map));
                mainHandler.post(whenFinish.setArg(finalResp));
            } else {
                if (returnDefaultIfFail) {
                    CfgGetResponse respDefault = new CfgGetResponse(true);
                    mainHandler.post(whenFinish.setArg(respDefault));
                } else {
                    mainHandler.post(whenFinish.setArg(null));
                }
            }
        });
        t.start();
    }

    public void addCfgChangedListener(CfgChangedListener cfgChangedListener) {
        if (cfgChangedListener == null) {
            return;
        }

        // Duplicates are skipped so one listener is told only once per change.
        if (!cfgChangedListeners.contains(cfgChangedListener)) {
            cfgChangedListeners.add(cfgChangedListener);
        }
    }

    public CfgGetResponse getCfgResponse() {
        return cfg;
    }

    public static class CfgRequestCallback extends FnRunnable<CfgGetResponse> {
        @Override
        public final void call(@Nullable CfgGetResponse arg) {
            onResult(arg, 0);
        }

        public void onStart() {
        }

        public void onResult(CfgGetResponse cfg, int errorCode) {

        }
    }

    /**
     * Checks run in order: a fetched config answers synchronously; a fetch in flight gets onStart
     * plus a one-shot wait; no network gives onResult(null, 1); otherwise a new fetch starts.
     */
    public void requestCfg(@Nullable CfgRequestCallback callback) {
        DebugLogUtil.debug(TAG, "getCfg:" + cfg + ", mIsRequestingCfg:" + requestingCfg);
        if (cfg != null && !cfg.isDefault()) {
            if (callback != null) callback.onResult(cfg, 0);
            return;
        }

        if (requestingCfg) {
            DebugLogUtil.debug(TAG, "getCfg 已经在请求数据");
            if (callback != null) callback.onStart();
            // Removes itself on its first notification, so the callback fires once when the
            // running fetch ends.
            addCfgChangedListener(new CfgChangedListener() {
                @Override
                public void onCfgChanged(@Nullable CfgGetResponse cfg) {
                    DebugLogUtil.debug(TAG, "getCfg onCfgChanged");
                    removeCfgChangedListener(this);
                    if (callback != null) callback.onResult(cfg, 0);
                }
            });
            return;
        }

        if (!NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
            DebugLogUtil.debug(TAG, "getCfg 无网络");
            if (callback != null)callback.onResult(null, 1);
        } else {
            DebugLogUtil.debug(TAG, "getCfg 开始请求...");
            if (callback != null) callback.onStart();
            requestingCfg = true;
            String curDate = DateUtils.DAY_FORMAT.get().format(new Date());
            // Passes true for returnDefaultIfFail, so arg is never null here; on failure cfg
            // becomes a fresh default and the callback gets that default with code 0.
            reqCfgAsync(curDate, true, new FnRunnable<CfgGetResponse>() {
                @Override
                public void call(@Nullable CfgGetResponse arg) {
                    DebugLogUtil.debug(TAG, "getCfg 请求结束 " + arg);
                    requestingCfg = false;
                    if (arg != null) {
                        cfg = arg;
                    }
                    notifyCfgChanged(cfg);
                    if (callback != null) callback.onResult(arg, 0);
                }
            });
        }
    }

    public CfgGetResponse.Cfg getCfgDto() {
        return cfg.getCfg();
    }

    public void init() {
        if (initialized) {
            return;
        }
        // Set first so later calls return at once and never start a second fetch.
        initialized = true;

        String serCfgJson = PreferenceHelper.getString("ser_cfg", null);
        String serCfgReqJson = PreferenceHelper.getString("last_req_ser_cfg_time_v2", null);
        Map<String, String> serCfgReqMap = JsonUtils.fromJsonByType(serCfgReqJson, new TypeToken<Map<String, String>>() {
        }.getType());

        Date curDateTime = new Date();
        String curDate = DateUtils.DAY_FORMAT.get().format(curDateTime);


        DebugLogUtil.debug(TAG, "init lastJson " + serCfgReqJson + ", curDate:" + curDate);
        if (!TextUtils.isEmpty(serCfgJson)) {
            // 缓存的配置
            try {
                // A parse failure is only logged, and cfg keeps its default value.
                CfgGetResponse cfg0 = JsonUtils.fromJson(serCfgJson, CfgGetResponse.class);
                cfg = cfg0;
            } catch (Exception e) {
                DebugLogUtil.debug(TAG, "init fromJson " + e);
            }
        }

        // True when no record exists or the saved reqDate differs from today's formatted date,
        // e.g. a record saved the previous day forces a fetch even with a valid cache.
        boolean requestAgain1 = serCfgReqMap == null || !curDate.equals(serCfgReqMap.get("reqDate"));
        // True when there is no record or its versionName is not "1.0.3.b", so a record written
        // under any other marker forces a fetch.
        boolean requestAgain2 = !(serCfgReqMap != null && "1.0.3.b".equals(serCfgReqMap.get("versionName")));
        if ((cfg == null || cfg.isDefault()) || requestAgain1 || requestAgain2) {
            // 需要请求
            if (NetWorkUtils.isNetworkAvailable(MyApplication.getContext())) {
                requestingCfg = true;
                // Asks for a default on failure only when nothing usable is cached; with a good
                // cache a failure posts null, and the check below keeps the cache.
                reqCfgAsync(curDate, cfg == null || cfg.isDefault(), new FnRunnable<CfgGetResponse>() {
                    @Override
                    public void call(@Nullable CfgGetResponse arg) {
                        requestingCfg = false;
                        if (arg != null) {
                            cfg = arg;
                        }
                        notifyCfgChanged(cfg);
                    }
                });
            }
        }
    }

    /**
     * @return true 表示返回未成年模式
     */
    public boolean isMinorsMode() {
        // Guards null cfg; a default cfg still reaches getCfg().
        if (cfg == null) return false;
        return cfg.getCfg().isMinorsModeAutoShow();
    }

    public void removeCfgChangedListener(CfgChangedListener cfgChangedListener) {
        // Called by the one-shot listeners from inside notifyCfgChanged, which is safe because
        // that loop walks a copy.
        cfgChangedListeners.remove(cfgChangedListener);
    }
}
