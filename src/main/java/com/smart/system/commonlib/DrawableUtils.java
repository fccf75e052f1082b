package com.smart.system.commonlib;

/** ViewUtils' drawable helpers under the name the minors panel imports. */
public class DrawableUtils extends ViewUtils {
}
