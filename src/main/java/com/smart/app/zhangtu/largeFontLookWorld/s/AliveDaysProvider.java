package com.smart.app.zhangtu.largeFontLookWorld.s;

import com.smart.app.zhangtu.largeFontLookWorld.util.InstallDays;

/** The install days under the name the newer code imports. */
public class AliveDaysProvider extends InstallDays {
}
