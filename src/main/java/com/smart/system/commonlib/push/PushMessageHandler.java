package com.smart.system.commonlib.push;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/** The app's own handling of custom-open push messages. */
public interface PushMessageHandler {

    /**
     * Whether the message's custom open type is one the app handles itself.
     */
    boolean supportCustomOpenType(UMessage message);

    /** True when the app has opened the message itself. */
    boolean dealWithCustomAction(Context context, UMessage message);
}
