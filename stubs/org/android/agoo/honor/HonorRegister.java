// Stand-in for Umeng's honor vendor-channel registrar (closed, not served): registering gives the
// device a token for the honor channel, which the push agent hands to the third-token callback.
package org.android.agoo.honor;

import android.content.Context;

import com.umeng.message.PushAgent;

public class HonorRegister {

    public static void register(Context context) {
        PushAgent.getInstance(context).onVendorRegistered("honor");
    }
}
