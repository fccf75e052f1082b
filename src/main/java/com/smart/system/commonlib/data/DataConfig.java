package com.smart.system.commonlib.data;

/**
 * Holds only the source enum; DataManager starts on ONLINE.
 */
public class DataConfig {

    /** Which commonlib server the data comes from: the online one or the test one. */
    public enum DataSource2 {
        ONLINE, TEST
    }
}
