/*
 * Null-tolerant helpers for collections and for closing streams.
 */
package com.smart.system.advertisement.common.util;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;

public final class CommonUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty.
        return collection == null || collection.isEmpty();
    }

    /**
     * Closes quietly; null is allowed.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            // An IOException from close is dropped; other exceptions still reach the caller.
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
