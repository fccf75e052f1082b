/*
 * Sends statistics to the SDK's server. uploadLog posts on the caller's thread and reports
 * success, while uploadBidding queues a post on the shared one-thread pool and only logs failure.
 */
package com.smart.system.advertisement.common.network;

import android.content.Context;

import com.smart.system.advertisement.JJAdManager;
import com.smart.system.advertisement.R;
import com.smart.system.advertisement.common.network.request.RequestApi;
import com.smart.system.advertisement.common.network.service.LogUploadPostService;
import com.smart.system.advertisement.common.thread.NotImmediateWorkerPool;
import com.smart.system.advertisement.common.thread.Worker;
import com.smart.system.advertisement.debug.DebugLogUtil;

/**
 * Uploads of the SDK's statistics to its server.
 */
public final class InternetManager {
    private static final String TAG = "InternetManager";

    /**
     * Posts one batch of stored statistics; true when the server took it.
     */
    public static boolean uploadLog(String json) throws NetException {
        Boolean result = new LogUploadPostService(JJAdManager.getInstance().getApplicationContext()).postData(json);
        // A null result counts as failure; a NetException from the post reaches the caller
        // instead.
        return result != null && result;
    }

    /**
     * Posts one bidding, click or adapter-response log in the background.
     */
    public static void uploadBidding(final String json) {
        // The pool has one thread, so these posts run one after another, behind any other queued
        // work.
        NotImmediateWorkerPool.getInstance().execute(new Worker() {
            @Override
            protected void runTask() {
                Context context = JJAdManager.getInstance().getApplicationContext();
                try {
                    // Null params, so the URL carries no query; the JSON goes as the body.
                    RequestApi.getInstance(context).requestPost(MakeUrlHelper.makeUrl(context,
                            context.getString(R.string.smart_ads_api_bidding_path), null), json);
                } catch (NetException e) {
                    // Not retried; runtime exceptions escape this catch and are logged by
                    // Worker.run.
                    DebugLogUtil.e(TAG, "uploadBidding failed: " + e);
                }
            }
        });
    }
}
