package com.smart.system.commonlib.widget;

import android.view.View;

import java.util.Map;

/** What a list's rows report: a click on a row, or a named event of the row. */
public class OnRvItemEventListenerAdapter {

    /**
     * Empty defaults, so a listener overrides only the events it needs.
     */
    public void onItemClick(View view, Object data, int id, int position, Map<String, Object> extras) {
    }

    public void onCustomEvent(String event, View view, Object data, int position, int subPosition, Map<String, Object> extras) {
    }
}
