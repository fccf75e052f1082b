package com.smart.system.commonlib.analysis;

/** An event's parameters, each kept as text, as in the app's DataMap; put calls chain. */
public class DataMap extends com.smart.app.zhangtu.largeFontLookWorld.analysis.DataMap {

    public static DataMap create() {
        return new DataMap();
    }

    /**
     * Each put returns this same map, so calls chain. append stores the value as text.
     */
    public DataMap putString(String key, String value) {
        append(key, value);
        return this;
    }

    public DataMap putInt(String key, int value) {
        append(key, value);
        return this;
    }

    public DataMap putBoolean(String key, boolean value) {
        append(key, value);
        return this;
    }
}
