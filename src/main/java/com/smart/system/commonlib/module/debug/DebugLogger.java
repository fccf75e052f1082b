package com.smart.system.commonlib.module.debug;

/** A named debug switch: it is on when a folder of that name stands on external storage. */
public class DebugLogger {

    private final String name;

    /**
     * The name is the folder name that DebugManager looks for on external storage.
     */
    public DebugLogger(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
