/*
 * Reads the OAID from the service in package com.zui.deviceidservice. isAvailable checks only that
 * the package is installed. getIdentifier binds to DeviceidService through ServiceConnector, and
 * the parser wraps the OAID, or an error, in an IdInfo tagged "lenovo".
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.zui.deviceidservice.IDeviceidInterface;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdResult;
import identifier.IdInfo;
import identifier.IdCallback;
import identifier.ServiceConnector;
import identifier.IdError;
import logging.Logger;

public class LenovoImpl extends AbsIdentifierClient {
    public LenovoImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        if(context == null){
            return false;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0);
            return pi != null ;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void getIdentifier(final IdCallback callback) {
        if(context == null || callback == null){
            return;
        }
        Intent intent = new Intent();
        // setClassName sets package and class together, giving the explicit intent that binding
        // needs.
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        ServiceConnector.bind(context, "lenovo", intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public IdResult parse(IBinder service) throws RemoteException {
                // A null binder yields a null interface, reported below as the 21600001 error.
                IDeviceidInterface idi = IDeviceidInterface.Stub.asInterface(service);
                if (Logger.enabled) {
                    Logger.log(tag, "getIdentifier create service:%s", idi);
                }
                IdInfo info = new IdInfo("lenovo");
                if (idi != null) {
                    // The value is stored as returned; a null OAID is passed through without an
                    // error.
                    info.setOaid(idi.getOAID());
                } else {
                    info.setError(new IdError(21600001, "aidl failed"));
                }
                return info;
            }
        });
    }
}
