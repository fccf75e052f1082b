package com.smart.system.advertisement.TTGroMorePackage.custom;

/**
 * Codes the app's GroMore custom adapters report to GroMore.
 */
public class Const {
    /** A load that brought no ad. */
    public static final int LOAD_ERROR = -1;
}
