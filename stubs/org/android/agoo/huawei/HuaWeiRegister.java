// Stand-in for Umeng's huawei vendor-channel registrar (closed, not served): registering gives the
// device a token for the huawei channel, which the push agent hands to the third-token callback.
package org.android.agoo.huawei;

import android.content.Context;

import com.umeng.message.PushAgent;

public class HuaWeiRegister {

    public static void register(Context context) {
        PushAgent.getInstance(context).onVendorRegistered("huawei");
    }
}
