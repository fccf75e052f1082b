/*
 * Forwards statistics events to the host-supplied JJAdManager.AppStatAgent. The agent is re-read
 * on every call, and the call does nothing when none is set, so events sent before an agent is
 * registered are dropped.
 */
package com.smart.system.advertisement.stats;

import android.content.Context;

import com.smart.system.advertisement.JJAdManager;

public class StatsAgent {

    public static void onEvent(Context context, String eventId) {
        JJAdManager.AppStatAgent statAppAgent = JJAdManager.getAppStatAgent();
        if(null != statAppAgent) {
            statAppAgent.onEvent(context, eventId);
        }
    }

    public static void onEvent(Context context, String eventId, String label) {
        JJAdManager.AppStatAgent statAppAgent = JJAdManager.getAppStatAgent();
        if(null != statAppAgent) {
            statAppAgent.onEvent(context, eventId, label);
        }
    }

    /**
     * statsParam is dereferenced only when an agent exists, so a null statsParam fails only in
     * that case; its getMap() result is what reaches the agent.
     */
    public static void onEvent(Context context, String eventId, StatsParam statsParam) {
        JJAdManager.AppStatAgent statAppAgent = JJAdManager.getAppStatAgent();
        if(null != statAppAgent) {
            statAppAgent.onEvent(context, eventId, statsParam.getMap());
        }
    }

}
