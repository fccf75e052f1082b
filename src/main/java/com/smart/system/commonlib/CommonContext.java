/*
 * Keeps process-wide static state: init sets the application context and the channel, and a shared
 * Config checks for debug folders by asking a LogFolder whether it exists. Until init runs,
 * getContext and getChannel return null.
 */
package com.smart.system.commonlib;

import android.content.Context;

/**
 * The library's global context: the application, its channel and the debug configuration.
 */
public final class CommonContext {
    private static Context sContext;
    private static final ChannelManager sChannelManager = new ChannelManager();
    private static final Config sConfig = new Config();

    public static void init(Context context, String channel) {
        // Storing only the application context means an Activity passed to init is not held for
        // the life of the process.
        sContext = context.getApplicationContext();
        sChannelManager.channel = channel;
    }

    public static Context getContext() {
        return sContext;
    }

    public static ChannelManager getChannelManager() {
        return sChannelManager;
    }

    public static Config getConfig() {
        return sConfig;
    }

    public static final class ChannelManager {
        private String channel;

        public String getChannel() {
            return channel;
        }
    }

    public static final class Config {
        public boolean isDebugFolderExists(LogFolder folder) {
            return folder.exists();
        }
    }
}
