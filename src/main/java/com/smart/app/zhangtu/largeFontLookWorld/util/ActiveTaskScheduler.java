package com.smart.app.zhangtu.largeFontLookWorld.util;

/**
 * The same helpers under the name the activation, ball and prompt code import.
 */
public class ActiveTaskScheduler extends CollectionUtils {
}
