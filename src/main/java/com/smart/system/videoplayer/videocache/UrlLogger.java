/*
 * Counts the requests made for one url and keeps every request time, newest first.
 */
package com.smart.system.videoplayer.videocache;

import com.smart.system.commonlib.ListUtils;

import java.util.ArrayList;

public class UrlLogger {

    public UrlLogger(String url) {

    }

    private int reqCount = 0;

    private ArrayList<Long> mReqTimes = new ArrayList<>(); //最新的请求排在前面

    /**
     * Inserting at index 0 keeps newest first: after increaseCount(5) then increaseCount(9) the
     * list is [9, 5] and reqCount is 2, equal to the list size.
     */
    public void increaseCount(long reqTimes) {
        mReqTimes.add(0, reqTimes);
        reqCount++;
    }

    public int getReqCount() {
        return reqCount;
    }

    public Long getUrlRequestTime(int index) {
        return ListUtils.get(mReqTimes, index);
    }

    @Override
    public String toString() {
        return "UrlLogger{" +
                "reqCount=" + reqCount +
                ", mReqTimes=" + mReqTimes +
                '}';
    }
}
