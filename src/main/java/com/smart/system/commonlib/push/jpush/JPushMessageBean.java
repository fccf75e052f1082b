package com.smart.system.commonlib.push.jpush;

import android.text.TextUtils;

import com.smart.system.commonlib.DateUtils;
import com.smart.system.commonlib.push.PushMessage;

import java.util.Date;

/**
 * One timed notification from the push server: its text, its ids, the window in which it is shown
 * ("yyyy-MM-dd HH:mm"; none means any time) and, from PushMessage, what a tap opens.
 */
public class JPushMessageBean extends PushMessage {

    private String messageId;
    private String pushId;
    private String title;
    private String content;
    private String startTime;
    private String endTime;
    private String batchId;
    private String timeId;
    /**
     * PushMessageStore.updateMessages carries this over when the same messageId comes back.
     */
    private boolean sent;
    /**
     * Being transient, this is left out of Java and Gson serialization, so it is lost when the
     * message is stored or put in an intent.
     */
    private transient Runnable sendNotificationRunnable;

    public String getMessageId() {
        return messageId;
    }

    public String getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getStartTimeMillis() {
        return toMillis(startTime);
    }

    public long getEndTimeMillis() {
        return toMillis(endTime);
    }

    private static long toMillis(String time) {
        Date date = TextUtils.isEmpty(time) ? null : DateUtils.parseDate(DateUtils.DATE_MINUTE_FORMAT.get(), time);
        // An empty or unreadable time gives 0.
        return date == null ? 0 : date.getTime();
    }

    /** A title, and a window whose start is not after its end. */
    public boolean isValid() {
        // Since a missing time is 0, a missing start passes with any end, while a start with no
        // end fails.
        return !TextUtils.isEmpty(title) && getStartTimeMillis() <= getEndTimeMillis();
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public boolean isSent() {
        return sent;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public Runnable getSendNotificationRunnable() {
        return sendNotificationRunnable;
    }

    public void setSendNotificationRunnable(Runnable sendNotificationRunnable) {
        this.sendNotificationRunnable = sendNotificationRunnable;
    }
}
