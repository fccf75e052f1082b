/*
 * Checks whether a file or directory exists at a path.
 */
package com.smart.system.advertisement.common.util;

import java.io.File;

public final class FileUtils {

    public static boolean exists(String path) {
        return new File(path).exists();
    }
}
