/*
 * Reads the OAID from the service in package com.android.creator. isAvailable checks only that the
 * package is installed. getIdentifier binds through ServiceConnector with an action-based intent,
 * and the parser wraps the service's OAID, or an error, in an IdInfo tagged "freeme".
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.android.creator.IdsSupplier;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdResult;
import identifier.IdInfo;
import identifier.IdCallback;
import identifier.ServiceConnector;
import identifier.IdError;
import logging.Logger;

public class FreemeImpl extends AbsIdentifierClient {
    public FreemeImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        if(context == null){
            return false;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.android.creator", 0);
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
        // The action alone would be an implicit service intent, which Android 5.0 and later reject
        // for binding; setPackage makes it explicit enough.
        Intent intent = new Intent("android.service.action.msa");
        intent.setPackage("com.android.creator");
        ServiceConnector.bind(context, "freeme", intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public IdResult parse(IBinder service) throws RemoteException {
                IdsSupplier is = IdsSupplier.Stub.asInterface(service);
                if (Logger.enabled) {
                    Logger.log(tag, "getIdentifier create service:%s", is);
                }
                IdInfo info = new IdInfo("freeme");
                // A null interface from a null binder becomes the 21600001 error.
                if (is != null) {
                    info.setOaid(is.getOAID());
                } else {
                    info.setError(new IdError(21600001, "aidl failed"));
                }
                return info;
            }
        });
    }
}
