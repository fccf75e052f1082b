/*
 * Reads the OAID from the service in package com.asus.msa.SupplementaryDID. isAvailable only
 * checks that the package is installed. getIdentifier builds an explicit intent for
 * SupplementaryDIDService and hands it, the callback and a parser to ServiceConnector.bind. The
 * parser turns the connected binder into an IdInfo tagged "asus", carrying either the OAID or an
 * error.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.asus.msa.SupplementaryDID.IDidAidlInterface;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdResult;
import identifier.IdInfo;
import identifier.IdCallback;
import identifier.ServiceConnector;
import identifier.IdError;
import logging.Logger;

public class AsusImpl extends AbsIdentifierClient {
    public AsusImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        if(context == null){
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, which the catch
            // maps to false.
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
            return pi != null ;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void getIdentifier(final IdCallback callback) {
        // With a null context or callback the call returns and no result is ever delivered.
        if(context == null || callback == null){
            return;
        }
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        ComponentName componentName = new ComponentName("com.asus.msa.SupplementaryDID", "com.asus.msa.SupplementaryDID.SupplementaryDIDService");
        intent.setComponent(componentName);
        // The parser runs once the service connects; the RemoteException it may throw is left to
        // ServiceConnector.
        ServiceConnector.bind(context, "asus", intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public IdResult parse(IBinder service) throws RemoteException {
                IDidAidlInterface idaidl = IDidAidlInterface.Stub.asInterface(service);
                if (Logger.enabled) {
                    Logger.log(tag, "getIdentifier create service:%s", idaidl);
                }
                IdInfo info = new IdInfo("asus");
                // asInterface yields null for a null binder; that case becomes the 21600001 error
                // instead of an exception.
                if (idaidl != null) {
                    info.setOaid(idaidl.getOAID());
                } else {
                    info.setError(new IdError(21600001, "aidl failed"));
                }
                return info;
            }
        });
    }
}
