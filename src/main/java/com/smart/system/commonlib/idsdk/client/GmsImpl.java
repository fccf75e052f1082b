/*
 * Reads the advertising ID from the service in com.google.android.gms. isAvailable checks only
 * that the package is installed. getIdentifier binds through ServiceConnector, and the parser
 * returns an IdInfo tagged "gms" carrying the ID, or an error when ad tracking is limited or no
 * interface is obtained.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdResult;
import identifier.IdInfo;
import identifier.IdCallback;
import identifier.ServiceConnector;
import identifier.IdError;
import logging.Logger;

public class GmsImpl extends AbsIdentifierClient {
    public GmsImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        if(context == null){
            return false;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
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
        // The action picks the service and setPackage limits resolution to that package, as
        // binding needs an explicit intent.
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        ServiceConnector.bind(context, "gms", intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public IdResult parse(IBinder service) throws RemoteException {
                // A null binder gives a null interface, which is reported as the 21600001 error.
                IAdvertisingIdService iain = IAdvertisingIdService.Stub.asInterface(service);
                if (Logger.enabled) {
                    Logger.log(tag, "getIdentifier create service:%s", iain);
                }
                IdInfo info = new IdInfo("gms");
                if (iain != null) {
                    // The ID is read only when the service reports limit-ad-tracking as false;
                    // otherwise no ID is returned and the result carries 21600003 instead.
                    if (!iain.isLimitAdTrackingEnabled(true)) {
                        info.setOaid(iain.getId());
                    } else {
                        info.setError(new IdError(21600003, "isLimitAdTrackingEnabled"));
                    }
                } else {
                    info.setError(new IdError(21600001, "aidl failed"));
                }
                return info;
            }
        });
    }
}
