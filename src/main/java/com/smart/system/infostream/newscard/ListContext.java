package com.smart.system.infostream.newscard;

/** Which list request an item came in: its ids and page, for the item's reports. */
public class ListContext {
    private final String requestId;
    private final String traceId;
    private final int page;

    public ListContext(String requestId, String traceId, int page) {
        this.requestId = requestId;
        this.traceId = traceId;
        this.page = page;
    }

    @Override
    public String toString() {
        // For example, ListContext{r1, t1, page 2}. A null id prints as null.
        return "ListContext{" + requestId + ", " + traceId + ", page " + page + '}';
    }
}
