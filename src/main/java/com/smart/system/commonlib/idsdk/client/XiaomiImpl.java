/*
 * Reads an OAID by reflection from a platform class that the constructor looks up and instantiates
 * once. isAvailable only reports whether that instance exists. getIdentifier invokes the
 * instance's getOAID(Context) and delivers a result with the id or an error to the callback before
 * returning.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import java.lang.reflect.Method;

import logging.DebugLog;

import identifier.IdentifierCallback;
import identifier.IdentifierError;
import identifier.IdentifierResultImpl;

/**
 * Description XIAOMI
 */
public class XiaomiImpl extends AbsIdentifierClient {
    /**
     * Both fields are set only in the constructor and stay null when the class is absent or cannot
     * be instantiated.
     */
    private Class<?> idProviderClass;
    private Object idProviderInstance;

    public XiaomiImpl(Context context) {
        super(context);
        // Failure here is only logged, so construction does not throw, and availability is read
        // later from idProviderInstance.
        try {
            idProviderClass = Class.forName("com.android.id.impl.IdProviderImpl");
            idProviderInstance = idProviderClass.newInstance();
        } catch (Exception ex) {
            if (DebugLog.enabled) {
                DebugLog.error(tag, "ctor exception", ex);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        return idProviderInstance != null;
    }

    @Override
    public void getIdentifier(IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        IdentifierResultImpl result = new IdentifierResultImpl("xiaomi");
        if (idProviderClass != null && idProviderInstance != null) {
            try {
                // Any reflection or cast failure, including an exception thrown inside getOAID,
                // becomes error 21600002.
                Method oaidMethod = idProviderClass.getMethod("getOAID", Context.class);
                String oaid = (String) oaidMethod.invoke(idProviderInstance, context);
                result.setId(oaid);
            } catch (Exception e) {
                result.setError(new IdentifierError(21600002, "getIdentifier exception"));
                if (DebugLog.enabled) {
                    DebugLog.error(tag, "getIdentifier exception", e);
                }
            }
        } else {
            if (DebugLog.enabled) {
                DebugLog.debug(tag, "getIdentifier com.android.id.impl.IdProviderImpl not found");
            }
            // A missing provider class has its own code, 21601001, distinct from the
            // invocation-failure code.
            result.setError(new IdentifierError(21601001, "not found xiaomi com.android.id.impl.IdProviderImpl"));
        }
        callback.onResult(result);
    }
}
