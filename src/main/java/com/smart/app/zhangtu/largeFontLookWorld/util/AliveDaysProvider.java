package com.smart.app.zhangtu.largeFontLookWorld.util;

/** The install days under the name the newer code imports. */
public class AliveDaysProvider extends InstallDays {
}
