/*
 * Holds a page name and an index for NewsPresenter's reports, set in a chain.
 */
package com.smart.system.infostream.newscard.presenter;

import android.content.Context;

/** Where a reported item was: its page and its index there. */
public class ReportBuilder {
    private String page;
    private String index;

    /**
     * The context is not kept; each call returns a new, empty builder.
     */
    public static ReportBuilder create(Context context) {
        return new ReportBuilder();
    }

    public ReportBuilder setPage(String page) {
        this.page = page;
        return this;
    }

    public ReportBuilder setIndex(String index) {
        this.index = index;
        return this;
    }

    public String getPage() {
        return page;
    }

    public int getIndex() {
        // An unset index reads as -1; a non-numeric one throws NumberFormatException here when
        // read, not when it is set.
        return index == null ? -1 : Integer.parseInt(index);
    }
}
