package h3;

import com.smart.system.commonlib.module.tts.StatsParams;

/** A speech request: what is spoken is the content registered for its region (TtsManager.setSpeakContent). */
public class TtsRequestBuilder {
    private String regionId;
    private String scene;
    private boolean interruptOthers;
    private String requestId;
    private boolean requestFocus;
    private StatsParams statsParams;

    public static TtsRequestBuilder create() {
        return new TtsRequestBuilder();
    }

    public TtsRequestBuilder setRegionId(String regionId) {
        this.regionId = regionId;
        return this;
    }

    public TtsRequestBuilder setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public TtsRequestBuilder setInterruptOthers(boolean interruptOthers) {
        this.interruptOthers = interruptOthers;
        return this;
    }

    public TtsRequestBuilder setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public TtsRequestBuilder setRequestFocus(boolean requestFocus) {
        this.requestFocus = requestFocus;
        return this;
    }

    public TtsRequestBuilder setStatsParams(StatsParams statsParams) {
        this.statsParams = statsParams;
        return this;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getScene() {
        return scene;
    }

    public boolean isInterruptOthers() {
        return interruptOthers;
    }

    public String getRequestId() {
        return requestId;
    }

    public boolean isRequestFocus() {
        return requestFocus;
    }

    public StatsParams getStatsParams() {
        return statsParams;
    }
}
