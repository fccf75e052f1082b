/*
 * Sends a video's third-party monitor URLs for its start or end event, each as its own GET on a
 * background thread once the macros in it are replaced. Only InfoStreamNewsBean items carry these
 * URLs; any other news type, or an item with no URLs for the event, sends nothing.
 */
package com.smart.system.infostream.newscard.presenter;

import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.IBaseNews;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.macroreplace.MacroReplaceBean;

import java.util.List;

/** Calls the third-party monitor URLs a video carries when it starts (vstart) and ends (vend). */
public class MonitorReportManager {

    public static void reportVStart(IBaseNews news, MacroReplaceBean macros) {
        report(news, "vstart", macros);
    }

    public static void reportVEnd(IBaseNews news, MacroReplaceBean macros) {
        report(news, "vend", macros);
    }

    private static void report(IBaseNews news, String event, MacroReplaceBean macros) {
        List<String> urls = news instanceof InfoStreamNewsBean ? ((InfoStreamNewsBean) news).getMonitorUrls(event) : null;
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Macros are filled on the calling thread, before the request is queued.
            String full = macros.replace(url);
            ThreadUtils.execute(() -> {
                // A failed request is only logged; each URL runs in its own task, so the others
                // are still sent.
                try {
                    RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGetString(full);
                } catch (Exception e) {
                    DebugLogUtil.d("MonitorReportManager", "%s failed: %s", full, e);
                }
            });
        }
    }
}
