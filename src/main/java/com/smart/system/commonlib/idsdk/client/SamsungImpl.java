/*
 * Reads an OAID from a system service bound by explicit class name, after isAvailable has
 * confirmed that the service's package is installed. getIdentifier builds the intent and passes it
 * to ServiceBinder, whose ResultFactory converts the IBinder to IDeviceIdService and asks it for
 * the OAID.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.samsung.android.deviceidservice.IDeviceIdService;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdentifierCallback;
import identifier.IdentifierError;
import identifier.IdentifierResult;
import identifier.IdentifierResultImpl;
import identifier.ServiceBinder;
import logging.DebugLog;

/**
 * Description 三星
 */
public class SamsungImpl extends AbsIdentifierClient {

    public SamsungImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Without a context, the package check cannot run, so the client reports unavailable.
        if (context == null) {
            return false;
        }
        boolean c = false;
        try {
            // A missing package makes getPackageInfo throw, which the catch turns into false.
            c = (context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null);
        } catch (Exception ignored) {
        }
        return c;
    }

    @Override
    public void getIdentifier(IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent();
        // setClassName targets one exact component, so no action string is needed to reach the
        // service.
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        ServiceBinder.bind(context, "samsung", intent, callback, new ServiceBinder.ResultFactory() {
            @Override
            public IdentifierResult create(IBinder iBinder) throws RemoteException {
                // asInterface gives null for a null binder, which is handled below.
                IDeviceIdService anInterface = IDeviceIdService.Stub.asInterface(iBinder);
                if (DebugLog.enabled) {
                    DebugLog.debugFormat(tag, "getIdentifier create service:%s", anInterface);
                }
                IdentifierResultImpl result = new IdentifierResultImpl("samsung");
                if (anInterface != null) {
                    String oaid = anInterface.getOAID();
                    // The id is stored exactly as returned by the service.
                    result.setId(oaid);
                } else {
                    // A missing interface yields error 21600001 instead of an id.
                    result.setError(new IdentifierError(21600001, "aidl failed"));
                }
                return result;
            }
        });
    }
}
