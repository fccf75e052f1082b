/*
 * Reads the OAID from the services in package com.mdid.msa. getIdentifier first starts
 * MsaKlService, then binds to MsaIdService through ServiceConnector; both intents carry this app's
 * package name. The parser wraps the OAID, or an error, in an IdInfo tagged "msa". isAvailable
 * checks only that the package is installed.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.bun.lib.MsaIdInterface;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdResult;
import identifier.IdInfo;
import identifier.IdCallback;
import identifier.ServiceConnector;
import identifier.IdError;
import logging.Logger;

public class MsaImpl extends AbsIdentifierClient {
    public MsaImpl(Context context) {
        super(context);
    }

    /**
     * Starts the companion service before binding; any failure here is swallowed, so the bind
     * below is still attempted.
     */
    private void startMsaService() {
        try {
            Intent intent0 = new Intent("com.bun.msa.action.start.service");
            intent0.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaKlService");
            intent0.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
            // From Android O, startService throws IllegalStateException for an app in the
            // background, so the foreground variant is used there.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
                context.startService(intent0);
            } else {
                context.startForegroundService(intent0);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public boolean isAvailable() {
        if(context == null){
            return false;
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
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
        // The start request comes first so the companion service is asked to run before the bind
        // is made.
        startMsaService();
        Intent intent = new Intent("com.bun.msa.action.bindto.service");
        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
        intent.putExtra("com.bun.msa.param.pkgname", context.getPackageName());
        ServiceConnector.bind(context, "msa", intent, callback, new ServiceConnector.BinderParser() {
            @Override
            public IdResult parse(IBinder service) throws RemoteException {
                MsaIdInterface mi = MsaIdInterface.Stub.asInterface(service);
                if (Logger.enabled) {
                    Logger.log(tag, "getIdentifier create service:%s", mi);
                }
                IdInfo info = new IdInfo("msa");
                // A null binder gives a null interface, reported as the 21600001 error.
                if (mi != null) {
                    info.setOaid(mi.getOAID());
                } else {
                    info.setError(new IdError(21600001, "aidl failed"));
                }
                return info;
            }
        });
    }
}
