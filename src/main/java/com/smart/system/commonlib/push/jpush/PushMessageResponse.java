package com.smart.system.commonlib.push.jpush;

import java.util.List;

/** The push server's messages for one fetch, under one batch id. */
public class PushMessageResponse {

    private String batchId;
    /**
     * This is null when the server sends no messages field.
     */
    private List<JPushMessageBean> messages;

    public String getBatchId() {
        return batchId;
    }

    public List<JPushMessageBean> getMessages() {
        return messages;
    }
}
