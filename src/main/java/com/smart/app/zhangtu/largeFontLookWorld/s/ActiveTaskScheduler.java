package com.smart.app.zhangtu.largeFontLookWorld.s;

import com.smart.app.zhangtu.largeFontLookWorld.util.CollectionUtils;

/**
 * The same helpers under the name the activation, ball and prompt code import.
 */
public class ActiveTaskScheduler extends CollectionUtils {
}
