// Stand-in for the maker's closed "zhitou" ad SDK: a loaded splash ad.
package com.smart.sdk.zhitouadvertise;

public interface JJSplashAd {
}
