package clldia.com.asus.msa.SupplementaryDID;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.asus.msa.SupplementaryDID.IDidAidlInterface: the app's own copy of its interface. */
public interface IDidAidlInterface extends IInterface {

    String getOAID() throws RemoteException;

    abstract class Stub {
        public static IDidAidlInterface asInterface(IBinder binder) {
            // A null binder gives null. getOAID is the only listed name and goes as
            // FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IDidAidlInterface.class, binder, "com.asus.msa.SupplementaryDID.IDidAidlInterface", "getOAID");
        }
    }
}
