package clldia.com.android.creator;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.android.creator.IdsSupplier: the app's own copy of its interface. */
public interface IdsSupplier extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IdsSupplier asInterface(IBinder binder) {
            // A null binder gives null. getOAID is the only name, so it is sent as
            // FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IdsSupplier.class, binder, "com.android.creator.IdsSupplier", "getOAID");
        }
    }
}
