package clldia.com.samsung.android.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.samsung.android.deviceidservice.IDeviceIdService: the app's own copy of its interface. */
public interface IDeviceIdService extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IDeviceIdService asInterface(IBinder binder) {
            // A null binder gives null. getOAID is the only listed name, so it is sent as
            // FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IDeviceIdService.class, binder, "com.samsung.android.deviceidservice.IDeviceIdService", "getOAID");
        }
    }
}
