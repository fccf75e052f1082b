package com.smart.system.infostream;

/** Ids of the bindable variables of the module's data bindings (given to setVariable). */
public class BR {
    /**
     * Passing 0 asks a binding to refresh all its variables.
     */
    public static final int _all = 0;
    /**
     * Must match the id the bindings of the layouts use for this variable.
     */
    public static final int clickListener = 1;
}
