/*
 * Collects the push settings in a mutable bean whose setters return this, so calls can be chained.
 * Nothing here checks or acts on the values; readers fetch them through the getters, which return
 * exactly what was set.
 */
package com.smart.system.commonlib.push;

import com.smart.system.commonlib.push.jpush.TimeRangeBean;

import java.util.List;

/** The app's push settings, handed to PushHelper.init; setters chain. */
public class PushConfig {

    /**
     * Stays null until set; there is no fallback value.
     */
    private String resourcePackageName;
    /**
     * May stay null; the getter returns whatever was set.
     */
    private PushCallback pushCallback;
    /**
     * May also stay null, like the callback.
     */
    private PushMessageHandler messageHandler;
    /**
     * The vendor channel ids, keys and secrets have no defaults; each is null until its setter
     * runs.
     */
    private String xiaomiAppId;
    private String xiaomiAppKey;
    private String oppoAppKey;
    private String oppoAppSecret;
    /**
     * The only field with a non-default start: push is on unless turned off, while every other
     * boolean starts false.
     */
    private boolean pushEnabled = true;
    private boolean jPushEnabled;
    private boolean uploadPushToken;
    private boolean foregroundServiceEnabled;
    /**
     * Kept as the same list object the caller passed, not a copy, so later changes to that list
     * show through getTimeRanges.
     */
    private List<TimeRangeBean> timeRanges;
    private String posId;

    public String getResourcePackageName() {
        return resourcePackageName;
    }

    public PushConfig setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
        return this;
    }

    public PushCallback getPushCallback() {
        return pushCallback;
    }

    public PushConfig setPushCallback(PushCallback pushCallback) {
        this.pushCallback = pushCallback;
        return this;
    }

    public PushMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public PushConfig setMessageHandler(PushMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        return this;
    }

    public String getXiaomiAppId() {
        return xiaomiAppId;
    }

    public PushConfig setXiaomiAppId(String xiaomiAppId) {
        this.xiaomiAppId = xiaomiAppId;
        return this;
    }

    public String getXiaomiAppKey() {
        return xiaomiAppKey;
    }

    public PushConfig setXiaomiAppKey(String xiaomiAppKey) {
        this.xiaomiAppKey = xiaomiAppKey;
        return this;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public PushConfig setOppoAppKey(String oppoAppKey) {
        this.oppoAppKey = oppoAppKey;
        return this;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public PushConfig setOppoAppSecret(String oppoAppSecret) {
        this.oppoAppSecret = oppoAppSecret;
        return this;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public PushConfig setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
        return this;
    }

    public boolean isJPushEnabled() {
        return jPushEnabled;
    }

    public PushConfig setJPushEnabled(boolean jPushEnabled) {
        this.jPushEnabled = jPushEnabled;
        return this;
    }

    public boolean isUploadPushToken() {
        return uploadPushToken;
    }

    public PushConfig setUploadPushToken(boolean uploadPushToken) {
        this.uploadPushToken = uploadPushToken;
        return this;
    }

    public boolean isForegroundServiceEnabled() {
        return foregroundServiceEnabled;
    }

    public PushConfig setForegroundServiceEnabled(boolean foregroundServiceEnabled) {
        this.foregroundServiceEnabled = foregroundServiceEnabled;
        return this;
    }

    public List<TimeRangeBean> getTimeRanges() {
        return timeRanges;
    }

    public PushConfig setTimeRanges(List<TimeRangeBean> timeRanges) {
        this.timeRanges = timeRanges;
        return this;
    }

    public String getPosId() {
        return posId;
    }

    public PushConfig setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    /**
     * Leaves out the callback, the message handler and the vendor ids, keys and secrets; the time
     * ranges print through each element's own toString.
     */
    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so an unset one prints as 'null'.
        return "PushConfig{resourcePackageName='" + resourcePackageName + "', pushEnabled=" + pushEnabled
                + ", jPushEnabled=" + jPushEnabled + ", uploadPushToken=" + uploadPushToken
                + ", foregroundServiceEnabled=" + foregroundServiceEnabled + ", timeRanges=" + timeRanges
                + ", posId='" + posId + "'}";
    }
}
