package com.smart.system.webview.common.util;

import com.smart.system.commonlib.ListUtils;

import java.util.List;

/** List helpers of the web-page module. */
public class CommonUtils {

    /** The item at the index, or null when there is none. */
    public static String getListIndex(List<String> list, int index) {
        // Bounds and null handling are left entirely to ListUtils.get.
        return ListUtils.get(list, index);
    }
}
