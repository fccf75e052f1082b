package com.smart.system.commonlib;

/** An event's data map under the name the info stream uses. */
public class DataMap extends com.smart.system.commonlib.analysis.DataMap {

    /**
     * A fresh, empty map of this type rather than the analysis package's.
     */
    public static DataMap create() {
        return new DataMap();
    }
}
