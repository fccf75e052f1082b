package com.smart.system.infostream.common.data;

/** The ad SDK's device figures (screen size, status bar) under the name the info stream imports. */
public class DataCache extends com.smart.system.advertisement.common.data.DataCache {
}
