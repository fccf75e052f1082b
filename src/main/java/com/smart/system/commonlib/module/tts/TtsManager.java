/*
 * Speaks region texts through the platform text-to-speech engine. setSpeakContent stores the text
 * for each region, and speak looks that text up and turns the request into a task keyed by its
 * request id. speak creates the engine on first use; until the engine reports ready, tasks wait in
 * the map, and the init callback then starts them. Engine progress callbacks are posted through
 * ThreadUtils. A task leaves the map only through finish or fail, each of which calls its
 * listener.
 */
package com.smart.system.commonlib.module.tts;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.smart.system.commonlib.ThreadUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Speaks requests through the platform's text-to-speech. A request names its region; the text is
 * the content registered for that region by whoever shows its weather.
 */
public class TtsManager {
    private static final TtsManager INSTANCE = new TtsManager();

    /**
     * Maps a region id to the text to speak for it; a later setSpeakContent for the same region
     * replaces the text.
     */
    private final Map<String, String> contents = new HashMap<>();
    /**
     * Holds the live tasks keyed by request id. Insertion order lets the init callback start
     * waiting tasks in the order they arrived.
     */
    private final Map<String, TtsTask> tasks = new LinkedHashMap<>();
    private TextToSpeech tts;
    /**
     * Set by the init callback; start refuses to speak while it is false.
     */
    private boolean ready;
    private boolean initFailed;

    public static TtsManager getInstance() {
        return INSTANCE;
    }

    public void setSpeakContent(String regionId, String text) {
        contents.put(regionId, text);
    }

    /** Starts speaking the region's content; null when there is nothing to speak. */
    public String speak(Context context, TtsRequestBuilder request, OnTTSProgressListenerAdapter listener) {
        String text = contents.get(request.getRegionId());
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // With no request id given, the current nanoTime is used as the id, so the caller learns
        // it from the return value.
        String requestId = request.getRequestId() != null ? request.getRequestId() : String.valueOf(System.nanoTime());
        TtsTask task = new TtsTask(requestId, text, request, listener);
        if (request.isInterruptOthers()) {
            // Iterates over a copy of the tasks because finish removes entries from the map while
            // the loop runs.
            for (TtsTask other : tasks.values().toArray(new TtsTask[0])) {
                finish(other.getRequestId(), true);
            }
        }
        tasks.put(requestId, task);
        // An engine whose init failed is shut down here so that a fresh one is built just below.
        if (tts != null && initFailed) {
            tts.shutdown();
            tts = null;
        }
        if (tts == null) {
            initFailed = false;
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                // With no engine the platform calls this inside the constructor, before tts is set,
                // so a failed engine is dropped by the next request.
                initFailed = !ready;
                // When init failed, start finds ready false and fails each waiting task with
                // ERROR_NOT_INSTALLED_YET.
                for (TtsTask waiting : tasks.values().toArray(new TtsTask[0])) {
                    start(waiting);
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    // Engine callbacks come from the engine, so their work is posted through
                    // ThreadUtils before the task map is touched.
                    ThreadUtils.post(() -> {
                        TtsTask t = tasks.get(utteranceId);
                        if (t != null && t.listener != null) {
                            t.listener.onStart(t);
                        }
                    });
                }

                @Override
                public void onDone(String utteranceId) {
                    ThreadUtils.post(() -> finish(utteranceId, false));
                }

                @Override
                public void onError(String utteranceId) {
                    ThreadUtils.post(() -> fail(utteranceId, TextToSpeech.ERROR));
                }
            });
        }
        // Until the engine is ready, the task waits in tasks and starts when it is.
        if (ready) {
            start(task);
        }
        // A request that already failed is not queued.
        return tasks.containsKey(requestId) ? requestId : null;
    }

    private void start(TtsTask task) {
        if (!ready) {
            fail(task.getRequestId(), TextToSpeech.ERROR_NOT_INSTALLED_YET);
            return;
        }
        // An interrupting request flushes whatever the engine has queued; any other request is
        // spoken after it.
        int queue = task.getRequest().isInterruptOthers() ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        // If the engine rejects the utterance, the task is removed at once and its listener
        // receives ERROR.
        if (tts.speak(task.getText(), queue, new Bundle(), task.getRequestId()) != TextToSpeech.SUCCESS) {
            fail(task.getRequestId(), TextToSpeech.ERROR);
        }
    }

    public void stop(String requestId, StatsParams statsParams) {
        // tts.stop halts all speech, so it is called only when this request is still live. finish
        // still runs, and for an unknown id it does nothing.
        if (tasks.containsKey(requestId) && tts != null) {
            tts.stop();
        }
        finish(requestId, true);
    }

    private void finish(String requestId, boolean interrupted) {
        // Removing the task before notifying means a later onDone or onError for the same id finds
        // nothing, so the listener hears only once.
        TtsTask task = tasks.remove(requestId);
        if (task != null && task.listener != null) {
            task.listener.onDone(task, interrupted);
        }
    }

    private void fail(String requestId, int errorCode) {
        TtsTask task = tasks.remove(requestId);
        if (task != null && task.listener != null) {
            task.listener.onError(task, errorCode);
        }
    }
}
