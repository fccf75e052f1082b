/*
 * Keeps in-memory diagnostic logs as a single shared instance reached through getInstance. print
 * stamps each message with time, pid, tid, thread name and tag, then files it under its page url,
 * or in an ungrouped list when the url is empty; getLogs returns one page's lines followed by the
 * ungrouped ones. addUrlLogger separately records request times per url in an access-ordered map
 * capped at MAX_SIZE entries. mLock guards that map and LOCK_LOG guards both log stores, so
 * request bookkeeping and logging never wait on each other.
 */
package com.smart.system.videoplayer.videocache;

import android.text.TextUtils;
import android.util.Log;

import com.smart.system.commonlib.DebugLog;

import com.smart.system.commonlib.ListUtils;
import com.smart.system.infostream.InfoStreamManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpUrlLogger {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd HH:mm:ss.SSS", Locale.UK);
    private static final ThreadLocal<Date> DATE = new ThreadLocal<Date>() {

        @Override
        protected Date initialValue() {
            return new Date();
        }
    };

    private static final int MAX_SIZE = 50;


    private final Object mLock = new Object();

    private final Object LOCK_LOG = new Object();

    /**
     * Lines printed without a url; getLogs appends them to every page's result.
     */
    private FixedSizeList<String> mUngroupedLogs = new FixedSizeList<>(MAX_SIZE);

    /**
     * With accessOrder true, both get and put move a key to the newest end, so the entry dropped
     * once size passes MAX_SIZE is the least recently touched url, not the first inserted.
     */
    private final Map<String, UrlLogger> mUrlLoggers  = new LinkedHashMap<String, UrlLogger>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, UrlLogger> eldest) {
            return size() > MAX_SIZE;
        }
    };

    //当把网页地址当做key时, LinkedHashMap 实际上是一个按照访问顺序排列的LRUMap
    private final LinkedHashMap<String, List<String>> mUrlToLogs = new LinkedHashMap<String, List<String>>(4, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, List<String>> eldest) {
            //只保留最近的4个页面访问
            return size() > 4;
        }
    };

    /**
     * Worked example of the access order: after urls 0 to 19 are added, touching 15 and then 18
     * moves them to the end, so the log lists 0-14, 16, 17, 19, 15, 18; with only 20 entries
     * nothing is evicted.
     */
    public static void test(String[] args) {

        HttpUrlLogger httpUrlLogger = new HttpUrlLogger();

        for (int i = 0;  i < 20; i++) {
            httpUrlLogger.addUrlLogger("http://www.baidu.com" + i, i);
        }

        httpUrlLogger.addUrlLogger("http://www.baidu.com" + 15, 40);
        httpUrlLogger.addUrlLogger("http://www.baidu.com" + 18, 30);

        for (Map.Entry<String, UrlLogger> entry : httpUrlLogger.mUrlLoggers.entrySet()) {
            String key = entry.getKey();
            UrlLogger value = entry.getValue();

            DebugLog.log("loguser", "Key: " + key + ", " + "Value: " + value);
        }
    }

    private HttpUrlLogger() {
    }

    /**
     * The JVM initializes Holder on the first getInstance call, so the one instance is built
     * lazily and only once.
     */
    private static class Holder {
        private static HttpUrlLogger INSTANCE = new HttpUrlLogger();
    }

    public static HttpUrlLogger getInstance() {
        return Holder.INSTANCE;
    }

    public static boolean isLogEnabled() {
        //开启日志记录
        return InfoStreamManager.getInstance().isLogEnabled();
    }

    /**
     * Reuses the entry for a url or creates one, then records reqTime as its newest request; the
     * get also refreshes the url's place in the access order.
     */
    public UrlLogger addUrlLogger(String url, long reqTime) {
        synchronized (mLock) {
            UrlLogger urlLogger = mUrlLoggers.get(url);
            if (urlLogger == null) {
                urlLogger = new UrlLogger(url);
                mUrlLoggers.put(url, urlLogger);
            }
            urlLogger.increaseCount(reqTime);
            return urlLogger;
        }
    }

    /**
     * Builds a new list on each call, so callers can keep or change it without touching the stored
     * logs. A url with no group yields only the ungrouped lines, and looking up an existing group
     * makes that page the most recent of the four kept.
     */
    public List<String> getLogs(String url) {
        synchronized (LOCK_LOG) {

            if (Logger.IS_DEBUG) {
                Log.d("loguser", "getLogs url:" + url + ", mUrlToLogs size:" + mUrlToLogs.size() + " mUngroupedLogs size:" + mUngroupedLogs.size());
            }

            if (Logger.IS_DEBUG) {
                for (Map.Entry<String, List<String>> entry : mUrlToLogs.entrySet()) {
                    String key = entry.getKey();
                    List<String> value = entry.getValue();
                    Log.d("loguser","getLogs url:" + key + ", 日志个数:" + value.size());
                }
            }

            List<String> logs = new ArrayList<>();
            List<String> group = mUrlToLogs.get(url);

            if (!ListUtils.isEmpty(group)) {
                logs.addAll(group);
            }

            if (!ListUtils.isEmpty(mUngroupedLogs)) {
                logs.addAll(mUngroupedLogs);
            }

            return logs;
        }
    }

    /**
     * A null message or a missing per-thread Date drops the call; any exception is caught here and
     * shown only in debug builds, so it does not reach the caller.
     */
    public void print(String tag, String url, String message) {

        try {
            Date date = DATE.get();
            if (date == null) {
                return;
            }
            if (message == null) {
                return;
            }
            // Each thread reuses its own Date, so its time must be reset before every format.
            date.setTime(System.currentTimeMillis());
            //时间 pid tid 线程名 tag: 消息
            String log = new StringBuffer().append(dateFormat.format(date))
                    .append(" ")
                    .append(android.os.Process.myPid())
                    .append(" ")
                    .append(android.os.Process.myTid())
                    .append(" ")
                    .append(Thread.currentThread().getName())
                    .append(" ")
                    .append(tag)
                    .append(": ")
                    .append(message)
                    .toString();

            // Only the insertion is under the lock; the text is built before it, so other threads
            // wait less.
            synchronized (LOCK_LOG) {
                if (TextUtils.isEmpty(url)) {
                    //添加日志到未分类中
                    mUngroupedLogs.add(log);
                } else {
                    // The first line for a page creates its group, and putting it evicts the least
                    // recently used page once more than four are held.
                    List<String> group = mUrlToLogs.get(url);
                    if (group == null) {
                        group = new ArrayList<>();
                        mUrlToLogs.put(url, group);
                    }
                    group.add(log);
                }
            }
        } catch (Exception e) {
            if (Logger.IS_DEBUG) {
                Log.d("loguser", "print Exception:" + e);
            }
        }
    }

}
