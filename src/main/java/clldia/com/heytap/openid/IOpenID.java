package clldia.com.heytap.openid;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import clldia.BinderCall;

/** The device's identifier service com.heytap.openid.IOpenID: the app's own copy of its interface. */
public interface IOpenID extends IInterface {

    /**
     * The three strings are written in parameter order: packageName, signature, type.
     */
    String getSerID(String packageName, String signature, String type) throws RemoteException;

    abstract class Stub {
        public static IOpenID asInterface(IBinder binder) {
            // A null binder gives null. getSerID is FIRST_CALL_TRANSACTION.
            return BinderCall.proxy(IOpenID.class, binder, "com.heytap.openid.IOpenID", "getSerID");
        }
    }
}
