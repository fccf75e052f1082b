package clldia.com.zui.deviceidservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.zui.deviceidservice.IDeviceidInterface: the app's own copy of its interface. */
public interface IDeviceidInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IDeviceidInterface asInterface(IBinder binder) {
            // A null binder gives null. getOAID is the only name and goes as
            // FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IDeviceidInterface.class, binder, "com.zui.deviceidservice.IDeviceidInterface", "getOAID");
        }
    }
}
