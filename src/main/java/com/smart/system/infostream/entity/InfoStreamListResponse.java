package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import java.util.List;

/**
 * One page of news (a channel's list, a card's extra videos or the video pager's next videos);
 * the pager's page carries its ciphertext and the key it opens with.
 */
@Keep
public class InfoStreamListResponse {
    public int code;
    private int page;
    private boolean hasMore;
    private List<InfoStreamNewsBean> data;
    private String requestId;
    private String traceId;
    private String secretKey;
    private String ciphertext;

    /**
     * Success needs both a zero code and a list; an empty list still counts.
     */
    public boolean isSuccessful() {
        return code == 0 && data != null;
    }

    /**
     * The same test as isSuccessful, under the other name.
     */
    public boolean isSuccess() {
        return isSuccessful();
    }

    public int getPage() {
        return page;
    }

    public boolean hasMore() {
        return hasMore;
    }

    public List<InfoStreamNewsBean> getData() {
        return data;
    }

    /**
     * The same list as getData.
     */
    public List<InfoStreamNewsBean> getItems() {
        return data;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getCiphertext() {
        return ciphertext;
    }
}
