/*
 * Holds one search-box suggestion word. Gson fills the id, text, link and the two event-reporting
 * URLs from JSON. The input word, the highlighted spannable and the two reported flags are set
 * only on the client, for display and reporting. Only fields marked with Expose and a
 * SerializedName key are read from JSON; the others keep their defaults until a setter is called.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search;

import android.support.annotation.Keep;
import android.text.SpannableStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 搜索框实词
 */
@Keep
public class SugWord {
    @Expose
    @SerializedName(value = "id")
    private String id;//id

    @Expose
    @SerializedName(value = "text")
    private String text;//实词text

    @Expose
    @SerializedName(value = "link")
    private String link;//链接

    @Expose
    @SerializedName(value = "show_event_url")
    private String showEventUrl;//曝光上报链接

    @Expose
    @SerializedName(value = "click_event_url")
    private String clickEventUrl;//点击上报链接

    /**
     * Not annotated, so Gson leaves it null; it holds the typed string only after setInputWord is
     * called.
     */
    private String inputWord;//输入字串
    private SpannableStringBuilder spannable;//输入字串包含实词with color
    /**
     * Both flags start false for each instance. The setters let a caller mark the exposure or
     * click URL as already reported, so one object can keep track of whether it was reported.
     */
    private boolean hasReportedExp = false;
    private boolean hasReportedClick = false;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getShowEventUrl() {
        return showEventUrl;
    }

    public String getClickEventUrl() {
        return clickEventUrl;
    }


    public boolean hasReportedExp() {
        return hasReportedExp;
    }

    public void setHasReportedExp(boolean hasReportedExp) {
        this.hasReportedExp = hasReportedExp;
    }

    public boolean hasReportedClick() {
        return hasReportedClick;
    }

    public void setHasReportedClick(boolean hasReportedClick) {
        this.hasReportedClick = hasReportedClick;
    }

    public SpannableStringBuilder getSpannable() {
        return spannable;
    }

    public void setSpannable(SpannableStringBuilder spannable) {
        this.spannable = spannable;
    }

    public String getInputWord() {
        return inputWord;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    /**
     * Lists only the five JSON-mapped fields; the input word, the spannable and the two flags are
     * left out.
     */
    @Override
    public String toString() {
        return "SugWord{" +
                "id='" + id + '\'' +
                ", text='" + text + '\'' +
                ", link='" + link + '\'' +
                ", showEventUrl='" + showEventUrl + '\'' +
                ", clickEventUrl='" + clickEventUrl + '\'' +
                '}';
    }
}
