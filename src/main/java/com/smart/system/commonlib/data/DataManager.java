package com.smart.system.commonlib.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.bean.LoginInfoBean;
import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.JsonCallback;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.network.RequestFactory;
import com.smart.system.commonlib.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The library's data: the device's ids and its login on the commonlib server, kept in
 * SharedPreferences. The login is fetched once and handed to every caller that waits for it.
 */
public class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private DataConfig.DataSource2 dataSource = DataConfig.DataSource2.ONLINE;
    private LoginInfoBean loginInfo;
    private final List<Callback2<LoginInfoBean>> loginWaiters = new ArrayList<>();
    private final DeviceData deviceData = new DeviceData();
    private final Loader loader = new Loader();

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public static DeviceData getDeviceData() {
        return INSTANCE.deviceData;
    }

    public static Loader getLoader() {
        return INSTANCE.loader;
    }

    public DataConfig.DataSource2 getDataSource() {
        return dataSource;
    }

    /** A null source keeps the online server. */
    public void setDataSource(DataConfig.DataSource2 dataSource) {
        if (dataSource != null) {
            this.dataSource = dataSource;
        }
    }

    /**
     * Must run before getDeviceData() reports an id; until then the device id and OAID are null.
     */
    public void init(Application application) {
        deviceData.read(prefs());
    }

    /** Fetches the login again when forced or when there is none yet. */
    public void refresh(Context context, boolean force) {
        getLoginInfo("refresh", force, null);
    }

    /** The login held now, without fetching; null when there is none. */
    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    /** Hands the login to the callback, fetching it first when needed; null when that fails. */
    public void getLoginInfo(String from, boolean force, Callback2<LoginInfoBean> callback) {
        // A held login is handed back at once, with no request, unless the caller forces a fetch.
        if (!force && loginInfo != null) {
            Callback2.call(callback, loginInfo);
            return;
        }
        // Only the first waiter sends the login request; later callers join the list and all get
        // the same answer.
        boolean requesting = !loginWaiters.isEmpty();
        loginWaiters.add(callback);
        if (requesting) {
            return;
        }
        LogUtil.debug("DataManager", "getLoginInfo[%s] login", from);
        HttpClient.enqueue(RequestFactory.api.login(DeviceInfo.get()), new JsonCallback<JsonResult<LoginInfoBean>>() {
            @Override
            public void onSuccess(JsonResult<LoginInfoBean> result) {
                // On a refused answer the previously held login, possibly null, is delivered
                // unchanged; a network error delivers null even when one is held.
                if (result.isSuccessful() && result.getData() != null) {
                    loginInfo = result.getData();
                    prefs().edit().putString("login_info", JsonUtils.toJson(loginInfo)).apply();
                }
                deliverLogin(loginInfo);
            }

            @Override
            public void onError(AnalysisError error) {
                deliverLogin(null);
            }
        });
    }

    private void deliverLogin(LoginInfoBean login) {
        // The list is copied and cleared first, so a waiter that asks again starts a new request
        // instead of joining this delivery.
        List<Callback2<LoginInfoBean>> waiters = new ArrayList<>(loginWaiters);
        loginWaiters.clear();
        for (Callback2<LoginInfoBean> waiter : waiters) {
            Callback2.call(waiter, login);
        }
    }

    static SharedPreferences prefs() {
        return CommonLib.getContext().getSharedPreferences("commonlib_data", Context.MODE_PRIVATE);
    }

    /** Loads the stored login, then makes sure there is one. */
    public class Loader {
        public void load() {
            // The stored login is read first, so the unforced refresh below sends a request only
            // when none was stored.
            loginInfo = JsonUtils.fromJson(prefs().getString("login_info", null), LoginInfoBean.class);
            refresh(CommonLib.getContext(), false);
        }
    }

    /** The device's ids: one made for this install, and the OAID when the device gives one. */
    public static class DeviceData {
        private String deviceId;
        private String oaid;

        void read(SharedPreferences prefs) {
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                // Made once per install and stored, so the same id is reported on every later
                // launch.
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", deviceId).apply();
            }
            oaid = prefs.getString("oaid", null);
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getOaid() {
            return oaid;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
            // Stored at once; per SharedPreferences, a null value removes the key.
            prefs().edit().putString("oaid", oaid).apply();
        }
    }
}
