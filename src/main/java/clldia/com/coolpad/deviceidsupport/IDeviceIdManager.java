package clldia.com.coolpad.deviceidsupport;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.coolpad.deviceidsupport.IDeviceIdManager: the app's own copy of its interface. */
public interface IDeviceIdManager extends IInterface {

    /**
     * packageName is written as a string right after the interface token.
     */
    String getOAID(String packageName) throws RemoteException;

    abstract class Stub {
        public static IDeviceIdManager asInterface(IBinder binder) {
            // A null binder gives null. getOAID is FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IDeviceIdManager.class, binder, "com.coolpad.deviceidsupport.IDeviceIdManager", "getOAID");
        }
    }
}
