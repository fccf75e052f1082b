package hh.hh.hh.lflw.hh.a.infostream.newspagercard.cache;

import hh.hh.hh.lflw.hh.a.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {

	private static final String TAG = "InfoStream_InfoStreamChannelCache";

	private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

	/**
	 * The holder class is loaded on the first call, so the single instance is created then, once,
	 * under the JVM's class-initialization locking.
	 */
	public static InfoStreamChannelCache getInstance() {
		return SingletonHolder.sInstance;
	}

	private static class SingletonHolder {
		private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
	}

	private InfoStreamChannelCache() {
	}

	/**
	 * Always returns a new, empty list, so callers may modify the result freely.
	 */
	public synchronized ArrayList<MultiChannel> getCachedChannels() {
		return new ArrayList<MultiChannel>();
	}

	public synchronized void setCachedChannels(List<MultiChannel> channels) {

	}

}
