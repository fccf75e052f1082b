package h3;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;

import com.smart.system.commonlib.ThreadUtils;
import com.smart.system.commonlib.module.tts.OnTTSProgressListenerAdapter;
import com.smart.system.commonlib.module.tts.StatsParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Speaks requests through the platform's text-to-speech. A request names its region; the text is
 * the content registered for that region by whoever shows its weather.
 */
public class TtsManager {
    private static final TtsManager INSTANCE = new TtsManager();

    private final Map<String, String> contents = new HashMap<>();
    private final Map<String, TtsTask> tasks = new HashMap<>();
    private TextToSpeech tts;
    private boolean ready;
    private TtsTask pending;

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
        String requestId = request.getRequestId() != null ? request.getRequestId() : String.valueOf(System.nanoTime());
        TtsTask task = new TtsTask(requestId, text, request, listener);
        if (request.isInterruptOthers()) {
            for (TtsTask other : tasks.values().toArray(new TtsTask[0])) {
                finish(other.getRequestId(), true);
            }
        }
        tasks.put(requestId, task);
        if (tts == null) {
            tts = new TextToSpeech(context.getApplicationContext(), status -> {
                ready = status == TextToSpeech.SUCCESS;
                if (pending != null) {
                    TtsTask first = pending;
                    pending = null;
                    start(first);
                }
            });
            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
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
        if (ready) {
            start(task);
        } else {
            pending = task;
        }
        return requestId;
    }

    private void start(TtsTask task) {
        if (!ready) {
            fail(task.getRequestId(), TextToSpeech.ERROR_NOT_INSTALLED_YET);
            return;
        }
        int queue = task.getRequest().isInterruptOthers() ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD;
        if (tts.speak(task.getText(), queue, new Bundle(), task.getRequestId()) != TextToSpeech.SUCCESS) {
            fail(task.getRequestId(), TextToSpeech.ERROR);
        }
    }

    public void stop(String requestId, StatsParams statsParams) {
        if (tasks.containsKey(requestId) && tts != null) {
            tts.stop();
        }
        finish(requestId, true);
    }

    private void finish(String requestId, boolean interrupted) {
        TtsTask task = tasks.remove(requestId);
        if (pending == task) {
            pending = null;
        }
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
