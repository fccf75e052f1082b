/*
 * Declares an empty public class with no fields or methods.
 */
package com.smart.system.advertisement.base;

public class AdOperateUtils {
}
