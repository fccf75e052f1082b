package com.smart.system.advertisement.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 原生广告样式类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NativeAdStyleServerProtocol {
}
