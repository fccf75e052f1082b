/*
 * Shares one channel cache through getInstance; both cache methods lock that instance, so calls
 * from different threads run one at a time.
 */
package gg.gg.gg.lflw.gg.a.infostream.newspagercard.cache;

import gg.gg.gg.lflw.gg.a.infostream.entity.MultiChannel;

import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {
	private static final String TAG = "InfoStream_InfoStreamChannelCache";

	private InfoStreamChannelCache() {

	}

	private static class SingletonHolder {
		/**
		 * Built once, when getInstance first loads this holder class.
		 */
		private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
	}

	public static InfoStreamChannelCache getInstance() {
		return SingletonHolder.sInstance;
	}
	
	public synchronized ArrayList<MultiChannel> getCachedChannels() {
		// Each call returns a new list, so callers may change it without affecting others.
		ArrayList<MultiChannel> list = new ArrayList<MultiChannel>();
		return list;
	}

	public synchronized void setCachedChannels(List<MultiChannel> data) {
	}

	private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";
}
