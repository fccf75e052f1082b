package com.smart.app.zhangtu.largeFontLookWorld.utils;

/**
 * The same helpers under the name the network code imports.
 */
public class CollectionUtils extends com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils {
}
