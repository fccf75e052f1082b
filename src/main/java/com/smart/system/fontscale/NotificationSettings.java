/*
 * Holds the font-size notification's two switches, which Gson reads and writes under their
 * serialized names. The notification starts on and always-show starts off.
 */
package com.smart.system.fontscale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The font-size notification's settings ("font_scale_notification"). */
public class NotificationSettings {
    /**
     * Starts true, so an object built with the no-arg constructor keeps the notification on until
     * it is set otherwise.
     */
    @Expose
    @SerializedName("notificationOn")
    private boolean notificationOn = true;
    @Expose
    @SerializedName("alwaysShow")
    private boolean alwaysShow;

    public boolean isNotificationOn() {
        return notificationOn;
    }

    public void setNotificationOn(boolean notificationOn) {
        this.notificationOn = notificationOn;
    }

    public boolean isAlwaysShow() {
        return alwaysShow;
    }

    public void setAlwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
    }

    @Override
    public String toString() {
        return "NotificationSettings{notificationOn=" + notificationOn + ", alwaysShow=" + alwaysShow + '}';
    }
}
