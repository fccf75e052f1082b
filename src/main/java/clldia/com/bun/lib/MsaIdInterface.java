package clldia.com.bun.lib;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.bun.lib.MsaIdInterface: the app's own copy of its interface. */
public interface MsaIdInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static MsaIdInterface asInterface(IBinder binder) {
            // A null binder gives null. getOAID, the only name, is sent as FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(MsaIdInterface.class, binder, "com.bun.lib.MsaIdInterface", "getOAID");
        }
    }
}
