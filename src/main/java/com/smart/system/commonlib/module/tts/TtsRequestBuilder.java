package com.smart.system.commonlib.module.tts;

/**
 * A speech request: what is spoken is the content registered for its region (TtsManager.setSpeakContent).
 * Its scene, focus request and statistics are accepted; nothing here acts on them.
 */
public class TtsRequestBuilder {
    private String regionId;
    private boolean interruptOthers;
    private String requestId;

    public static TtsRequestBuilder create() {
        return new TtsRequestBuilder();
    }

    /**
     * Must match a region given to TtsManager.setSpeakContent, or speak returns null.
     */
    public TtsRequestBuilder setRegionId(String regionId) {
        this.regionId = regionId;
        return this;
    }

    public TtsRequestBuilder setScene(String scene) {
        return this;
    }

    /**
     * True flushes the engine's queue and finishes every other pending task as interrupted.
     */
    public TtsRequestBuilder setInterruptOthers(boolean interruptOthers) {
        this.interruptOthers = interruptOthers;
        return this;
    }

    /**
     * Optional; without one TtsManager makes one. Reusing an active id replaces that task.
     */
    public TtsRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public TtsRequestBuilder setRequestFocus(boolean requestFocus) {
        return this;
    }

    public TtsRequestBuilder setStatsParams(StatsParams statsParams) {
        return this;
    }

    public String getRegionId() {
        return regionId;
    }

    public boolean isInterruptOthers() {
        return interruptOthers;
    }

    public String getRequestId() {
        return requestId;
    }
}
