package com.smart.system.infostream.network;

import java.util.HashMap;
import java.util.Map;

/** The query parameters the info stream's requests share. */
public class Constants {

    /** The video pager's query: the path the user came by, and the channel when one is given. */
    public static Map<String, String> getDrawVideoBaseQuery(String userActionPath, String channelId) {
        // Each call returns a new map, which the caller may change.
        Map<String, String> query = new HashMap<>();
        // A null path is sent as an empty value, so this key is always present. A null channel
        // leaves its key out.
        query.put("userActionPath", userActionPath == null ? "" : userActionPath);
        if (channelId != null) {
            query.put("channelId", channelId);
        }
        return query;
    }
}
