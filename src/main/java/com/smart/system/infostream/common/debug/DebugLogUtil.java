package com.smart.system.infostream.common.debug;

/** The SDK debug log (advertisement's) under the name the info stream and font tool import. */
public class DebugLogUtil extends com.smart.system.advertisement.debug.DebugLogUtil {
}
