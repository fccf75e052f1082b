/*
 * Reads the OAID from the service in package com.coolpad.deviceidsupport. isAvailable checks only
 * that the package is installed. getIdentifier binds to DeviceIdService through ServiceConnector,
 * whose parser asks the service for the OAID of this app's package and wraps it, or an error, in
 * an IdInfo tagged "coolpad".
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.coolpad.deviceidsupport.IDeviceIdManager;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdResult;
import identifier.IdInfo;
import identifier.IdCallback;
import identifier.ServiceConnector;
import identifier.IdError;
import logging.Logger;

public class CoolpadImpl extends AbsIdentifierClient {
    public CoolpadImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        try {
            // Unlike the other checks, context is not tested for null here first; a missing
            // package throws and yields false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0);
            return pi != null ;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void getIdentifier(final IdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        // The intent has no action, so the explicit component alone selects the service.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
        ServiceConnector.bind(context, "coolpad", intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public IdResult parse(IBinder service) throws RemoteException {
                // A null interface from a null binder is reported as the 21600001 error.
                IDeviceIdManager ndi = IDeviceIdManager.Stub.asInterface(service);
                if (Logger.enabled) {
                    Logger.log(tag, "getIdentifier create service:%s", ndi);
                }
                IdInfo info = new IdInfo("coolpad");
                if (ndi != null) {
                    // The service is queried per caller, so this app's own package name is passed
                    // in.
                    info.setOaid(ndi.getOAID(context.getPackageName()));
                } else {
                    info.setError(new IdError(21600001, "aidl failed"));
                }
                return info;
            }
        });
    }
}
