/*
 * Builds commonlib's named analytics events and hands each one to EventReporter with its parameter
 * map. Every public method fills a DataMap with its arguments under fixed keys and calls send with
 * a fixed event id. The class keeps no state. Callers may pass a null Context, or the method may
 * take none, and CommonLib's context is used in its place.
 */
package com.smart.system.commonlib.analysis;

import android.app.Application;
import android.content.Context;

import com.smart.system.commonlib.CommonLib;

/** commonlib's named events: starts, activity, push delivery and the timed notifications. */
public class AnalysisReporter {

    /**
     * Every event goes through here. A null context is swapped for CommonLib.getContext() before
     * EventReporter sees it, so the methods below that take no Context are safe to call.
     */
    private static void send(Context context, String eventId, DataMap params) {
        EventReporter.onEvent(context != null ? context : CommonLib.getContext(), eventId, params);
    }

    /**
     * Reports only the "active" event. The Application is passed as the Context.
     */
    public static void report(Application application) {
        reportActive(application);
    }

    public static void reportActive(Context context) {
        send(context, "active", DataMap.create());
    }

    /** type is "coldStart" or "hotStart". */
    public static void reportStart(String type, String from, String from2) {
        // There is no Context parameter, so the event goes out with CommonLib's context.
        send(null, "app_start", DataMap.create().putString("type", type)
                .putString("from", from).putString("from2", from2));
    }

    public static void onNotificationReceived(Context context, String msgId, String afterOpen,
                                              boolean shown, boolean notificationsEnabled) {
        // The arguments are sent as given. A null msgId or afterOpen goes into the map as whatever
        // DataMap.putString does with null.
        send(context, "push_received", DataMap.create().putString("msgId", msgId)
                .putString("afterOpen", afterOpen).putBoolean("shown", shown)
                .putBoolean("notificationsEnabled", notificationsEnabled));
    }

    public static void onNotificationClicked(Context context, String channel, String msgId,
                                             String afterOpen, String extra, boolean foreground) {
        send(context, "push_click", DataMap.create().putString("channel", channel)
                .putString("msgId", msgId).putString("afterOpen", afterOpen)
                .putString("extra", extra).putBoolean("foreground", foreground));
    }

    public static void reportCheckFetch(String source, String reason, String action) {
        send(null, "jpush_check_fetch", DataMap.create().putString("source", source)
                .putString("reason", reason).putString("action", action));
    }

    public static void reportFetchIfNeed(String source, String reason, String action) {
        send(null, "jpush_fetch_if_need", DataMap.create().putString("source", source)
                .putString("reason", reason).putString("action", action));
    }

    public static void reportFetchResult(Context context, String timeId, int count,
                                         boolean notificationsEnabled, boolean foreground,
                                         AnalysisError error) {
        // error is dereferenced for its code and name, so a null error throws NullPointerException
        // before anything is sent.
        send(context, "jpush_fetch_result", DataMap.create().putString("timeId", timeId)
                .putInt("count", count).putBoolean("notificationsEnabled", notificationsEnabled)
                .putBoolean("foreground", foreground).putInt("code", error.getCode())
                .putString("error", error.getName()));
    }

    public static void reportNotificationShown(Context context, String messageId, boolean foreground) {
        send(context, "jpush_notification_shown", DataMap.create()
                .putString("messageId", messageId).putBoolean("foreground", foreground));
    }

    public static void reportSendNotification(String reason, String action,
                                              boolean foregroundServiceEnabled,
                                              Boolean viaService, Boolean serviceRunning) {
        // viaService and serviceRunning are nullable Booleans sent as strings through
        // String.valueOf(Object). true becomes "true" and null becomes "null", so the three states
        // stay distinct.
        send(null, "jpush_send_notification", DataMap.create().putString("reason", reason)
                .putString("action", action)
                .putBoolean("foregroundServiceEnabled", foregroundServiceEnabled)
                .putString("viaService", String.valueOf(viaService))
                .putString("serviceRunning", String.valueOf(serviceRunning)));
    }
}
