package com.smart.system.commonlib.module.tts;

import androidx.annotation.NonNull;

/** The progress of one speech request, on the main thread; override what is needed. */
public class OnTTSProgressListenerAdapter {

    public void onStart(@NonNull TtsTask task) {
    }

    /**
     * interrupt is true when stopped or cut off, false when spoken through.
     */
    public void onDone(@NonNull TtsTask task, boolean interrupt) {
    }

    public void onError(@NonNull TtsTask task, int errorCode) {
    }
}
