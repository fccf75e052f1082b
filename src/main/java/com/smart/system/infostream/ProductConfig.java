/*
 * Holds the library's version name as a compile-time string constant.
 */
package com.smart.system.infostream;

public class ProductConfig {
    public static final String VERSION_NAME = "2.55.5";
}
