package com.smart.system.commonlib;

import android.os.Environment;

import java.io.File;

/**
 * A debug switch folder on external storage: logging for a module is on while it exists.
 */
public class LogFolder {
    private final String name;

    public LogFolder(String name) {
        this.name = name;
    }

    public boolean exists() {
        // Checked on each call, so creating or deleting the folder switches logging without a
        // restart.
        return new File(Environment.getExternalStorageDirectory(), name).exists();
    }
}
