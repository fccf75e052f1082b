package clldia.com.qiku.id;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.qiku.id.IOAIDInterface: the app's own copy of its interface. */
public interface IOAIDInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IOAIDInterface asInterface(IBinder binder) {
            // A null binder gives null. getOAID, the only name, is sent as FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IOAIDInterface.class, binder, "com.qiku.id.IOAIDInterface", "getOAID");
        }
    }
}
