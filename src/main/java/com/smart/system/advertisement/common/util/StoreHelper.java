/*
 * Turns a URL into a file name: every character other than ASCII letters, digits and dots becomes
 * '_', and only the last 200 characters are kept; null passes through.
 */
package com.smart.system.advertisement.common.util;

public class StoreHelper {

    private static final int MAX_FILE_NAME_LENGTH = 200;

    public static String constructValidFileNameByUrl(String url) {
        if (url == null) {
            return url;
        }
        url = url.replaceAll("[^A-Za-z0-9.]", "_");
        if (url.length() > MAX_FILE_NAME_LENGTH) {
            url = url.substring(url.length() - MAX_FILE_NAME_LENGTH); //取url的最后的字符作为文件名
        }
        return url;
    }
}
