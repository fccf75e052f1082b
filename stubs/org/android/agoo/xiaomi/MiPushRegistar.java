// Stand-in for Umeng's xiaomi vendor-channel registrar (closed, not served): registering gives the
// device a token for the xiaomi channel, which the push agent hands to the third-token callback.
package org.android.agoo.xiaomi;

import android.content.Context;

import com.umeng.message.PushAgent;

public class MiPushRegistar {

    /**
     * Ignores the id and key here; Umeng registers with Xiaomi push using them.
     */
    public static void register(Context context, String appId, String appKey) {
        PushAgent.getInstance(context).onVendorRegistered("xiaomi");
    }
}
