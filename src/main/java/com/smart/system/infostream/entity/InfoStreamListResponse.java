package com.smart.system.infostream.entity;

import androidx.annotation.Keep;

import java.util.List;

/** One page of a channel's news list. */
@Keep
public class InfoStreamListResponse {
    public int code;
    private int page;
    private boolean hasMore;
    private List<InfoStreamNewsBean> data;

    public boolean isSuccessful() {
        return code == 0 && data != null;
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
}
