// Stand-in for the Umeng push SDK (closed, not served). Registration gives the device a token of
// its own (kept on the device); a vendor registrar's registration gives a token for that vendor's
// channel and hands it to the third-token callback. Messages reach the handlers through
// handleMessage, as the SDK's receiver would hand them on.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.api.UPushThirdTokenCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.message.tag.TagManager;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TagManager tagManager;
    private String resourcePackageName;
    private int displayNotificationNumber = 1;
    private UPushThirdTokenCallback thirdTokenCallback;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        tagManager = new TagManager(this.context);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("umeng_push_stub", Context.MODE_PRIVATE);
    }

    private String token(String key) {
        String token = prefs().getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString(key, token).apply();
        }
        return token;
    }

    public void setResourcePackageName(String resourcePackageName) {
        this.resourcePackageName = resourcePackageName;
    }

    /**
     * The number is stored but never read here, so every notification is shown; the Umeng SDK caps
     * how many of its notifications stay shown at once.
     */
    public void setDisplayNotificationNumber(int number) {
        displayNotificationNumber = number;
    }

    public void setThirdTokenCallback(UPushThirdTokenCallback callback) {
        thirdTokenCallback = callback;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public TagManager getTagManager() {
        return tagManager;
    }

    /** The device token, once registered; else an empty string. */
    public String getRegistrationId() {
        return prefs().getString("device_token", "");
    }

    /**
     * Registration always succeeds in this stub and onFailure is never called, unlike the Umeng
     * SDK, which can report a failed registration.
     */
    public void register(UPushRegisterCallback callback) {
        String token = token("device_token");
        handler.post(() -> callback.onSuccess(token));
    }

    /** Called by a vendor registrar: the vendor channel's token goes to the third-token callback. */
    public void onVendorRegistered(String platform) {
        String token = token("token_" + platform);
        handler.post(() -> {
            if (thirdTokenCallback != null) {
                thirdTokenCallback.onToken(platform, token);
            }
        });
    }

    /** A message that arrived: notifications and custom messages go to the message handler. */
    public void handleMessage(UMessage message) {
        if ("custom".equals(message.display_type)) {
            messageHandler.dealWithCustomMessage(context, message);
        } else {
            messageHandler.dealWithNotificationMessage(context, message);
        }
    }

    /** A tap on a message's notification goes to the click handler. */
    public void handleClick(UMessage message) {
        clickHandler.handleMessage(context, message);
    }
}
