// Stand-in for Baidu's closed ad SDK (not served): what the network answers to a bid result.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean success, String message, HashMap<String, Object> result);
}
