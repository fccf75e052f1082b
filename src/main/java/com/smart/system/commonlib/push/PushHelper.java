/*
 * Sets up push delivery once per app start and keeps the server informed about it. The first
 * `init` in the main process starts the Umeng push SDK (when its class is present), registers
 * vendor channels for the current device, and starts `JPushManager` with the configured time
 * ranges. After that, whenever the app returns to the foreground, the current
 * notification-permission state is reported. Tokens from third-party channels are uploaded for the
 * logged-in user. The `initialized` flag and the `pushConfig` field are shared by all methods;
 * `setJPushEnabled`, `setPushEnabledForConfig` and `updateTimeRange` do nothing until `init` has
 * run.
 */
package com.smart.system.commonlib.push;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.smart.system.commonlib.ActivityLifecycleManager;
import com.smart.system.commonlib.CommonLib;
import com.smart.system.commonlib.CommonUtils2;
import com.smart.system.commonlib.ChannelChecker;
import com.smart.system.commonlib.Callback2;
import com.smart.system.commonlib.MainHandler;
import com.smart.system.commonlib.analysis.AnalysisError;
import com.smart.system.commonlib.analysis.AnalysisReporter;
import com.smart.system.commonlib.bean.LoginInfoBean;
import com.smart.system.commonlib.data.DataManager;
import com.smart.system.commonlib.network.DeviceInfo;
import com.smart.system.commonlib.network.HttpClient;
import com.smart.system.commonlib.network.JsonCallback;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.network.RequestFactory;
import com.smart.system.commonlib.push.jpush.JPushHelper;
import com.smart.system.commonlib.push.jpush.JPushManager;
import com.smart.system.commonlib.push.jpush.TimeRangeBean;
import com.smart.system.commonlib.util.LogUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushTagCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.List;

import org.android.agoo.honor.HonorRegister;
import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Listens for foreground changes so the notification switch is re-checked each time the app comes
 * back to the foreground.
 */
public class PushHelper implements ActivityLifecycleManager.ForegroundListener {
    /**
     * The holder class is only loaded on the first call, so the single instance is created lazily
     * and by the JVM's class-initialisation lock.
     */
    public static PushHelper getInstance() {
        return PushHelper.SingletonHolder.instance;
    }

    /**
     * Static and unrelated to `init`: it only holds whatever was last passed to `setPushKey`, and
     * is null until then.
     */
    private static String pushKey;

    /**
     * 获取推送 key
     */
    public static String getPushKey() {
        return pushKey;
    }

    public static void setPushKey(String key) {
        pushKey = key;
    }

    //===============================    私有变量    ===============================//
    private static final String[] defaultTags = {"smartpush_1"};

    //old tags to remove, may be null if no tags
    private static final String[] tagsToDelete = null;

    /**
     * A default config is set before `init`, so `getPushConfig` and `getMessageHandler` return a
     * non-null config even if `init` has not been called.
     */
    private PushConfig pushConfig = new PushConfig();
    private JPushManager jpushClient = new JPushManager();

    /**
     * Becomes true on the first `init` call in every process, including processes where the SDK
     * setup is skipped.
     */
    private boolean initialized = false;

    private PushHelper() {
    }

    public void init(Context context, @NonNull PushConfig config) {
        if (initialized) {
            return;
        }
        // The flag is set before the process check, so a second `init` returns early even in a
        // non-main process.
        initialized = true;
        if (LogUtil.isDebug()) {
            LogUtil.logFormat("PushHelper", "init push %s", config);
        }
        pushConfig = config;

        // A non-main process keeps the new config but gets no SDK setup, no vendor channels, no
        // foreground listener and no permission checks.
        if (!CommonUtils2.isMainProcess(context)) {
            return;
        }

        // Umeng is set up first, then the vendor channels, and JPush last using the time ranges
        // from the same config.
        initUmengPushSDK(context, config);
        registerDeviceChannels(context, config);
        jpushClient.init(config.getTimeRanges());

        ActivityLifecycleManager.getInstance().addForegroundListener(this);

        // The permission check runs once right away, and `initDelayed` runs it again one minute
        // later on the main handler.
        checkNotificationPermission("init");

        //延时一分钟检测开关状态
        MainHandler.get().postDelayed(this::initDelayed, 60 * 1000);
    }

    @Override
    public void onForegroundChanged(boolean isForeground) {
        if (isForeground) {
            //当应用回到前台时上传通知开关
            checkNotificationPermission("foreground");
        }
    }

    /**
     * Compares the notification switch with the last value stored under
     * "last_upload_notification_enabled" (-1 not uploaded, 0 off, 1 on) and uploads only when they
     * differ. For example, a stored 1 with notifications now off gives false != true, so 0 is
     * stored and uploaded. A stored 0 with notifications still off is skipped.
     */
    private void checkNotificationPermission(String from) {
        Context context = CommonLib.getContext();
        //	0代表关闭，1打开，-1未上传
        int lastStatus = JPushHelper.getInstance().getInt(context, "last_upload_notification_enabled", -1);
        boolean areNotificationsEnabled = NotificationUtils.areNotificationsEnabled(context);
        if (LogUtil.isDebug()) {
            LogUtil.logFormat("PushHelper", "checkUploadNotificationPermission[%s] \u68c0\u67e5\u901a\u77e5\u5f00\u5173\u72b6\u6001 uploadStatus:%s, areNotificationsEnabled:%s", from, lastStatus, areNotificationsEnabled);
        }
        // A stored -1 always triggers an upload, whether it is the first run or comes from a
        // failed upload.
        if (lastStatus == -1 || areNotificationsEnabled != (lastStatus == 1)) {
            LogUtil.log("PushHelper", "checkUploadNotificationPermission \u4e0a\u4f20\u901a\u77e5\u5f00\u5173\u72b6\u6001");
            // The new value is stored before the request finishes, so checks made while it is in
            // flight do not upload again.
            JPushHelper.getInstance().putInt(context, "last_upload_notification_enabled", areNotificationsEnabled ? 1 : 0);
            checkNotificationStatus(null, null, areNotificationsEnabled ? 1 : 0, new Callback2<Boolean>() {
                @Override
                public void call(Boolean result) {
                    // Resetting to -1 makes the next foreground or delayed check retry the upload.
                    if (!result) {
                        //如果上传失败，做个标记
                        JPushHelper.getInstance().putInt(context, "last_upload_notification_enabled", -1);
                    }
                }
            });
        }
    }

    private void initDelayed() {
        checkNotificationPermission("init_delay");
    }

    /**
     * Requires `config` to carry the resource package name and, optionally, a `PushCallback`;
     * every callback below checks that callback for null before forwarding to it.
     */
    private void initUmengPushSDK(Context context, PushConfig config) {
        // Without this check, referring to `PushAgent` in an app built without the Umeng library
        // would fail at runtime.
        if (!CommonUtils2.classExists("com.umeng.message.PushAgent")) {
            LogUtil.log("PushHelper", "\u6ca1\u6709\u96c6\u6210 umeng push sdk");
            return;
        }
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName(config.getResourcePackageName());

        setUmengMessageHandlers(context);
        // Each vendor token goes first to the app's callback and then to `uploadPushToken`, which
        // uploads it only if the config allows it.
        pushAgent.setThirdTokenCallback(new UPushThirdTokenCallback() {
            @Override
            public void onToken(String platform, String token) {
                LogUtil.log("PushHelper", "initUmengPushSDK push type:" + platform + " token:" + token);
                PushCallback pushCallback = config.getPushCallback();
                if (pushCallback != null) {
                    pushCallback.onThirdToken(platform, token);
                }

                //上传push Token到服务器
                uploadPushToken(platform, token);
            }
        });

        LogUtil.log("PushHelper", "initUmengPushSDK register");
        // The message handlers are installed before `register`, so messages that arrive after
        // registration already go through them.
        pushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.log("PushHelper", "initUmengPushSDK deviceToken --> " + deviceToken);
                PushCallback pushCallback = config.getPushCallback();
                if (pushCallback != null) {
                    pushCallback.onSuccess(deviceToken);
                }
                // Tags are synced only after a successful registration; on failure the tags are
                // left as they are.
                setUmengPushTags(context);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtil.log("PushHelper", "initUmengPushSDK register failure\uff1a--> code:" + s + ",desc:" + s1);
                PushCallback pushCallback = config.getPushCallback();
                if (pushCallback != null) {
                    pushCallback.onFailure(s, s1);
                }
            }
        });
    }

    /**
     * Hides the badge count, decides which notification messages to show, and routes clicks,
     * reporting receipt and click events to `AnalysisReporter`.
     */
    private void setUmengMessageHandlers(Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);

        //不显示角标
        pushAgent.setDisplayNotificationNumber(0);

        //消息
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                super.dealWithCustomMessage(context, msg);
                LogUtil.log("PushHelper", "dealWithCustomMessage:" + msg.getRaw().toString());
            }

            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                PushMessageHandler handler = getMessageHandler();

                boolean dealWith; //是否展示通知

                PushMessage pushMessage = PushMessage.parse(msg.custom);
                // By Java precedence this reads A || B || (C && D). The notification is shown if
                // it is not "go_custom", or if its custom data does not parse. It is also shown if
                // no handler or a supporting handler exists and the data is valid. For example, a
                // "go_custom" message of type 2 with an empty url and no handler gives dealWith =
                // false.
                if (!"go_custom".equals(msg.after_open) //非自定义不需要处理
                        || pushMessage == null
                        || (handler == null || handler.supportCustomOpenType(msg))
                        && PushUtils.isCustomActionValid(pushMessage)) { //自定义open data是否为正确的数据
                    dealWith = true;
                } else { //错误的自定义打开数据
                    dealWith = false;
                }
                if (dealWith) {
                    super.dealWithNotificationMessage(context, msg);
                }
                // Receipt is reported for every message, shown or not, together with the system's
                // notification switch.
                boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
                LogUtil.log("PushHelper", "dealWithNotificationMessage:" + msg.getRaw().toString() + ", dealWith:" + dealWith + ", areNotificationsEnabled:" + areNotificationsEnabled);
                AnalysisReporter.onNotificationReceived(context, msg.msg_id, msg.after_open, dealWith, areNotificationsEnabled);
            }

            // Only logs; the notification itself is built by the Umeng base handler.
            @Override
            public Notification getNotification(Context context, UMessage msg) {
                LogUtil.log("PushHelper", "getNotification:" + msg.getRaw().toString() + ", msg.builder_id:" + msg.builder_id);
                return super.getNotification(context, msg);
            }
        });

        //通知栏打开
        pushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {
            // Reports the click first, then lets the configured handler claim the action. If no
            // handler claims it, the payload is parsed and opened by
            // `PushUtils.handleCustomAction`, which falls back to the launch activity.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                LogUtil.log("PushHelper", "dealWithCustomAction: " + msg.getRaw().toString());

                boolean foreground = ActivityLifecycleManager.getInstance().isForeground();
                AnalysisReporter.onNotificationClicked(context, "umeng", msg.msg_id, msg.after_open, null, foreground);
                PushMessageHandler handler = getMessageHandler();
                if (handler != null && handler.dealWithCustomAction(context, msg)) {
                    return;
                }
                PushMessage pushMessage = PushMessage.parse(msg.custom);
                PushUtils.handleCustomAction(context, pushMessage);
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                LogUtil.log("PushHelper", "click dismissNotification: " + msg.getRaw().toString());
                super.dismissNotification(context, msg);
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                // Foreground state is read before `super.launchApp`, so the report reflects the
                // app's state at click time rather than after the launch.
                boolean foreground = ActivityLifecycleManager.getInstance().isForeground();
                LogUtil.log("PushHelper", "click launchApp: " + msg.getRaw().toString());
                super.launchApp(context, msg);
                AnalysisReporter.onNotificationClicked(context, "umeng", msg.msg_id, msg.after_open, null, foreground);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Reads foreground state before the base handler opens the activity, as in
                // `launchApp`.
                boolean foreground = ActivityLifecycleManager.getInstance().isForeground();
                LogUtil.log("PushHelper", "click openActivity: " + msg.getRaw().toString());
                super.openActivity(context, msg);
                AnalysisReporter.onNotificationClicked(context, "umeng", msg.msg_id, msg.after_open, null, foreground);
            }
        });
    }

    /**
     * Each vendor is checked on its own; a channel is registered only if the device check passes
     * and the vendor's register class is on the classpath. Honor is the exception: it only needs
     * its class, so it is registered on any device.
     */
    private static void registerDeviceChannels(Context context, PushConfig config) {
        // 注册小米通道
        if (ChannelChecker.isXiaomi() && CommonUtils2.classExists("org.android.agoo.xiaomi.MiPushRegistar")) {
            LogUtil.log("PushHelper", "registerDeviceChannel xiaomi");
            MiPushRegistar.register(context, config.getXiaomiAppId(), config.getXiaomiAppKey());
        } else {
            LogUtil.log("PushHelper", "registerDeviceChannel \u975exiaomi\u73af\u5883");
        }

        // 注册华为通道
        if (ChannelChecker.isHuawei() && CommonUtils2.classExists("org.android.agoo.huawei.HuaWeiRegister")) {
            LogUtil.log("PushHelper", "registerDeviceChannel huawei");
            HuaWeiRegister.register(context.getApplicationContext());
        } else {
            LogUtil.log("PushHelper", "registerDeviceChannel \u975ehuawei\u73af\u5883");
        }

        // 注册oppo系通道
        if ((ChannelChecker.isOppo() || ChannelChecker.isRealme() || ChannelChecker.isOnePlus()) && CommonUtils2.classExists("org.android.agoo.oppo.OppoRegister")) {
            // Oppo, Realme and OnePlus devices all use the Oppo channel with the Oppo key and
            // secret.
            LogUtil.log("PushHelper", "registerDeviceChannel oppo");
            OppoRegister.register(context, config.getOppoAppKey(), config.getOppoAppSecret());
        } else {
            LogUtil.log("PushHelper", "registerDeviceChannel \u975eoppo\u7cfb\u73af\u5883");
        }

        // 注册vivo推送
        if (ChannelChecker.isVivo() && CommonUtils2.classExists("org.android.agoo.vivo.VivoRegister")) {
            LogUtil.log("PushHelper", "registerDeviceChannel vivo");
            VivoRegister.register(context);
        } else {
            LogUtil.log("PushHelper", "registerDeviceChannel \u975evivo\u73af\u5883");
        }

        // 注册荣耀通道
        if (CommonUtils2.classExists("org.android.agoo.honor.HonorRegister")) {
            LogUtil.log("PushHelper", "registerDeviceChannel honor");
            HonorRegister.register(context);
        } else {
            LogUtil.log("PushHelper", "registerDeviceChannel \u975ehonor\u73af\u5883");
        }
    }

    //================================ Tag ================================//
    private void setUmengPushTags(Context context) {
        // Reads the current tags, adds any default tag that is missing, and deletes any listed old
        // tag that is still set. For example, old tags ["smartpush_1"] give empty add and delete
        // lists, so no request is sent.
        PushAgent pushAgent = PushAgent.getInstance(context);
        TagManager tagManager = pushAgent.getTagManager();

        //检测已有Tag
        tagManager.getTags(new UPushTagCallback<List<String>>() {
            @Override
            public void onMessage(boolean isSuccess, List<String> oldTags) {
                LogUtil.logFormat("PushHelper", "setUmengPushTag getTags: %s, result:%s", isSuccess, oldTags);

                /** 增加新Tags */
                List<String> newTags = new ArrayList<>();
                List<String> removeTags = new ArrayList<>();

                // `oldTags` is used even when `isSuccess` is false; `CommonUtils2.containsItem`
                // decides what a missing list means.
                if (defaultTags != null) {
                    for (int i = 0; i < defaultTags.length; i++) {
                        String tagToAdd = defaultTags[i];
                        if (!CommonUtils2.containsItem(oldTags, tagToAdd)) { //未设置
                            newTags.add(tagToAdd);
                        }
                    }
                }

                /** 扫描待删除的Tag */
                if (tagsToDelete != null) {
                    // With `tagsToDelete` null this loop is skipped and `removeTags` stays empty.
                    for (int i = 0; i < tagsToDelete.length; i++) {
                        String tagToDelete = tagsToDelete[i];
                        if (CommonUtils2.containsItem(oldTags, tagToDelete)) { //已设置
                            removeTags.add(tagToDelete);
                        }
                    }
                }

                LogUtil.logFormat("PushHelper", "setUmengPushTag add:%s, delete:%s ", newTags, removeTags);

                //新增
                if (!CommonUtils2.isEmpty(newTags)) {
                    // Add and delete requests are sent independently, and their results are only
                    // logged.
                    tagManager.addTags(new UPushTagCallback<ITagManager.Result>() {
                        @Override
                        public void onMessage(boolean isSuccess, ITagManager.Result result) {
                            LogUtil.logFormat("PushHelper", "setUmengPushTag addTags: %s --> %s, result:%s", newTags, isSuccess, result);
                        }
                    }, newTags.toArray(new String[newTags.size()]));
                }

                //删除
                if (!CommonUtils2.isEmpty(removeTags)) {
                    tagManager.deleteTags(new UPushTagCallback<ITagManager.Result>() {
                        @Override
                        public void onMessage(boolean isSuccess, ITagManager.Result result) {
                            LogUtil.logFormat("PushHelper", "setUmengPushTag deleteTags: %s --> %s, result:%s", removeTags, isSuccess, result);
                        }
                    }, removeTags.toArray(new String[removeTags.size()]));
                }
            }
        });
    }

    //================================ Push Token Upload ================================//

    private void uploadPushToken(final String platform, final String token) {
        // Uploads only when the config enables it, and only once login info is available; the
        // request result is ignored in both callbacks.
        if (pushConfig != null && pushConfig.isUploadPushToken()) {
            DataManager.getInstance().getLoginInfo("uploadPushToken", false, new Callback2<LoginInfoBean>() {
                @Override
                public void call(@Nullable LoginInfoBean userInfo) {
                    // With no logged-in user the token is not uploaded and is not queued for
                    // later.
                    if (userInfo != null) {
                        HttpClient.enqueue(
                                RequestFactory.api.uploadPushToken(userInfo.getUserId(), platform, token, DeviceInfo.get()),
                                new JsonCallback<JsonResult<Void>>() {
                                    @Override
                                    public void onSuccess(JsonResult<Void> response) {
                                        //什么也不干
                                    }

                                    @Override
                                    public void onError(AnalysisError error) {
                                        //什么也不干
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * Passes the area and weather details straight to the JPush client to bind them to this
     * device.
     */
    public void reportJPushEvent(String eventType, String eventAreaType, String posId, String locationName,
                          String weather, boolean push) {
        jpushClient.bindPushArea(eventType, eventAreaType,
                posId, locationName, weather, push);
    }

    /** The name the weather module reports its location under. */
    public void reportLocation(String eventType, String eventAreaType, String posId, String locationName,
                               String weather, boolean push) {
        // Same call as `reportJPushEvent`, with every argument passed through unchanged.
        reportJPushEvent(eventType, eventAreaType, posId, locationName, weather, push);
    }

    /**
     * Package-private so other classes in this package can reach the shared JPush client.
     */
    JPushManager getJPushClient() {
        return jpushClient;
    }

    public PushConfig getPushConfig() {
        return pushConfig;
    }

    /**
     * Returns null when no handler is configured; callers then use the default display and click
     * behaviour.
     */
    PushMessageHandler getMessageHandler() {
        if (pushConfig != null) {
            return pushConfig.getMessageHandler();
        }
        return null;
    }

    /**
     * Before `init` this only logs, so neither the config nor the client sees the change.
     */
    public void setJPushEnabled(boolean enabled) {
        LogUtil.logFormat("PushHelper", "setJPushEnabled[%s] mIsInit[%s]", enabled, initialized);
        if (initialized) {
            pushConfig.setJPushEnabled(enabled);
            jpushClient.setJPushEnabled(enabled);
        }
    }

    /**
     * Only updates the config flag; unlike `setJPushEnabled`, it does not touch the JPush client.
     */
    public void setPushEnabledForConfig(boolean enabled) {
        if (initialized) {
            pushConfig.setPushEnabled(enabled);
        }
    }

    /**
     * 检测推送开关，通知开关等状态
     *
     * @param page
     * @param action
     */
    @Deprecated
    public void checkNotificationStatusDeprecated(Integer page, Integer action, final Callback2<Boolean> callback) {
        // Passes a null `openStatus`, so only the page and action are sent.
        checkNotificationStatus(page, action, null, callback);
    }

    /**
     * `callback` receives whether the switch update succeeded; `checkNotificationPermission`
     * relies on a false value to reset its stored state.
     */
    public void checkNotificationStatus(Integer page, Integer action, Integer openStatus, final Callback2<Boolean> callback) {
        jpushClient.updatePushSwitch(page, action, openStatus, callback);
    }

    public void updateTimeRange(List<TimeRangeBean> timeRanges) {
        LogUtil.logFormat("PushHelper", "updateReqTimeRange mIsInit:%s", initialized);
        if (initialized) {
            pushConfig.setTimeRanges(timeRanges);
            // The config is always updated, but messages are fetched again only when the client
            // reports that the ranges actually changed.
            boolean changed = jpushClient.updateReqTimeRange("timeRangeUpdated", timeRanges);
            if (changed) {
                jpushClient.checkFetchPushMessage("timeRangeUpdated");
            }
        }
    }

    //===============================    单例    ===============================//
    private static class SingletonHolder {
        /**
         * Created when `SingletonHolder` is first loaded, which happens inside `getInstance`.
         */
        private static PushHelper instance = new PushHelper();
    }

}
