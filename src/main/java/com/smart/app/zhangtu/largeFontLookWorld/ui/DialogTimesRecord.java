/*
 * Gson-mapped record of how many times the notification-settings dialog was answered. It also
 * holds the alive-day count and time of the last answer, and whether the user chose to open
 * settings.
 */
package com.smart.app.zhangtu.largeFontLookWorld.ui;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogTimesRecord {
    @Expose
    @SerializedName("times")
    int times = 0;
    @Expose
    @SerializedName("lastTimeMills")
    long lastTimeMillis = 0L;
    @Expose
    @SerializedName("aliveDaysOfLastShowDialog")
    int aliveDaysOfLastShowDialog;
    @Expose
    @SerializedName("clickGoToSettings")
    boolean clickGoToSettings;
}
