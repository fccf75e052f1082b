package com.smart.system.infostream.data;

/** The info stream's data: the channel list and the remote config. */
public class InfoDataModel {
    /**
     * One of each per process, so every caller shares the same cached data.
     */
    private static final ChannelModel CHANNEL_MODEL = new ChannelModel();
    private static final ConfigModel CONFIG_MODEL = new ConfigModel();

    public static ChannelModel getChannelModel() {
        return CHANNEL_MODEL;
    }

    public static ConfigModel getConfigModel() {
        return CONFIG_MODEL;
    }
}
