/*
 * Saves the channel list as JSON in one file under the app's files directory and reads it back,
 * through one shared instance that is created lazily. Both methods synchronize on that instance,
 * so a read never overlaps a write. Errors are logged and swallowed: a missing or unparsable file
 * reads as an empty list, and a failed write is only logged.
 */
package com.smart.system.infostream.newspagercard.cache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.MultiChannel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class InfoStreamChannelCache {

	private static final String TAG = "InfoStream_InfoStreamChannelCache";

	private static final String CHANNEL_CACHE_FILE_NAME = "infostreamchannels";

	public static InfoStreamChannelCache getInstance() {
		return SingletonHolder.sInstance;
	}

	/**
	 * The JVM initializes this holder class only on the first getInstance call, and only once.
	 */
	private static class SingletonHolder {
		private static InfoStreamChannelCache sInstance = new InfoStreamChannelCache();
	}

	private InfoStreamChannelCache() {
	}

	private File file() {
		return new File(SmartInfoStream.getAppCtx().getFilesDir(), CHANNEL_CACHE_FILE_NAME);
	}

	/**
	 * Returns a new list, the one last saved (empty when none), so callers may modify the result
	 * freely.
	 */
	public synchronized ArrayList<MultiChannel> getCachedChannels() {
		try {
			ArrayList<MultiChannel> channels = new Gson().fromJson(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8),
					new TypeToken<ArrayList<MultiChannel>>() {}.getType());
			// Gson returns null for an empty file, or for a saved "null" after
			// setCachedChannels(null), so that case also falls through to an empty list.
			if (channels != null) {
				return channels;
			}
		} catch (Exception e) {
			DebugLogUtil.d(TAG, "getCachedChannels: %s", e);
		}
		return new ArrayList<MultiChannel>();
	}

	public synchronized void setCachedChannels(List<MultiChannel> channels) {
		try {
			Files.write(file().toPath(), new Gson().toJson(channels).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			DebugLogUtil.d(TAG, "setCachedChannels: %s", e);
		}
	}

}
