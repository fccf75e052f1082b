package com.smart.sdk.zhitouadvertise;

import android.content.Context;

/**
 * Results come back through the listener passed to each loadSplashAd call, not through a return
 * value.
 */
public interface JJZhitouAdManager {

  /**
   * 释放资源
   */
  void destroy();
  /**
   * 加载开屏广告
   * @param context
   * @param splashAdParams
   * @param splashAdListener
   */
  void loadSplashAd(Context context, SplashAdParams splashAdParams, JJSplashAdListener splashAdListener);

  /**
   * 开屏广告监听
   */
  public interface JJSplashAdListener{
    /**
     * 广告load成功
     * @param ad
     */
    void onSplashAdLoad(JJSplashAd ad);

    /**
     * 错误回调
     * @param errorCode
     * @param errorMsg
     */
    void onError(int errorCode, String errorMsg);
  }
}
