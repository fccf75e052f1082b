/*
 * Maps an ad configuration's partner name to that partner's manager singleton. getManager returns
 * the manager returned by getInstance and first calls init on it with the caller's context.
 * obtainManager returns what the partner's obtainInstance returns, without calling init. Both
 * return null for a null config, for an API ad config and for a partner name with no case here.
 * The factory itself is a lazily created singleton that keeps no per-call state.
 */
package com.smart.system.advertisement.manager;

import android.content.Context;

import com.smart.system.advertisement.BDADPackage.BDAdManager;
import com.smart.system.advertisement.BMOBADPackage.BMobAdManager;
import com.smart.system.advertisement.GDTADPackage.GDTAdManager;
import com.smart.system.advertisement.JJAdPackage.JJOwneAdManager;
import com.smart.system.advertisement.JJZhitouPackage.JJZhitouAdManager;
import com.smart.system.advertisement.TTADPackage.TTAdManager;
import com.smart.system.advertisement.TTGroMorePackage.TTGroMoreAdManager;
import com.smart.system.advertisement.TopOnADPackage.TopOnAdManager;
import com.smart.system.advertisement.YLHADPackage.YLHAdManager;
import com.smart.system.advertisement.config.AdConfigData;
import com.smart.system.advertisement.debug.DebugLogUtil;
import com.smart.system.advertisement.toBid.ToBidAdManager;

/**
 * 广告工厂，根据具体广告配置生产广告管理类
 */
public final class AdMagerFactory {

    private static final String TAG = "AdMagerFactory";
    /**
     * volatile makes the double-checked locking in getInstance sound: without it another thread
     * could see a non-null reference to an instance whose construction it cannot yet see.
     */
    private volatile static AdMagerFactory sInstance;


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static AdMagerFactory getInstance() {
        if (sInstance == null) {
            synchronized (AdMagerFactory.class) {
                if (sInstance == null) {
                    sInstance = new AdMagerFactory();
                }
            }
        }
        return sInstance;
    }


    /**
     * The match is exact and case sensitive, so "tt" or "Tt" gives null. A null name throws
     * NullPointerException, because Java's switch on a String dereferences it.
     */
    private BaseAdManager getSDKRealAdManager(String partener) {
        BaseAdManager mgr;
        switch (partener) {
            case "JJ": // JJ
                mgr = JJOwneAdManager.getInstance();
                break;
            case "TC": // 广点通
                mgr = GDTAdManager.getInstance();
                break;
            case "BD": // 百度
                mgr = BDAdManager.getInstance();
                break;
            case "TT": // 头条
                mgr = TTAdManager.getInstance();
                break;
            case "JJZT":
                // 智投
                mgr = JJZhitouAdManager.getInstance();
                break;
            case "BMOB": // BMOB
                mgr = BMobAdManager.getInstance();
                break;
            case "YLH": // 优量汇
                mgr = YLHAdManager.getInstance();
                break;
            case "Tobid": // Tobid
                mgr = ToBidAdManager.getInstance();
                break;
            case "TopOn": //TopOn
                mgr = TopOnAdManager.getInstance();
                break;
            case "TTGM": // 穿山甲
                mgr = TTGroMoreAdManager.getInstance();
                break;
            default:
                mgr = null;
        }

        DebugLogUtil.d(TAG, "getSDKRealAdManager");
        return mgr;
    }

    /**
     * Takes the same partner codes as getSDKRealAdManager but calls obtainInstance where the
     * partner has one. The result is returned without init.
     */
    private BaseAdManager obtainSDKRealAdManager(String partener) {
        BaseAdManager mgr;
        switch (partener) {
            case "JJ": // JJ
                mgr = JJOwneAdManager.obtainInstance();
                break;
            case "TC": // 广点通
                mgr = GDTAdManager.obtainInstance();
                break;
            case "BD": // 百度
                mgr = BDAdManager.obtainInstance();
                break;
            case "TT": // 头条
                mgr = TTAdManager.obtainInstance();
                break;
            case "JJZT":
                // 智投
                mgr = JJZhitouAdManager.obtainInstance();
                break;
            case "BMOB": //BMOB
                mgr = BMobAdManager.obtainInstance();
                break;
            case "YLH": // 优量汇
                mgr = YLHAdManager.getInstance();
                break;
            case "Tobid": // Tobid
                mgr = ToBidAdManager.obtainInstance();
                break;
            case "TopOn": //  TopOn
                mgr = TopOnAdManager.obtainInstance();
                break;
            case "TTGM": // 穿山甲
                mgr = TTGroMoreAdManager.obtainInstance();
                break;
            default:
                mgr = null;
        }

        return mgr;
    }

    /**
     * No-op hook; the factory has nothing to release when the app exits.
     */
    public void onAppExit() {
    }

    /**
     * 根据广告配置获取并初始化广告管理类
     *
     * @param config 广告配置
     * @return 广告管理类，API广告或未知合作方返回null
     */
    public BaseAdManager getManager(Context context, AdConfigData config) {
        // A null config is logged and gives null rather than throwing.
        if (config == null) {
            DebugLogUtil.d(TAG, "getManager config null.");
            return null;
        }
        DebugLogUtil.d(TAG, String.format("getManager partner = %s, p-type = %d, p-accessType = %d",
                config.getPartnerName(), config.getPartnerType(), config.getPartnerAccessType()));


        // API 广告
        if (config.isAPIAD()) {
            // API ads are served without a partner SDK, so they get no manager even when the
            // partner name is one the factory knows.
            return null;
        }

        // 真实广告SDK
        BaseAdManager mgr = getSDKRealAdManager(config.getPartnerName());
        // An unknown partner gives null here, and init is skipped so it is not called on null.
        if (mgr != null) {
            // BaseAdManager.init records the app version name on the first call only, so
            // initializing a shared singleton again is harmless there.
            mgr.init(context);
        }

        return mgr;
    }

    /**
     * 获取广告SDK实例
     *
     * @param config 广告配置
     * @return 返回广告SDK实例
     */
    public BaseAdManager obtainManager(AdConfigData config) {
        if (config == null) {
            DebugLogUtil.d(TAG, "obtainManager config null.");
            return null;
        }

        // API 广告
        if (config.isAPIAD()) {
            // Same API-ad rule as getManager; the caller has to cope with null in both methods.
            return null;
        }

        // 真实广告SDK
        return obtainSDKRealAdManager(config.getPartnerName());
    }

    /**
     * Private so that getInstance is the only way to create the factory.
     */
    private AdMagerFactory() {
    }
}
