// Stand-in for Umeng's oppo vendor-channel registrar (closed, not served): registering gives the
// device a token for the oppo channel, which the push agent hands to the third-token callback.
package org.android.agoo.oppo;

import android.content.Context;

import com.umeng.message.PushAgent;

public class OppoRegister {

    /**
     * Ignores the key and secret here; Umeng registers with OPPO push using them.
     */
    public static void register(Context context, String appKey, String appSecret) {
        PushAgent.getInstance(context).onVendorRegistered("oppo");
    }
}
