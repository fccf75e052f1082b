package com.smart.system.commonlib.analysis;

/** Whether analytics is switched on; it is unless an app turns it off. */
public class AnalysisConfig {

    /**
     * AnalysisReporter checks this, but direct EventReporter calls do not.
     */
    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AnalysisConfig.enabled = enabled;
    }
}
