package com.smart.system.webview.utils;

/**
 * commonlib's FnRunnable under the name the webview code imports.
 */
public abstract class FnRunnable<T> extends com.smart.system.commonlib.FnRunnable<T> {
}
