/*
 * Obtains an identifier by binding to a system service and calling its getSerID with this app's
 * package name and the SHA1 hex of its signing certificate. isAvailable only checks that the
 * service's package is installed. getIdentifier builds an explicit intent and hands it to
 * ServiceBinder, whose ResultFactory turns the received IBinder into a result. The signature hash
 * is kept in a static field shared by all instances after it is first computed successfully.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import clldia.com.heytap.openid.IOpenID;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import java.security.MessageDigest;

import identifier.IdentifierCallback;
import identifier.IdentifierError;
import identifier.IdentifierResult;
import identifier.IdentifierResultImpl;
import identifier.ServiceBinder;
import logging.DebugLog;

/**
 * Description OPPO
 */
public class OppoImpl extends AbsIdentifierClient {
    public OppoImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Without a context no package lookup is possible, so the client reports unavailable.
        if (context == null) {
            return false;
        }
        boolean c = false;
        try {
            // getPackageInfo throws for a package that is not installed; the catch leaves the
            // answer false.
            c = (context.getPackageManager().getPackageInfo("com.heytap.openid", 0) != null);
        } catch (Exception ignored) {
        }
        return c;
    }

    @Override
    public void getIdentifier(IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
        intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
        // create declares RemoteException, so a failing remote call propagates to ServiceBinder
        // instead of being caught here.
        ServiceBinder.bind(context, "oppo", intent, callback, new ServiceBinder.ResultFactory() {
            @Override
            public IdentifierResult create(IBinder iBinder) throws RemoteException {
                IdentifierResult r;
                IOpenID anInterface = IOpenID.Stub.asInterface(iBinder);
                boolean logEnabled = DebugLog.enabled;
                if (logEnabled) {
                    DebugLog.debugFormat(tag, "getIdentifier create service:%s", anInterface);
                }
                IdentifierResultImpl result = new IdentifierResultImpl("oppo");
                if (anInterface != null) {
                    String sign = getSignature(context);
                    if (logEnabled) {
                        DebugLog.debugFormat(tag, "getIdentifier sign:%s", sign);
                    }
                    // The service is asked for the "OUID" id type. sign may be null if hashing
                    // failed, and it is passed through as is.
                    String ouid = anInterface.getSerID(context.getPackageName(), sign, "OUID");
                    result.setId(ouid);
                    r = result;
                } else {
                    // A binder that cannot be converted to the interface yields error 21600001
                    // instead of an id.
                    result.setError(new IdentifierError(21600001, "aidl failed"));
                    r = result;
                }
                return r;
            }
        });
    }

    /**
     * Because the field is static, every instance reuses one hash. It stays null while computation
     * fails, so later calls try again.
     */
    private static String cachedSignature;

    protected static String getSignature(Context context) {
        if (cachedSignature == null) {
            try {
                String packageName = context.getPackageName();
                PackageManager pm = context.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                // Only the first certificate in signatures is hashed.
                byte[] certificate = packageInfo.signatures[0].toByteArray();
                MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
                byte[] digest = messageDigest.digest(certificate);
                StringBuilder hexString = new StringBuilder();
                for (byte b : digest) {
                    // OR-ing with 0x100 forces a three-digit hex string, so substring(1, 3) keeps
                    // a zero-padded byte: 0x0A becomes "10a", then "0a". A 20-byte SHA1 digest
                    // gives 40 hex characters.
                    hexString.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                cachedSignature = hexString.toString();
            } catch (Exception ignored) {
            }
        }
        return cachedSignature;
    }
}
