package com.smart.system.commonlib.module.tts;

/** What a speech request reports with its statistics: how it was started or stopped. */
public class StatsParams {
    private String action;
    private boolean auto;

    /**
     * New instance each call. TtsManager.stop and TtsRequestBuilder accept it without reading it.
     */
    public static StatsParams create() {
        return new StatsParams();
    }

    public StatsParams setAction(String action) {
        this.action = action;
        return this;
    }

    public StatsParams setAuto(boolean auto) {
        this.auto = auto;
        return this;
    }

    public String getAction() {
        return action;
    }

    public boolean isAuto() {
        return auto;
    }
}
