package com.smart.system.infostream.entity;

import java.util.HashMap;
import java.util.Map;

/** What the app keeps on a news item while it runs (never sent or saved). */
public class TempData {
    /**
     * A plain HashMap: unordered, takes null keys and values, and has no synchronization.
     */
    private final Map<String, Object> extras = new HashMap<>();

    public Map<String, Object> getExtras() {
        return extras;
    }
}
