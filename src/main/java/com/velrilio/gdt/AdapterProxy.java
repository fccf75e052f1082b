package com.velrilio.gdt;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.velrilio.sdk.base.TBError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ToBid 自定义优量汇渠道（ToBid 按后台配置的类名创建）：用后台给的 appId 初始化优量汇。
 */
public class AdapterProxy extends WMCustomAdapterProxy {

    private static final String TAG = "gdt.AdapterProxy";
    /**
     * Accepts an ASCII or full-width colon and spaces before the digits. For example, "详细码：5004"
     * gives 5004.
     */
    private static final Pattern DETAIL_CODE = Pattern.compile("详细码[:：]\\s*(\\d+)");

    /** Asks the user before an app ad's download starts; the download runs only on 下载. */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = (activity, appName, download) ->
            new AlertDialog.Builder(activity)
                    .setMessage("是否下载" + (TextUtils.isEmpty(appName) ? "该应用" : appName) + "？")
                    .setPositiveButton("下载", (dialog, which) -> download.run())
                    .setNegativeButton("取消", null)
                    .show();

    private String appId;

    @Override
    public void initializeADN(Context context, Map<String, Object> adapterConfiguration) {
        String id = (String) adapterConfiguration.get("appId");
        LogFactory.getDebugger().d(TAG, () -> "initializeADN " + id);
        // An empty id and a failed init both end in callInitFail.
        if (TextUtils.isEmpty(id) || !GDTAdSdk.init(context, id)) {
            // Copied so the shared ERROR_ADN_INIT keeps its own message.
            TBError tbError = TBError.ERROR_ADN_INIT.copy();
            tbError.setMessage(tbError.getMessage() + "; 渠道AppId为空");
            callInitFail(tbError.getErrorCode(), tbError.getMessage());
            return;
        }
        // appId is set only after a successful init, so getChannelAppId returns null until then.
        appId = id;
        callInitSuccess();
    }

    @Override
    public int baseOnToBidCustomAdapterVersion() {
        return 2;
    }

    /** 优量汇 takes no privacy switches from ToBid here. */
    @Override
    public void notifyPrivacyStatusChange() {
    }

    @Override
    public int getAdapterSdkVersion() {
        return 50000;
    }

    @Override
    public String getChannelAppId() {
        return appId;
    }

    @Override
    public String getNetworkSdkVersion() {
        return "";
    }

    /** The detail code 优量汇 puts in its error message ("详细码：N"), or 0. */
    public static int getDetailCode(String errorMsg) {
        if (errorMsg != null) {
            Matcher matcher = DETAIL_CODE.matcher(errorMsg);
            // Only the first match counts.
            if (matcher.find()) {
                // A digit run too long for int throws NumberFormatException here.
                return Integer.parseInt(matcher.group(1));
            }
        }
        return 0;
    }

    /**
     * Returns null when the ad's extra info has no request_id, otherwise a map holding it as a
     * string under request_id.
     */
    public static Map<String, Object> getRequestId(Map<String, Object> extraInfo) {
        if (extraInfo != null) {
            // A null extra info or a missing key both give null.
            Object requestId = extraInfo.get("request_id");
            if (requestId != null) {
                Map<String, Object> requestMap = new HashMap<>();
                // toString makes any value type arrive as a string, for example 12345 becomes
                // "12345".
                requestMap.put("request_id", requestId.toString());
                return requestMap;
            }
        }
        return null;
    }
}
