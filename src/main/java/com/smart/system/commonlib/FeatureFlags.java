/*
 * Stores named boolean switches and caches whether any of them is true, alongside separate manual,
 * default and test-mode flags.
 */
package com.smart.system.commonlib;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FeatureFlags {
    private boolean manualFlag = false;
    private boolean defaultFlag = false;
    private boolean testMode = false;
    //是否有任一动态开关为true
    private boolean hasActiveFlag = false;

    private HashMap<String, Boolean> flags = new HashMap<>();

    //#region 方法
    public boolean isActive() {
        return hasActiveFlag;
    }

    public boolean isManualFlag() {
        return manualFlag;
    }

    public boolean isDefaultFlag() {
        return defaultFlag;
    }

    public boolean isTestMode() {
        return testMode;
    }

    //#endregion

    public FeatureFlags setFlag(String key, boolean flag) {
        // Null keys are ignored. The map is rescanned only when the new value differs from the
        // cached result, since setting true while active, or false while inactive, cannot change
        // it. Example: with a=true and b=true, setting a false rescans, finds b, and isActive
        // stays true.
        if (key == null) return this;
        flags.put(key, flag);
        if (hasActiveFlag != flag) {
            boolean temp = false;
            Set<Map.Entry<String, Boolean>> set = flags.entrySet();
            for (Map.Entry<String, Boolean> item : set) {
                Boolean value = item.getValue();
                if (value != null && value) {
                    temp = true;
                    break;
                }
            }
            this.hasActiveFlag = temp;
            return this;
        } else {
            return this;
        }
    }

    public FeatureFlags setManualFlag(boolean manualFlag) {
        this.manualFlag = manualFlag;
        return this;
    }

}
