/*
 * Reports the device's connectivity through Android's ConnectivityManager, TelephonyManager and
 * WifiManager, and builds request URLs. getNetworkType folds the active network into the integer
 * codes declared below, going through getActiveNetworkInfo, getConnMgr, isWifiNetwork,
 * isMobileNetwork and distingushMobileNetworkSubType in that order. getCLNetworkType instead
 * builds a pipe-separated descriptor string. The boolean checks each answer a single question
 * about the active network or the radio. A process-wide flag, set by setInterruptDownload and read
 * by needInterruptDownloadOrNot, lets download code share whether it should stop; apart from that
 * flag the class keeps no state.
 */
package com.smart.system.advertisement.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class NetWorkUtils {
    private static final String TAG = "NetWorkUtils";

    /**
     * Process-wide flag, false until set; the class only stores and returns it, so whoever polls
     * needInterruptDownloadOrNot decides what an interrupt means.
     */
    private static boolean isInterruptDownload;
    /**
     * Codes returned by getNetworkType: NONE (-1) means no connected active network, and UNKNOWN
     * (0) means a connected network that is neither Wi-Fi nor a recognised mobile subtype.
     * getCLNetworkType uses the same numbers as the first field of its string, and writes 5 for
     * mobile subtypes it cannot classify.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;
    public static final int NETWORK_TYPE_WIFI = 1;
    public static final int NETWORK_TYPE_2G = 2;
    public static final int NETWORK_TYPE_3G = 3;
    public static final int NETWORK_TYPE_4G = 4;
    public static final int NETWORK_MOBILE = 5;
    public static final int NETWORK_TYPE_NONE = -1;

    public static File createSavedFileByUrl(String url, String sdcardDir) {
        return null;
    }

    /**
     * 构建访问服务器的url,构建get方式下的url
     *
     * @param serverurl 服务器地址
     * @param params    参数String格式为 ：     "&key=value"
     * @return
     */
    public static URL constructRequestURL(String serverurl, String params) {
        URL url = null;
        try {
            if (params == null) {
                url = new URL(serverurl);
            } else {
                url = new URL(serverurl + params);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return url;
    }

    public static int getNetworkType(Context context) {
        // Starting at NETWORK_TYPE_NONE means a null context, a missing service or a disconnected
        // active network all come back as -1.
        int netType = NETWORK_TYPE_NONE;
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        //如果网络连接处于正常连接,设置网络类型
        if (networkInfo != null && networkInfo.isConnected()) {
            final int networkTypeValue = networkInfo.getType();
            if (isWifiNetwork(networkTypeValue)) {
                netType = NETWORK_TYPE_WIFI;
            } else if (isMobileNetwork(networkTypeValue)) {
                // Every mobile variant (MOBILE, DUN, HIPRI, MMS, SUPL) is ranked by its radio
                // subtype; a subtype outside the switch gives NETWORK_TYPE_UNKNOWN, not
                // NETWORK_MOBILE.
                netType = distingushMobileNetworkSubType(networkInfo.getSubtype());
            } else {
                netType = NETWORK_TYPE_UNKNOWN;
            }
        }
        return netType;
    }

    /**
     * Result has the form category|type|typeName|subtype|subtypeName, where the category is 1 for
     * Wi-Fi, 2/3/4 for 2G/3G/4G and 5 for other mobile; "0" alone means no usable network. The
     * context must be non-null here.
     */
    public static String getCLNetworkType(Context context) {
        String typeInfo = "0";
        ConnectivityManager cm;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return String.valueOf(NETWORK_TYPE_UNKNOWN);
        }
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
        // An absent or unavailable active network short-circuits to "0" before any per-transport
        // lookup.
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {// 没有可用的网络
            return String.valueOf(NETWORK_TYPE_UNKNOWN);
        }
        NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // These println calls only trace to stdout whether the Wi-Fi and mobile entries exist;
        // they do not affect the result.
        System.out.println("NetworkTypeUtil" + " ---> " + "wifiInfo-->" + (wifiNetInfo == null ? "不是wifi" : "是wifi"));
        System.out.println("NetworkTypeUtil" + (wifiNetInfo != null ? "是wifi" : "不是wifi"));
        System.out.println("NetworkTypeUtil" + (mobileNetInfo == null ? "不是手机网络" : "是手机网络"));
        // Wi-Fi wins whenever it is connected or still connecting, even if the active network is
        // another transport; a Wi-Fi entry in any other state falls through to the mobile check.
        if (wifiNetInfo != null) {
            StringBuilder info = new StringBuilder();
            NetworkInfo.State state = wifiNetInfo.getState();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                // Gives 1|<type>, then adds |<typeName>|<subtype> only if the type name is
                // non-null and |<subtypeName> only if that is non-null, so the field count here
                // can vary.
                info.append(NETWORK_TYPE_WIFI + "|" + wifiNetInfo.getType());// 网络类型
                if (wifiNetInfo.getTypeName() != null) {
                    info.append("|" + wifiNetInfo.getTypeName() + "|" + wifiNetInfo.getSubtype());// wifi正在使用
                }

                if (wifiNetInfo.getSubtypeName() != null) {
                    info.append("|" + wifiNetInfo.getSubtypeName());
                }
                return info.toString();
            }
        }
        // The mobile entry's state gates this branch, but the classification below reads the
        // subtype of activeNetInfo, not of this entry.
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        System.out.println("NetworkTypeUtil" + " ---> " + "networkInfo-->" + (networkInfo == null ? "不是手机网络" : "是手机网络"));
        if (networkInfo != null) {
            NetworkInfo.State state = networkInfo.getState();
            String strSubTypeName = networkInfo.getSubtypeName();
            if (state != null
                    && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                System.out.println("NetworkTypeUtil" + " ---> " + "activeNetInfo.getSubtype()-->" + activeNetInfo.getSubtype());
                // Each case emits category|type|typeName|subtype|subtypeName with null names
                // replaced by empty strings, so all five fields are present.
                switch (activeNetInfo.getSubtype()) { // 参考android.telephony.NetworkInfo
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        String typeName = activeNetInfo.getTypeName() == null ? "" : activeNetInfo.getTypeName();
                        String subName = activeNetInfo.getSubtypeName() == null ? "" : activeNetInfo.getSubtypeName();
                        typeInfo = NETWORK_TYPE_2G + "|" + activeNetInfo.getType() + "|" + typeName + "|" + activeNetInfo.getSubtype() + "|" + subName;
                        return typeInfo;// "2G", 2
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        String typeName1 = activeNetInfo.getTypeName() == null ? "" : activeNetInfo.getTypeName();
                        String subName1 = activeNetInfo.getSubtypeName() == null ? "" : activeNetInfo.getSubtypeName();
                        typeInfo = NETWORK_TYPE_3G + "|" + activeNetInfo.getType() + "|" + typeName1 + "|" + activeNetInfo.getSubtype() + "|" + subName1;
                        return typeInfo;// "3G", 3
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        String typeName2 = activeNetInfo.getTypeName() == null ? "" : activeNetInfo.getTypeName();
                        String subName2 = activeNetInfo.getSubtypeName() == null ? "" : activeNetInfo.getSubtypeName();
                        typeInfo = NETWORK_TYPE_4G + "|" + activeNetInfo.getType() + "|" + typeName2 + "|" + activeNetInfo.getSubtype() + "|" + subName2;
                        return typeInfo;// "4G", 4
                    default:
                        // An unknown subtype is still reported as 3G when the mobile entry's
                        // subtype name is TD-SCDMA, WCDMA or CDMA2000 (case-insensitive);
                        // otherwise the literal 5, the same value as NETWORK_MOBILE, marks an
                        // unclassified mobile network.
                        if (strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                                || strSubTypeName.equalsIgnoreCase("WCDMA")
                                || strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            String typeName3 = activeNetInfo.getTypeName() == null ? "" : activeNetInfo.getTypeName();
                            String subName3 = activeNetInfo.getSubtypeName() == null ? "" : activeNetInfo.getSubtypeName();
                            typeInfo = NETWORK_TYPE_3G + "|" + activeNetInfo.getType() + "|" + typeName3 + "|" + activeNetInfo.getSubtype() + "|" + subName3;
                            return typeInfo;
                        } else {
                            String subName4 = activeNetInfo.getSubtypeName() == null ? "" : activeNetInfo.getSubtypeName();
                            String typeName4 = activeNetInfo.getTypeName() == null ? "" : activeNetInfo.getTypeName();
                            typeInfo = "5|" + activeNetInfo.getType() + "|" + typeName4 + "|" + activeNetInfo.getSubtype() + "|" + subName4;
                            return typeInfo;
                        }

                }
            }
        }

        // Reached when neither Wi-Fi nor mobile is connected or connecting, e.g. when the active
        // network uses some other transport.
        return "0";
    }

    /**
     * Returns null unless the active network is Wi-Fi; otherwise it returns whatever
     * WifiInfo.getSSID reports, unchanged.
     */
    public static String getWifiSSID(Context context) {
        String ssid = null;
        if (isWifi(context)) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
            }
        }
        return ssid;
    }

    /**
     * Reads the telephony radio type rather than the active connection, so it can return true
     * while Wi-Fi carries the data. Its 2G set (1xRTT, CDMA, EDGE, GPRS) leaves out IDEN, which
     * distingushMobileNetworkSubType counts as 2G.
     */
    public static boolean is2GDataNetworkType(Context context) {
        boolean bRet = false;
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(telManager == null) {
            return false;
        }
        int networktype = telManager.getNetworkType();
        if (networktype == TelephonyManager.NETWORK_TYPE_1xRTT ||
                networktype == TelephonyManager.NETWORK_TYPE_CDMA ||
                networktype == TelephonyManager.NETWORK_TYPE_EDGE ||
                networktype == TelephonyManager.NETWORK_TYPE_GPRS) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * True for any mobile variant as the active network, whether or not it is connected;
     * isNetworkAvailable is the method that checks connection state.
     */
    public static boolean isMobileDataNetwork(Context context) {
        boolean bRet = false;
        ConnectivityManager connectManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectManager != null) {
            NetworkInfo networkInfo = connectManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                int nNetworkType = networkInfo.getType();
                if (nNetworkType == ConnectivityManager.TYPE_MOBILE
                        || nNetworkType == ConnectivityManager.TYPE_MOBILE_DUN
                        || nNetworkType == ConnectivityManager.TYPE_MOBILE_HIPRI
                        || nNetworkType == ConnectivityManager.TYPE_MOBILE_SUPL
                        || nNetworkType == ConnectivityManager.TYPE_MOBILE_MMS) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * Requires both isConnected() and the CONNECTED state; any exception, including one from a
     * null context, is swallowed and reported as false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean bRet = false;

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        bRet = true;
                    }
                }
            }
        } catch (Exception err) {
        }
        return bRet;
    }

    /**
     * A null context or a missing ConnectivityManager throws inside the try and ends as false;
     * only the type is compared, not whether Wi-Fi is connected.
     */
    public static boolean isWifi(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否需要中断下载
     *
     * @return
     */
    public static boolean needInterruptDownloadOrNot() {
        return isInterruptDownload;
    }

    public static void setInterruptDownload(boolean state) {
        isInterruptDownload = state;
    }

    /**
     * 判断是否是wifi网络
     *
     * @param networkInfoTypeValue
     * @return
     */
    private static boolean isWifiNetwork(final int networkInfoTypeValue) {
        return ConnectivityManager.TYPE_WIFI == networkInfoTypeValue;
    }

    /**
     * 判断是否是手机网络
     *
     * @param networkType
     * @return
     */
    private static boolean isMobileNetwork(final int networkType) {
        // Accepts the same five mobile variants as isMobileDataNetwork, so getNetworkType and that
        // method agree on what counts as mobile.
        if (ConnectivityManager.TYPE_MOBILE == networkType
                || ConnectivityManager.TYPE_MOBILE_DUN == networkType
                || ConnectivityManager.TYPE_MOBILE_HIPRI == networkType
                || ConnectivityManager.TYPE_MOBILE_MMS == networkType
                || ConnectivityManager.TYPE_MOBILE_SUPL == networkType) {
            return true;
        }
        return false;
    }

    /**
     * 获得手机网络类型
     *
     * @param networkSubType
     * @return
     */
    private static int distingushMobileNetworkSubType(final int networkSubType) {
        int calculateType = NETWORK_TYPE_UNKNOWN;
        // Buckets radio subtypes into 2G, 3G and 4G codes; anything else stays
        // NETWORK_TYPE_UNKNOWN. Unlike getCLNetworkType's switch, the 2G bucket here also accepts
        // the raw value 16.
        switch (networkSubType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case 16:
                calculateType = NETWORK_TYPE_2G;
                break;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                calculateType = NETWORK_TYPE_3G;
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                calculateType = NETWORK_TYPE_4G;
                break;
            default:
                break;
        }
        return calculateType;
    }

    /**
     * 获得当前活动网络信息
     *
     * @param context
     * @return
     */
    private static NetworkInfo getActiveNetworkInfo(final Context context) {
        // Nulls pass straight through: a null context gives a null manager and null info, which
        // getNetworkType reports as NETWORK_TYPE_NONE.
        final ConnectivityManager connectivityManager = getConnMgr(context);
        if (connectivityManager != null) {
            return connectivityManager.getActiveNetworkInfo();
        }
        return null;
    }

    /**
     * 获取链接管理对象
     *
     * @param context
     * @return
     */
    private static ConnectivityManager getConnMgr(final Context context) {
        if (context != null) {
            return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return null;
    }
}
