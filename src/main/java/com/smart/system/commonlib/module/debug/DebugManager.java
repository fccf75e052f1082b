package com.smart.system.commonlib.module.debug;

import android.os.Environment;

import com.smart.system.commonlib.util.LogUtil;

import java.io.File;

/** Answers the debug switches and logs what the library did. */
public class DebugManager {

    public void record(String event) {
        LogUtil.debug("DebugManager", "record %s", event);
    }

    public boolean isEnabled(DebugLogger logger) {
        // Checked on every call, so adding or deleting the folder takes effect without a restart.
        return new File(Environment.getExternalStorageDirectory(), logger.getName()).exists();
    }
}
