/*
 * Reaches the advertising id service through BinderCall. asInterface wraps a binder in a proxy
 * whose transaction numbers follow the order of the names passed, so getId is the first call and
 * isLimitAdTrackingEnabled the second.
 */
package clldia.com.google.android.gms.ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.google.android.gms.ads.identifier.internal.IAdvertisingIdService: the app's own copy of its interface. */
public interface IAdvertisingIdService extends IInterface {

    String getId() throws RemoteException;

    /**
     * The boolean argument is written as an int, and the int in the reply is read back as true
     * when it is non-zero.
     */
    boolean isLimitAdTrackingEnabled(boolean defaultValue) throws RemoteException;

    abstract class Stub {
        public static IAdvertisingIdService asInterface(IBinder binder) {
            return BinderCall.proxy(IAdvertisingIdService.class, binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService", "getId", "isLimitAdTrackingEnabled");
        }
    }
}
