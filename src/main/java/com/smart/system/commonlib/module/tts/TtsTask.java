/*
 * Holds one request's id, the text spoken for it, the builder it came from and its progress
 * listener; each is fixed at construction.
 */
package com.smart.system.commonlib.module.tts;

/** One speech request being spoken. */
public class TtsTask {
    private final String requestId;
    private final String text;
    private final TtsRequestBuilder request;
    /**
     * Package-private with no getter, so only code in this package reads it.
     */
    final OnTTSProgressListenerAdapter listener;

    TtsTask(String requestId, String text, TtsRequestBuilder request, OnTTSProgressListenerAdapter listener) {
        this.requestId = requestId;
        this.text = text;
        this.request = request;
        this.listener = listener;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getText() {
        return text;
    }

    public TtsRequestBuilder getRequest() {
        return request;
    }
}
