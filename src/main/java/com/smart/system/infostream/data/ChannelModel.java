package com.smart.system.infostream.data;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;

import com.smart.system.infostream.network.InfoStreamChannelGetService;

/** The channel list from the server: the last one fetched in this process. */
public class ChannelModel {
    private static final String TAG = "ChannelModel";
    /**
     * Written on a worker thread and read from others. A failed fetch leaves the last good list in
     * place.
     */
    private volatile InfoStreamChannelResponse channelsBean;

    @Nullable
    public InfoStreamChannelResponse getChannelsBean() {
        return channelsBean;
    }

    /** Fetches the list off the main thread; the callback gets it on the main thread, or null. */
    public void fetch(Callback2<InfoStreamChannelResponse> callback) {
        // Each call starts its own request, and nothing stops two from overlapping.
        ThreadUtils.execute(() -> {
            InfoStreamChannelResponse response = null;
            try {
                response = new InfoStreamChannelGetService(SmartInfoStream.getAppCtx()).getData();
                channelsBean = response;
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "fetch failed: %s", e);
            }
            // A final copy is needed for the lambda to capture. On failure it is null.
            InfoStreamChannelResponse result = response;
            ThreadUtils.post(() -> callback.call(result));
        });
    }
}
