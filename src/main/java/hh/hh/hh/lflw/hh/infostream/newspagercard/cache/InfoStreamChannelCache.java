/*
 * Gives one shared channel cache through getInstance; its synchronized read hands back a new empty
 * list and its write keeps nothing.
 */
package hh.hh.hh.lflw.hh.infostream.newspagercard.cache;

import hh.hh.hh.lflw.hh.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {
    private static final String TAG = "InfoStream_InfoStreamChannelCache";
    private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";
    private InfoStreamChannelCache() {
    }
    /**
     * The JVM initializes this holder only on the first getInstance call, so the instance is
     * created lazily and once.
     */
    private static class SingletonHolder{
        private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
    }
    public static InfoStreamChannelCache getInstance(){
        return SingletonHolder.sInstance;
    }

    // Always returns an empty list; channels are not persisted.
    public synchronized ArrayList<MultiChannel> getCachedChannels() {
        // A new list per call lets each caller modify its result without affecting others.
        ArrayList<MultiChannel> channels = new ArrayList<MultiChannel>();
        return channels;
    }

    // No-op: channels are not persisted.
    public synchronized void setCachedChannels(List<MultiChannel> channels) {
    }

}
