package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

/** The config request's reply; a default one (all off) stands until the first reply. */
@Keep
public class InfoStreamConfigResponse {
    private int code;
    /**
     * Starts non-null; Gson replaces it only when the reply carries a data field.
     */
    private InfoStreamConfigBean data = new InfoStreamConfigBean();

    public int getCode() {
        return code;
    }

    public InfoStreamConfigBean getData() {
        return data;
    }
}
