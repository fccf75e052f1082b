/*
 * Reads the OAID through hidden methods reached by reflection on the KeyguardManager system
 * service. isSupported decides availability and obtainOaid supplies the value. Unlike the
 * service-binding clients, getIdentifier works synchronously and calls the callback on the calling
 * thread before it returns.
 */
package com.smart.system.commonlib.idsdk.client;

import android.app.KeyguardManager;
import android.content.Context;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import java.lang.reflect.Method;

import identifier.IdInfo;
import identifier.IdCallback;
import identifier.IdError;

public class CooseaImpl extends AbsIdentifierClient {
    private final KeyguardManager keyguardManager;

    public CooseaImpl(Context context) {
        super(context);
        // Fetched once here; it may be null, which both methods check before reflecting.
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        if (keyguardManager == null) {
            return false;
        }
        try {
            // getDeclaredMethod searches only the runtime class itself; a missing method throws
            // NoSuchMethodException and yields false.
            Method methodIs = keyguardManager.getClass().getDeclaredMethod("isSupported");
            // A null or non-Boolean result fails the cast and is caught as false.
            return (boolean) methodIs.invoke(keyguardManager);
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void getIdentifier(IdCallback callback) {
        if(context == null || callback == null){
            return;
        }
        IdInfo info = new IdInfo("coosea");
        if (keyguardManager == null) {
            info.setError(new IdError(-1, "KeyguardManager is null"));
        } else {
            try {
                Method methodObt = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
                Object obj = methodObt.invoke(keyguardManager);
                if (obj != null) {
                    // Any non-null result is used through its toString form.
                    info.setOaid(obj.toString());
                } else {
                    info.setError(new IdError(-1, "OAID obtain failed"));
                }
            } catch (Exception ex) {
                // Any reflection failure, a missing method included, becomes the 21600002 error.
                info.setError(new IdError(21600002, "getIdentifier exception"));
            }
        }
        callback.onResult(info);
    }
}
