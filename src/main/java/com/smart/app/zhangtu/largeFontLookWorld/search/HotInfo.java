/*
 * Gson- and Parcel-mapped record of one hot search entry holding its click count, label, link and
 * title. The fields are read from the JSON keys click_cnt, label, link and title, and the record
 * can also be written to and rebuilt from a Parcel.
 */
package com.smart.app.zhangtu.largeFontLookWorld.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class HotInfo implements Parcelable {
    public static final String LABEL_HOT = "hot";           //热门
    public static final String LABEL_NEW = "new";           //最新
    public static final String LABEL_EXPLODE = "explode";   //爆品

    @Expose
    @SerializedName("click_cnt")
    int clickCnt;  //点击量
    @Expose
    @SerializedName("label")
    String label; //热门 最新 爆款 无标签
    @Expose
    @SerializedName("link")
    String link;  //点击的url
    @Expose
    @SerializedName("title")
    String title;

    public HotInfo() {
    }

    public int getClickCnt() {
        return clickCnt;
    }

    public String getLabel() {
        return label;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public void setClickCnt(int clickCnt) {
        this.clickCnt = clickCnt;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order; adding a field means changing both in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.clickCnt);
        dest.writeString(this.label);
        dest.writeString(this.link);
        dest.writeString(this.title);
    }

    protected HotInfo(Parcel in) {
        this.clickCnt = in.readInt();
        this.label = in.readString();
        this.link = in.readString();
        this.title = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<HotInfo> CREATOR = new Parcelable.Creator<HotInfo>() {
        @Override
        public HotInfo createFromParcel(Parcel source) {
            return new HotInfo(source);
        }

        @Override
        public HotInfo[] newArray(int size) {
            return new HotInfo[size];
        }
    };
}
