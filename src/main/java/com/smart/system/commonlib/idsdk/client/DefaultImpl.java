/*
 * Fallback client with no provider. isAvailable is always false, and getIdentifier at once
 * delivers an IdInfo tagged "default" that carries error -1 "Unsupported".
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdInfo;
import identifier.IdCallback;
import identifier.IdError;

public class DefaultImpl extends AbsIdentifierClient {
    public DefaultImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void getIdentifier(IdCallback callback) {
        // Context is not checked, since nothing is queried.
        if (callback == null) {
            return;
        }
        IdInfo info = new IdInfo("default");
        info.setError(new IdError(-1, "Unsupported"));
        callback.onResult(info);
    }
}
