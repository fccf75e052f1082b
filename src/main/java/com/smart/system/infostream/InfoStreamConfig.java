package com.smart.system.infostream;

import com.smart.app.zhangtu.largeFontLookWorld.FontScaleSetting;

/** The info stream's display settings, from the host app's. */
public class InfoStreamConfig {

    /** The app's font-size level (0 to 3). */
    public static int getTextSizeLevel() {
        // Calls loadLevel on each read; nothing is cached here.
        return FontScaleSetting.loadLevel(SmartInfoStream.getAppCtx());
    }
}
