/*
 * Fetches push messages from the server once per configured daily time range, keeps them in a
 * PushMessageStore and turns due messages into notifications. init records the start time,
 * registers the alarm receiver, stores the ranges and runs checkFetchPushMessage and
 * checkSendNotifications; both checks defer themselves while less than a minute has passed since
 * init. checkFetchPushMessage either fetches at once through fetchIfNeeded or arms an AlarmManager
 * alarm plus a ServiceManager task, and both of those later call fetchIfNeeded. A successful fetch
 * records the request time, re-arms the next range and runs checkSendNotifications, which shows
 * messages now or posts delayed SendNotificationRunnables that call sendNotification. These
 * methods share messageStore, fetchingTimeIds and alarmInfo.
 */
package com.smart.system.commonlib.push.jpush;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.analysis.AnalysisErrors;
import com.smart.system.commonlib.analysis.AnalysisReporter;
import com.smart.system.commonlib.bean.LoginInfoBean;
import com.smart.system.commonlib.data.DataManager;
import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.JsonCallback;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.push.NotificationUtils;
import com.smart.system.commonlib.push.PushHelper;
import com.smart.system.commonlib.util.ConnectivityMonitor;
import com.smart.system.commonlib.util.LogUtil;
import com.smart.system.commonlib.util.NetWorkUtils;
import com.smart.system.commonlib.util.timer.ScheduledTask;
import com.smart.system.commonlib.util.timer.ServiceManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * 对接JPush 的管理者
 */
public class JPushManager {
    /**
     * Broadcast action for the fetch alarm; the alarm intent is limited to this package and
     * alarmReceiver filters on this action.
     */
    private static final String ALARM_FETCH_PUSH_MESSAGE = "com.smart.system.push.action.ALARM_FETCH_PUSH_MESSAGE";

    /**
     * 本地存储的消息列表
     */
    private PushMessageStore messageStore = new PushMessageStore();

    /**
     * 正在获取请求的时间段ID
     */
    private List<String> fetchingTimeIds = new ArrayList<>();

    /**
     * 测试数据
     */
    private static List<JPushMessageBean> pushMessages;

    /**
     * 初始化时间
     */
    private long mInitialTime = 0;
    /**
     * The alarm currently armed by setFetchPushMessageAlarm, or null when none is armed;
     * cancelFetchAlarm cancels its PendingIntent and then clears it.
     */
    private AlarmInfo alarmInfo;

    /**
     * 上传push动作
     *
     * @param pushId 推送ID
     * @param action 推送动作
     */
    public void uploadPushAction(final String pushId, final String action) {
        // The action is sent only once login info is available; without it nothing is sent, and
        // the response is ignored because the callback is null.
        DataManager.getInstance().getLoginInfo("uploadPushAction", false, new Callback2<LoginInfoBean>() {
            @Override
            public void call(@Nullable LoginInfoBean loginInfoBean) {
                if (loginInfoBean != null) {
                    HttpClient.enqueue(PushApi.service.uploadPushAction(pushId, action, PushTimeUtils.getPushToken(), DeviceInfo.get()), null);
                }
            }
        });
    }

    /**
     * 发送地区
     *
     * @param country  国家
     * @param province 省份
     * @param city     城市
     * @param network  网络类型
     * @param district 区县
     */
    public void bindPushArea(final String country, final String province, final String city, final String network, final String district, final boolean isForeground) {
        // Same login gate as uploadPushAction; isForeground is sent as 1 or 0 and the response is
        // ignored.
        DataManager.getInstance().getLoginInfo("bindPushArea", false, new Callback2<LoginInfoBean>() {
            @Override
            public void call(@Nullable LoginInfoBean loginInfoBean) {
                if (loginInfoBean != null) {
                    HttpClient.enqueue(PushApi.service.bindPushArea(country, province, city, network, district, PushTimeUtils.getPushToken(), isForeground ? 1 : 0, DeviceInfo.get()), null);
                }
            }
        });
    }

    /**
     * 检测是否需要请求最新的推送消息
     *
     * @param source 来源，用于收集分析
     */
    public void checkFetchPushMessage(String source) {
        // elapsedRealtime keeps the one-minute gate after init independent of wall-clock changes.
        // Example: a call 20 s after init gives diffTime 20000 and delayTime 40000, so the check
        // is re-posted 40 s later as init_delay; with mInitialTime 0, before init has run, the
        // gate is skipped.
        long curTime = SystemClock.elapsedRealtime();
        long diffTime = curTime - mInitialTime;
        //过一会请求或者小于0(时间有错乱), 时间间隔一分钟
        long delayTime = mInitialTime != 0 ? (60 * 1000) - diffTime : 60 * 1000;
        // Each early exit below cancels any armed alarm, so no stale fetch fires when fetching is
        // off, not permitted or there is no range to fetch.
        if (mInitialTime == 0 || diffTime >= (60 * 1000) || diffTime <= 0) {
            if (!PushHelper.getInstance().getPushConfig().isJPushEnabled()) {
                LogUtil.debugf("JPushManager", "checkFetchPushMessage[%s], 禁用JPush通道 &return", source);
                cancelFetchAlarm();
                AnalysisReporter.reportCheckFetch(source, "disabled", "break");
                return;
            }
            if (!NotificationUtils.areNotificationsEnabled(CommonLib.getContext())) {
                LogUtil.debugf("JPushManager", "checkFetchPushMessage[%s], 未开启通知权限 &return", source);
                cancelFetchAlarm();
                AnalysisReporter.reportCheckFetch(source, "notificationsDisabled", "break");
                return;
            }
            List<TimeRangeBean> timeRangeBeans = messageStore.getTimeRanges();
            if (CommonUtils2.isEmpty(timeRangeBeans)) {
                LogUtil.debugf("JPushManager", "checkFetchPushMessage[%s], timeRangeBeans is empty &return", source);
                cancelFetchAlarm();
                AnalysisReporter.reportCheckFetch(source, "reqTimeRangeEmpty", "break");
                return;
            }
            TimeRangeBean nextReqTimeRange = PushTimeUtils.findNextTimeRange(timeRangeBeans);
            if (nextReqTimeRange == null) {
                LogUtil.debugf("JPushManager", "checkFetchPushMessage[%s], nextReqTimeRange is null &return", source);
                cancelFetchAlarm();
                AnalysisReporter.reportCheckFetch(source, "notFindNextReqTimeRange", "break");
                return;
            }
            LogUtil.debugf("JPushManager", "checkFetchPushMessage[%s], nextReqTimeRange:%s &return", source, nextReqTimeRange);
            long curTimeMillis = TimeUtils.currentTimeMillis();
            // A fetch happens now only when the range belongs to today and now lies inside it;
            // otherwise an alarm is armed at a random moment of that range, computed in
            // setFetchPushMessageAlarm.
            if (!nextReqTimeRange.isNextDay() && PushTimeUtils.isWithinTimeRange(nextReqTimeRange, curTimeMillis)) {
                cancelFetchAlarm();
                fetchIfNeeded(source, nextReqTimeRange);
                AnalysisReporter.reportCheckFetch(source, null, "request");
            } else {
                setFetchPushMessageAlarm(nextReqTimeRange);
                AnalysisReporter.reportCheckFetch(source, null, "delay_request");
            }
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.debugf("JPushManager", "checkFetchPushMessage [%s], diffTime:%d, mInitialTime[%d] 初始化时间小于1分钟，过一会检查获取jPush消息", source, diffTime, mInitialTime);
        }
        // Inside the gate nothing is fetched; the whole check is retried once delayTime has
        // passed, and any armed alarm is cancelled in the meantime.
        MainHandler.postDelayed(delayTime, new Runnable() {
            @Override
            public void run() {
                String source = "init_delay";
                checkFetchPushMessage(source);
            }
        });
        cancelFetchAlarm();
        AnalysisReporter.reportCheckFetch(source, null, "start_delay_request");
    }

    /**
     * Cancels both triggers set by setFetchPushMessageAlarm: the ServiceManager task by its fixed
     * name and the AlarmManager PendingIntent held in alarmInfo.
     */
    private void cancelFetchAlarm() {
        ServiceManager.getInstance().cancel("push_message_alarm");
        // 取消原来的任务
        AlarmManager alarmManager = (AlarmManager) CommonLib.getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            if (alarmInfo != null) {
                alarmManager.cancel(alarmInfo.pendingIntent);
                alarmInfo = null;
            }
        }
    }

    /**
     * 检测并请求最新的消息推送
     *
     * @param source 来源，用于收集分析
     */
    private void fetchIfNeeded(String source, final TimeRangeBean timeRangeBean) {
        // The guards run in order; the first stops a second concurrent request for the same timeId
        // while one is in flight.
        final String timeId = timeRangeBean.getTimeId();
        long curTime = TimeUtils.currentTimeMillis();

        //已经在请求中
        if (fetchingTimeIds.contains(timeId)) {
            LogUtil.debugf("JPushManager", "fetchIfNeed[%s] [%s] -> [正在请求中]", source, timeId);
            return;
        }

        //未打开JPush 通道
        if (!PushHelper.getInstance().getPushConfig().isJPushEnabled()) {
            LogUtil.debugf("JPushManager", "fetchIfNeed[%s] [%s] -> [禁用JPush通道]", source, timeId);
            AnalysisReporter.reportFetchIfNeed(source, "disabled", "break");
            return;
        }

        //未打开网络
        if (!NetWorkUtils.isNetworkAvailable(CommonLib.getContext())) {
            LogUtil.debugf("JPushManager", "fetchIfNeed[%s] [%s] -> [无网络]", source, timeId);
            AnalysisReporter.reportFetchIfNeed(source, "noNetwork", "break");
            return;
        }

        //不在请求时段
        if (!PushTimeUtils.isWithinTimeRange(timeRangeBean, curTime)) {
            // Outside the range, or when it was already requested today, control goes back to
            // checkFetchPushMessage, which picks the next range or arms its alarm.
            LogUtil.debugf("JPushManager", "fetchIfNeed[%s] [%s] -> [不在请求时段]", source, timeId);
            checkFetchPushMessage("fetch_NotWithinTimeRange");
            AnalysisReporter.reportFetchIfNeed(source, "notWithinTimeRange", "break");
            return;
        }

        //今天已有请求记录
        if (PushTimeUtils.isRequestedToday(timeRangeBean)) {
            LogUtil.debugf("JPushManager", "fetchIfNeed[%s] [%s] -> [今天已请求过]", source, timeId);
            checkFetchPushMessage("fetch_ReqDoneInToday");
            AnalysisReporter.reportFetchIfNeed(source, "reqDoneInToday", "break");
            return;
        }

        // The timeId is marked as in flight before the request and unmarked in the callback
        // whatever the outcome.
        AnalysisReporter.reportFetchIfNeed(source, null, "request");
        //开始请求最新消息推送
        fetchingTimeIds.add(timeId);
        fetchPushMessages(source, timeId, new Callback2<Boolean>() {
            @Override
            public void call(Boolean success) {
                fetchingTimeIds.remove(timeId);
                // On success the request time is stored before the follow-up checks run, so they
                // read the updated range from the store.
                if (success) {
                    //请求成功, 记录请求时间
                    messageStore.recordRequestTime(timeRangeBean, TimeUtils.currentTimeMillis());
                    checkFetchPushMessage("fetch_Success");
                    //加载最新的数据，进行消息的检查并展示
                    checkSendNotifications("fetch_Success");
                } else {
                    // Failure retries through checkFetchPushMessage after one minute. Retries
                    // happen while the count is 0, 1 or 2, so there are at most three; after the
                    // third failure the count is 3 and retrying stops.
                    if (timeRangeBean.getRetryCount() <= 2) {
                        timeRangeBean.setRetryCount(timeRangeBean.getRetryCount() + 1);
                        MainHandler.getHandler().postDelayed(() -> retryFetch(), (60 * 1000));
                    }
                }
            }

            private void retryFetch() {
                checkFetchPushMessage("fetch_RetryAfterFailure");
            }
        });
    }


    /**
     * 请求推送消息
     *
     * @param source   来源，用于收集分析
     * @param timeId   请求时段ID
     * @param callback 请求结果
     */
    private void fetchPushMessages(String source, final String timeId, final Callback2<Boolean> callback) {
        LogUtil.debugf("JPushManager", "fetchPushMessages [%s], timeId:%s", source, timeId);
        // Notification permission is read before the request, so the analytics report reflects the
        // state at request time.
        final boolean notificationEnabled = NotificationUtils.areNotificationsEnabled(CommonLib.getContext());
        HttpClient.enqueue(PushApi.service.fetchPushMessages(timeId, PushTimeUtils.getPushToken(), DeviceInfo.get()),
                new JsonCallback<JsonResult<PushMessageResponse>>() {
                    @Override
                    public void onSuccess(JsonResult<PushMessageResponse> result) {
                        LogUtil.debugf("JPushManager", "fetchPushMessages.onSuccess [%s], timeId:%s ", source, timeId);
                        if (result.isSuccessful()) {
                            PushMessageResponse data = result.getData();
                            // A non-null static pushMessages list replaces the server data
                            // entirely, and in that case no fetch result is reported.
                            if (pushMessages != null) {
                                messageStore.updateMessages(pushMessages);
                            } else {
                                List<JPushMessageBean> pushMessageBeans = null;
                                if (data != null) {
                                    pushMessageBeans = data.getMessages();
                                }
                                if (pushMessageBeans != null) {
                                    // Each message is tagged with the response batchId and the
                                    // requested timeId before storing; when data or its list is
                                    // null the store is left unchanged, yet the fetch still counts
                                    // as successful.
                                    for (int i = 0; i < pushMessageBeans.size(); i++) {
                                        JPushMessageBean jPushMessageBean = pushMessageBeans.get(i);
                                        jPushMessageBean.setBatchId(data.getBatchId());
                                        jPushMessageBean.setTimeId(timeId);
                                    }
                                    messageStore.updateMessages(pushMessageBeans);
                                }
                                AnalysisReporter.reportFetchResult(CommonLib.getContext(), timeId, CommonUtils2.sizeOf(pushMessageBeans), notificationEnabled, ActivityLifecycleManager.getInstance().isForeground(), AnalysisErrors.SUCCESS);
                            }
                            Callback2.call(callback, true);
                        } else {
                            // A non-successful body is routed to onError with an error built from
                            // the result code, so the caller receives false.
                            onError(AnalysisErrors.fromCode(result.code));
                        }
                    }

                    @Override
                    public void onError(AnalysisError error) {
                        LogUtil.debugf("JPushManager", "fetchPushMessages.onError [%s], timeId:%s ", source, timeId);
                        Callback2.call(callback, false);
                        AnalysisReporter.reportFetchResult(CommonLib.getContext(), timeId, 0, notificationEnabled, ActivityLifecycleManager.getInstance().isForeground(), error);
                    }
                });
    }

    /**
     * Enabling reruns both checks; disabling only cancels the fetch alarm, while send runnables
     * already posted stay queued, but sendNotification returns false for them while JPush is off.
     */
    public void setJPushEnabled(boolean enabled) {
        String source = "setJPushEnabled";
        LogUtil.debugf("JPushManager", "setJPushEnabled[%s]", enabled);
        if (enabled) {
            source += "_" + enabled;
            checkFetchPushMessage(source);
            checkSendNotifications(source);
        } else {
            cancelFetchAlarm();
        }
    }

    /**
     * PushSwitchCallback handles the login lookup and the request; callback receives the outcome
     * as a Boolean.
     */
    public void updatePushSwitch(Integer nearPush, Integer newsPush, Integer thirdPush, Callback2<Boolean> callback) {
        DataManager.getInstance().getLoginInfo("updatePushSwitch", false, new PushSwitchCallback(this, nearPush, newsPush, thirdPush, callback));
    }

    /**
     * 检测是否需要发送通知
     *
     * @param source 来源，用于收集分析
     */
    private void checkSendNotifications(String source) {
        // Same one-minute gate after init as checkFetchPushMessage, but the early exits here leave
        // alarms and pending sends untouched.
        long curTime = SystemClock.elapsedRealtime();
        long diffTime = curTime - mInitialTime;
        //过一会请求或者小于0(时间有错乱), 时间间隔一分钟
        long delayTime = mInitialTime != 0 ? (60 * 1000) - diffTime : 60 * 1000;
        if (mInitialTime == 0 || diffTime >= (60 * 1000) || diffTime <= 0) {
            if (!PushHelper.getInstance().getPushConfig().isJPushEnabled()) {
                LogUtil.debugf("JPushManager", "checkSendPushNotification [%s], 禁用JPush通道", source);
                return;
            }
            if (!NotificationUtils.areNotificationsEnabled(CommonLib.getContext())) {
                LogUtil.debugf("JPushManager", "checkSendPushNotification [%s], 未开启通知权限", source);
                return;
            }
            List<JPushMessageBean> pushMessageBeans = messageStore.getMessages();
            if (CommonUtils2.isEmpty(pushMessageBeans)) {
                LogUtil.debugf("JPushManager", "checkSendPushNotification [%s], 没有通知消息", source);
                return;
            }
            long curTimeMills = TimeUtils.currentTimeMillis();
            boolean hasSend = false;
            // Each message gets one of three outcomes: shown now, a delayed send posted, or
            // nothing; messages already sent and invalid ones are skipped.
            for (int i = 0; i < pushMessageBeans.size(); i++) {
                final JPushMessageBean bean = pushMessageBeans.get(i);
                if (bean.isSent()) { //已经发送过了
                    LogUtil.debugf("JPushManager", "checkSendPushNotification[%s] [%s] -> [已经发送过了]", source, bean.getTitle());
                    continue;
                }
                if (!bean.isValid()) {
                    LogUtil.debugf("JPushManager", "checkSendPushNotification[%s] [%s] -> [数据参数不合法]", source, bean.getTitle());
                    continue;
                }
                // Start and end both 0 means no window, so the message is always due; otherwise
                // the window includes both ends.
                boolean duringTheTimePeriod = (bean.getStartTimeMillis() == 0 && bean.getEndTimeMillis() == 0)
                        || (curTimeMills >= bean.getStartTimeMillis() && curTimeMills <= bean.getEndTimeMillis());
                Runnable sendNotificationRunnable = bean.getSendNotificationRunnable();
                if (LogUtil.isDebug()) {
                    LogUtil.debugf("JPushManager",
                            "checkSendPushNotification [%s], %s, duringTheTimePeriod:%s, [%s, %s] sendNotificationRunnable:%s",
                            source, bean.getTitle(), duringTheTimePeriod, bean.getStartTime(), bean.getEndTime(), sendNotificationRunnable);
                }
                if (sendNotificationRunnable == null) {  //没有待发送的通知
                    if (duringTheTimePeriod) { //在发送通知的时段，检查是否满足条件，立即发送通知
                        LogUtil.debugf("JPushManager", "checkSendPushNotification[%s] [%s] -> [立即展示通知]", source, bean.getTitle());
                        if (sendNotification(bean)) {
                            bean.setSent(true);
                            AnalysisReporter.reportNotificationShown(CommonLib.getContext(), bean.getMessageId(), ActivityLifecycleManager.getInstance().isForeground());
                            hasSend = true;
                        }
                    } else {
                        if (bean.getStartTimeMillis() > curTimeMills) { //不在发送通知的时段内，启动延时任务，等指定时机发送通知
                            // The send time is random within the window. Example: start at now+10
                            // min and end at now+30 min gives a delay between 10 and 30 minutes.
                            // The runnable is kept on the bean, so later checks post no second one
                            // and can cancel it.
                            long delayTimeMills = CommonUtils2.randomLong(bean.getStartTimeMillis(), bean.getEndTimeMillis()) - curTimeMills;
                            if (LogUtil.isDebug()) {
                                LogUtil.debugf("JPushManager",
                                        "checkSendPushNotification[%s] [%s] -> [延时%d显示通知, 调客户端时间无效]",
                                        source, bean.getTitle(), delayTimeMills);
                            }
                            final SendNotificationRunnable sendNotification = new SendNotificationRunnable(this, source, bean);
                            bean.setSendNotificationRunnable(sendNotification);
                            MainHandler.getHandler().postDelayed(sendNotification, delayTimeMills);
                        } else {
                            // A window that has already ended leaves the message unsent for good
                            // on this path.
                            LogUtil.debugf("JPushManager", "checkSendPushNotification[%s] [%s] -> [不在展示时段]", source, bean.getTitle());
                        }
                    }
                } else {
                    // A pending send whose window no longer covers now is cancelled and cleared.
                    // While the window has not started yet, the pending send is kept.
                    if (!duringTheTimePeriod && bean.getStartTimeMillis() <= curTimeMills) {
                        //不在发送通知的时段，之前开启的延时任务需停止
                        CommonUtils2.removeCallbacksSafe(MainHandler.getHandler(), sendNotificationRunnable);
                        bean.setSendNotificationRunnable(null);
                    }
                }
            }
            // Immediate sends are saved once after the loop; delayed sends save on their own in
            // SendNotificationRunnable.
            if (hasSend) {
                messageStore.save();
            }
            return;
        }
        if (LogUtil.isDebug()) {
            LogUtil.debugf("JPushManager", "checkSendPushNotification [%s], diffTime:%d, mInitialTime[%d] 初始化时间小于1分钟，过一会发送通知", source, diffTime, mInitialTime);
        }
        // Deferred within the first minute after init, as in checkFetchPushMessage.
        MainHandler.postDelayed(delayTime, new Runnable() {
            @Override
            public void run() {
                String source = "init_delay";
                checkSendNotifications(source);
            }
        });
    }

    /**
     * Delayed send for one message, posted by checkSendNotifications on the main handler.
     */
    private class SendNotificationRunnable implements Runnable {
        private JPushMessageBean bean;
        private String source;

        SendNotificationRunnable(JPushManager jPushManager, String source, JPushMessageBean bean) {
            this.source = source;
            this.bean = bean;
        }

        @Override
        public void run() {
            if (LogUtil.isDebug()) {
                LogUtil.debugf("JPushManager",
                        "checkSendPushNotification[%s] [%s] -> [SendNotificationRunnable.run]",
                        source, bean.getTitle());
            }
            // The bean's pending slot is cleared before sending, so a failed send can be
            // rescheduled by a later check; on success the store is saved at once, because no loop
            // batches this save.
            bean.setSendNotificationRunnable(null);
            if (sendNotification(bean)) {
                bean.setSent(true);
                messageStore.save();
                AnalysisReporter.reportNotificationShown(CommonLib.getContext(), bean.getMessageId(), ActivityLifecycleManager.getInstance().isForeground());
            }
        }
    }

    /**
     * 发送通知
     *
     * @param bean 待发送的消息内容
     */
    private boolean sendNotification(JPushMessageBean bean) {
        // Returns true when the notification was posted or handed to JPushNotificationService, and
        // callers then mark the message sent. isRunning and isAlarm are read before the guards so
        // every report carries them.
        boolean isRunning = JPushNotificationService.isRunning();
        boolean isAlarm = PushHelper.getInstance().getPushConfig().isForegroundServiceEnabled();
        if (!PushHelper.getInstance().getPushConfig().isJPushEnabled()) {
            LogUtil.debugf("JPushManager", "sendNotification [%s], 禁用JPush通道", bean.getTitle());
            AnalysisReporter.reportSendNotification("disabled", "break", isAlarm, null, null);
            return false;
        }
        if (!NotificationUtils.areNotificationsEnabled(CommonLib.getContext())) {
            LogUtil.debugf("JPushManager", "sendNotification [%s], 未开启通知权限", bean.getTitle());
            AnalysisReporter.reportSendNotification("notificationsDisabled", "break", isAlarm, null, null);
            return false;
        }
        try {
            Context context = CommonLib.getContext();
            // 服务已在运行或未启用前台服务时，直接发送通知
            if (isRunning || !isAlarm) {
                LogUtil.debug("JPushManager", "sendNotification 直接发送通知");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                int notifyId = NotificationUtils.nextNotificationId();
                JPushMessageBean pushMessageBean = bean;
                Notification notification = PushTimeUtils.buildNotification(context, notifyId, pushMessageBean, false);
                notificationManager.notify(notifyId, notification);
                AnalysisReporter.reportSendNotification(null, "send", isAlarm, false, isRunning);
            } else {
                // Otherwise the message goes to JPushNotificationService in an intent carrying the
                // bean as the message extra; from Android O the service must be started as a
                // foreground service.
                Intent startIntent = new Intent(context, JPushNotificationService.class);

                startIntent.setAction("com.smart.system.commonlib.ACTION_SEND_NOTIFICATION");

                startIntent.putExtra("message", bean);

                ComponentName componentName;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    componentName = context.startForegroundService(startIntent);
                } else {
                    componentName = context.startService(startIntent);
                }
                if (LogUtil.isDebug()) {
                    LogUtil.debugf("JPushManager", "sendNotification 绑定前台service componentName:%s", componentName);
                }
                // The running flag is set only when the start call returned a component, so later
                // sends go straight to NotificationManager.
                if (componentName != null) {
                    JPushNotificationService.setRunning(true);
                }
                AnalysisReporter.reportSendNotification(null, "send", isAlarm, true, isRunning);
            }
            // Both paths report action 1 for the push id to the server; an exception in either
            // path returns false, so the message stays unsent.
            uploadPushAction(bean.getPushId(), "1");
        } catch (Exception e) {
            LogUtil.error("JPushManager", "sendNotification Exception", e);
            AnalysisReporter.reportSendNotification("exception", "break", isAlarm, null, isRunning);
            return false;
        }
        return true;
    }

    /**
     * Receives the fetch alarm and looks up the timeId extra in the ranges stored now; if the
     * ranges were replaced and that id is gone, the alarm does nothing.
     */
    private final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            LogUtil.debug("JPushManager", "onReceive: " + intent.getAction());
            if (ALARM_FETCH_PUSH_MESSAGE.equals(intent.getAction())) {
                String timeId = intent.getStringExtra("timeId");
                TimeRangeBean matchReqTimeRange = findTimeRange(messageStore.getTimeRanges(), timeId);
                if (matchReqTimeRange != null) {
                    String source = "AlarmReceiver";
                    fetchIfNeeded(source, matchReqTimeRange);
                }
            }
        }
    };

    public void init(final List<TimeRangeBean> timeRangeBeans) {
        // Setting mInitialTime here puts the checks below inside the one-minute gate; only a call
        // in the same millisecond, giving diffTime 0, runs at once.
        mInitialTime = SystemClock.elapsedRealtime();

        Context context = CommonLib.getContext();

        PushTimeUtils.init();

        IntentFilter intentFilter = new IntentFilter(ALARM_FETCH_PUSH_MESSAGE);
        // Registration comes before the checks below, which may arm the alarm this receiver
        // handles.
        context.registerReceiver(alarmReceiver, intentFilter);

        LogUtil.debugf("JPushManager", "init 请求时段:%s", timeRangeBeans);
        // The _timeRangeUpdated suffix marks in analytics that the ranges differed from the stored
        // ones.
        boolean timeRangeUpdated = updateReqTimeRange("init", timeRangeBeans);

        final String source = "init" + (timeRangeUpdated ? "_timeRangeUpdated" : "");
        checkFetchPushMessage(source);
        checkSendNotifications("init");

        // Network changes are passed to handleNetworkState, which acts only when connectivity
        // returns.
        ConnectivityMonitor.getInstance().addListener((context1, networkState) -> handleNetworkState(context1, networkState));
    }

    /**
     * Only a change to connected triggers work, and the recheck is posted through MainHandler
     * rather than run inside the listener.
     */
    private void handleNetworkState(Context context, boolean networkState) {
        LogUtil.debugf("JPushManager", "networkStateChange networkState:%s", networkState);
        if (networkState) {
            MainHandler.post(() -> onNetworkStateChanged());
        }
    }

    private void onNetworkStateChanged() {
        checkFetchPushMessage("networkStateChanged");
    }

    /**
     * Linear search returning the first range whose timeId equals the given id; a null list or no
     * match gives null.
     */
    @Nullable
    private TimeRangeBean findTimeRange(List<TimeRangeBean> timeRangeBeans, String timeId) {
        if (timeRangeBeans != null) {
            for (int i = 0; i < timeRangeBeans.size(); i++) {
                TimeRangeBean timeRangeBean = timeRangeBeans.get(i);
                if (timeRangeBean.getTimeId().equals(timeId)) {
                    return timeRangeBean;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the stored ranges were replaced. null and an empty list count as equal, so
     * clearing an already empty set does nothing. When replacing, only valid ranges are kept, each
     * as a copy, and a range whose timeId already existed keeps its last request time.
     */
    public boolean updateReqTimeRange(String source, List<TimeRangeBean> list) {
        List<TimeRangeBean> timeRangeBeans = messageStore.getTimeRanges();

        boolean equals = Objects.equals(list, timeRangeBeans);
        if (!equals) {
            equals = (CommonUtils2.isEmpty(list) && CommonUtils2.isEmpty(timeRangeBeans));
        }
        LogUtil.debugf("JPushManager", "updateReqTimeRange[%s] equals[%s], newlist:%s, oldList:%s", source, equals, list, timeRangeBeans);
        if (!equals) {
            List<TimeRangeBean> result = new ArrayList<>();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    TimeRangeBean newItem = new TimeRangeBean(list.get(i));
                    if (newItem.isValid()) {
                        TimeRangeBean oldItem = findTimeRange(timeRangeBeans, newItem.getTimeId());
                        result.add(newItem);
                        if (oldItem != null) {
                            newItem.setLastRequestTime(oldItem.getLastRequestTime());
                        }
                    }
                }
            }
            messageStore.setTimeRanges(result);
            return true;
        }
        return false;
    }


    /**
     * Arms two triggers for the same random moment: an AlarmManager broadcast and a ServiceManager
     * task. Both end in fetchIfNeeded, so its guards decide whether the second one fetches.
     */
    private void setFetchPushMessageAlarm(TimeRangeBean timeRangeBean) {
        LogUtil.debugf("JPushManager", "setFetchPushMessageAlarm nextReqTimeRange:%s", timeRangeBean);
        cancelFetchAlarm(); //取消原来的任务
        long triggerAtMillis = getRandomTimeMillis(timeRangeBean);
        // -1 means the range start or end could not be read, and then no trigger is armed.
        if (triggerAtMillis == -1) {
            LogUtil.log("JPushManager", "setFetchPushMessageAlarm 触发时间获取失败");
            return;
        }
        try {
            Context context = CommonLib.getContext();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                Intent intent = new Intent(ALARM_FETCH_PUSH_MESSAGE);
                intent.setPackage(context.getPackageName());
                intent.putExtra("timeId", timeRangeBean.getTimeId());
                // The fixed request code 1 with FLAG_UPDATE_CURRENT keeps a single pending intent
                // whose timeId extra is replaced on each call.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                alarmInfo = new AlarmInfo(pendingIntent, timeRangeBean);

                // AlarmManager.RTC does not wake the device; the broadcast is delivered when the
                // device is next awake.
                LogUtil.debugf("JPushManager", "startFetchPushMessageAlarm 下次触发请求Push时间 %d----->" + " %s", triggerAtMillis, new Date(triggerAtMillis));

                // 指定时间到达时触发 PendingIntent
                alarmManager.set(AlarmManager.RTC, triggerAtMillis, pendingIntent);
            }
        } catch (Exception e) {
            LogUtil.error("JPushManager", "setFetchPushMessageAlarm exception:", e);
        }
        // The ServiceManager task is scheduled even when AlarmManager is missing or throws, and it
        // carries the range as its data.
        ServiceManager serviceManager = ServiceManager.getInstance();
        ScheduledTask scheduledTask = new ScheduledTask("push_message_alarm", triggerAtMillis);
        scheduledTask.setData(timeRangeBean);
        serviceManager.schedule(scheduledTask, new Callback2<ScheduledTask>() {
            @Override
            public void call(ScheduledTask scheduledTask) {
                TimeRangeBean matchReqTimeRange = (TimeRangeBean) scheduledTask.getData();
                if (matchReqTimeRange != null) {
                    fetchIfNeeded("timeTick", matchReqTimeRange);
                }
            }
        });
    }

    /**
     * Picks a random wall-clock time in the range. Same day: from the later of start and now up to
     * end, e.g. range 08:00-10:00 at 09:00 gives 09:00-10:00. Next day: a random point between
     * start and end plus 86400000 ms, i.e. 24 hours later. Returns -1 if either bound is missing
     * or cannot be parsed.
     */
    private long getRandomTimeMillis(TimeRangeBean timeRangeBean) {
        long nowMillis = TimeUtils.currentTimeMillis();

        final List<String> range = timeRangeBean.getTimeRange();
        //随机时间戳在此时间范围内
        final String start = CommonUtils2.getItemOrNull(range, 0);
        final String end = CommonUtils2.getItemOrNull(range, 1);
        //开始时间和结束时间的毫秒值
        final Long startM = PushTimeUtils.parseTimeMillis(start);
        final Long endM = PushTimeUtils.parseTimeMillis(end);

        LogUtil.debugf("JPushManager", "getRandomTimeMillis curTime:%d, start:%s, end:%s, startMills:%d, endMills:%d", nowMillis, start, end, startM, endM);

        //获取不到开始结束时间的时间戳则退出
        if (startM == null || endM == null) {
            return -1;
        }
        long minM;
        if (!timeRangeBean.isNextDay()) {
            long now2 = Math.max(startM, nowMillis);
            minM = CommonUtils2.randomLong(now2, endM);
        } else {
            minM = CommonUtils2.randomLong(startM, endM) + 86400000L;
        }

        LogUtil.debugf("JPushManager", "getRandomTimeMillis triggerAtMillis:%d", minM);
        return minM;
    }
}
