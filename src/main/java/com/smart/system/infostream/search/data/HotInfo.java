package com.smart.system.infostream.search.data;

/**
 * The info stream's name for a hot-list entry: the app's own search HotInfo.
 */
public class HotInfo extends com.smart.app.zhangtu.largeFontLookWorld.search.HotInfo {
}
