// Stand-in for Umeng's vivo vendor-channel registrar (closed, not served): registering gives the
// device a token for the vivo channel, which the push agent hands to the third-token callback.
package org.android.agoo.vivo;

import android.content.Context;

import com.umeng.message.PushAgent;

public class VivoRegister {

    public static void register(Context context) {
        PushAgent.getInstance(context).onVendorRegistered("vivo");
    }
}
