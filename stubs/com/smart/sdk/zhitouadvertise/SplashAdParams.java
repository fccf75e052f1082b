// Stand-in for the maker's closed "zhitou" ad SDK: what a splash request asks for.
package com.smart.sdk.zhitouadvertise;

public class SplashAdParams {
}
