package com.smart.app.zhangtu.largeFontLookWorld.analysis.uploadactive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One kept activation record: the day tried, the app version, and 0 untried, 1 done, -1 failed or running. */
public class UploadRecord {
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("versionCode")
    public int versionCode;
    @Expose
    @SerializedName("status")
    public long status;

    public UploadRecord() {
    }

    public UploadRecord(String date, int versionCode, long status) {
        this.date = date;
        this.versionCode = versionCode;
        this.status = status;
    }

    @Override
    public String toString() {
        return "UploadRecord{date='" + date + "', versionCode=" + versionCode + ", status=" + status + '}';
    }
}
