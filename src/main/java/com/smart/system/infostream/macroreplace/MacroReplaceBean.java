/*
 * Collects macro values with chained setters and writes them into monitor URLs. obtain starts each
 * bean with the timestamp, and replace is called last for each URL.
 */
package com.smart.system.infostream.macroreplace;

import java.util.LinkedHashMap;
import java.util.Map;

/** The values put into a monitor URL's macros (__NAME__) when a video starts or ends. */
public class MacroReplaceBean {
    /**
     * Insertion order decides replacement order, starting with __TS__.
     */
    private final Map<String, String> values = new LinkedHashMap<>();

    public static MacroReplaceBean obtain(long now) {
        return new MacroReplaceBean().set("__TS__", now);
    }

    private MacroReplaceBean set(String macro, Object value) {
        // Null becomes an empty string, so its macro is removed rather than written as the word
        // null. Setting a macro again replaces its value.
        values.put(macro, value == null ? "" : String.valueOf(value));
        return this;
    }

    public MacroReplaceBean setHuoshanVideoPlayAction(String action) {
        return set("__ACTION__", action);
    }

    public MacroReplaceBean setRootGid(String rootGid) {
        return set("__ROOT_GID__", rootGid);
    }

    public MacroReplaceBean setVideoMaxPlayPercent(int percent) {
        return set("__MAX_PLAY_PERCENT__", percent);
    }

    public MacroReplaceBean setVideoRealPlayDuration(long ms) {
        return set("__REAL_PLAY_DURATION__", ms);
    }

    public MacroReplaceBean setVideoPlayDuration(long ms) {
        return set("__PLAY_DURATION__", ms);
    }

    public MacroReplaceBean setAutoPlayVideo(String autoPlay) {
        return set("__AUTO_PLAY__", autoPlay);
    }

    public MacroReplaceBean setVideoEndReason(String reason) {
        return set("__END_REASON__", reason);
    }

    /** The URL with each macro it holds replaced by its value. */
    public String replace(String url) {
        // String.replace swaps every occurrence: with __TS__ at 5, "a=__TS__&b=__TS__" becomes
        // "a=5&b=5". Macros without a value stay in the URL.
        for (Map.Entry<String, String> entry : values.entrySet()) {
            url = url.replace(entry.getKey(), entry.getValue());
        }
        return url;
    }
}
