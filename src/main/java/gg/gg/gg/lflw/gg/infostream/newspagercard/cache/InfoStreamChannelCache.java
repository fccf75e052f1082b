/*
 * Keeps one shared channel holder whose synchronized read and write methods form its whole
 * interface; as shown, reads yield an empty list and writes keep nothing.
 */
package gg.gg.gg.lflw.gg.infostream.newspagercard.cache;

import gg.gg.gg.lflw.gg.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {

    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

    private static final String TAG = "InfoStream_InfoStreamChannelCache";

    /**
     * Singleton implements
     */
    private static class SingletonHolder {
        /**
         * Built when getInstance first touches this holder class, which the JVM initializes once
         * and thread-safely.
         */
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }

    private InfoStreamChannelCache(){
    }

    public static InfoStreamChannelCache getInstance(){
        return SingletonHolder.sInstance;
    }

    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        // A new list on each call, so callers may change it without affecting one another.
        ArrayList<MultiChannel> channels = new ArrayList<>();
        return channels;
    }

    public synchronized void setCachedChannels(List<MultiChannel> channels) {
    }
}
