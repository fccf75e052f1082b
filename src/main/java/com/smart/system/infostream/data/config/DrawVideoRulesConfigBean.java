package com.smart.system.infostream.data.config;

import androidx.annotation.Keep;

/**
 * The server config's "drawVideoCfg" object, handed on to the info stream as it came.
 */
@Keep
public class DrawVideoRulesConfigBean {
}
