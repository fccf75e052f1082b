/*
 * Declares an interface with no members, so it gives implementers no methods or constants.
 */
package com.smart.app.zhangtu.largeFontLookWorld;

public interface AppChannel {
}
