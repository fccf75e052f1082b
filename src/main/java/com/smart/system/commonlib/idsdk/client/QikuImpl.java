/*
 * Reads an OAID in one of two ways chosen by isAvailable: through a bound service in an installed
 * package, or through QikuIdHelper. isAvailable writes the shared useAidl flag, so it must run
 * before getIdentifier for the helper path to be taken; a fresh instance uses the service path.
 * The helper path calls back before returning, while the service path leaves delivery to
 * ServiceBinder.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.qiku.id.IOAIDInterface;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdentifierCallback;
import identifier.IdentifierError;
import identifier.IdentifierResult;
import identifier.IdentifierResultImpl;
import identifier.ServiceBinder;
import logging.DebugLog;

import qiku.QikuIdHelper;

/**
 * Description 奇酷
 */
public class QikuImpl extends AbsIdentifierClient {

    public QikuImpl(Context context) {
        super(context);
    }

    /**
     * Starts true and is only cleared by isAvailable; nothing sets it back, so once cleared, the
     * instance stays on the helper path.
     */
    private boolean useAidl = true;

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.qiku.id", 0);
            if (packageInfo != null) {
                return true;
            }
            // Reached only when getPackageInfo returns null without throwing; an exception skips
            // to false and leaves useAidl unchanged.
            useAidl = false;
            // On this path, availability is decided entirely by the helper's isSupported.
            return new QikuIdHelper().isSupported();
        } catch (Exception ignored) {
        }
        return false;
    }

    @Override
    public void getIdentifier(IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        // The branch is fixed by the last isAvailable call; without one, the service path is used.
        if (useAidl) {
            Intent intent = new Intent("qiku.service.action.id");
            intent.setPackage("com.qiku.id");
            // The bind tag differs from the helper path's result tag, so a result shows which path
            // produced it.
            ServiceBinder.bind(context, "qikuIdService", intent, callback, new ServiceBinder.ResultFactory() {
                @Override
                public IdentifierResult create(IBinder iBinder) throws RemoteException {
                    IOAIDInterface anInterface = IOAIDInterface.Stub.asInterface(iBinder);
                    if (DebugLog.enabled) {
                        DebugLog.debugFormat(tag, "getIdentifier service anInterface:%s", anInterface);
                    }
                    IdentifierResultImpl result = new IdentifierResultImpl("qikuIdService");
                    if (anInterface != null) {
                        String oaid = anInterface.getOAID();
                        result.setId(oaid);
                    } else {
                        // A binder that cannot be converted gives error 21600001.
                        result.setError(new IdentifierError(21600001, "aidl failed"));
                    }
                    return result;
                }
            });
        } else {
            IdentifierResultImpl result = new IdentifierResultImpl("qiku");
            try {
                String oaid = new QikuIdHelper().getOaid();
                result.setId(oaid);
            } catch (Exception e) {
                // Helper failures become error 21600002, and the callback below still fires.
                result.setError(new IdentifierError(21600002, "getIdentifier exception"));
                if (DebugLog.enabled) {
                    DebugLog.error(tag, "getIdentifier exception", e);
                }
            }
            callback.onResult(result);
        }
    }
}
