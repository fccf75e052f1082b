package com.smart.app.zhangtu.largeFontLookWorld.util;

import com.smart.app.zhangtu.largeFontLookWorld.MyApplication;

import java.util.Date;

/** Days since the app was installed, counting the day of install as day 1. */
public class InstallDays {

    public static int getAliveDays() {
        try {
            long installed = MyApplication.getContext().getPackageManager()
                    .getPackageInfo(MyApplication.getContext().getPackageName(), 0).firstInstallTime;
            // The install day gives 1 and the next calendar day 2; any failure below also gives 1.
            return DateUtils.diffDays(new Date(installed), new Date()) + 1;
        } catch (Exception e) {
            return 1;
        }
    }
}
