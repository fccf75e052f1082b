package com.smart.system.commonlib.util.service;

/** The name CommonLib starts the timer service under. */
public class ServiceManager {

    /**
     * Returns the same instance as the timer ServiceManager, so both names share one set of tasks.
     */
    public static com.smart.system.commonlib.util.timer.ServiceManager getInstance() {
        return com.smart.system.commonlib.util.timer.ServiceManager.getInstance();
    }
}
