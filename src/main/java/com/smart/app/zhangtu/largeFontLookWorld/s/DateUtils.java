package com.smart.app.zhangtu.largeFontLookWorld.s;

/**
 * The same date helpers under the name the activation and ball code import.
 */
public class DateUtils extends com.smart.app.zhangtu.largeFontLookWorld.util.DateUtils {
}
