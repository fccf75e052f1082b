// Stand-in for the maker's closed "zhitou" ad SDK: what a splash request asks for, the ad's size
// in px.
package com.smart.sdk.zhitouadvertise;

public class SplashAdParams {
    int mWidth;
    int mHeight;
}
