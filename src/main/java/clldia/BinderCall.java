package clldia;

import android.os.IBinder;
import android.os.Parcel;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * The client side of a device service's binder interface. A call writes the interface token and
 * the arguments (strings, or booleans as ints) and reads a string or a boolean back; its number
 * is the method's place in the given list of names, counted from FIRST_CALL_TRANSACTION.
 */
public class BinderCall {

    /** A proxy for the binder, or null for none. */
    public static <T> T proxy(Class<T> type, IBinder binder, String descriptor, String... methodNames) {
        // With no binder there is nothing to call, so the caller gets null instead of a proxy.
        if (binder == null) {
            return null;
        }
        List<String> names = Arrays.asList(methodNames);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getName().equals("asBinder")) {
                return binder;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The service checks this token against its own descriptor and refuses the call if
                // they differ.
                data.writeInterfaceToken(descriptor);
                // Only Boolean and String arguments fit. A Boolean goes as int 1 or 0; any other
                // type fails the String cast.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof Boolean) {
                        data.writeInt((Boolean) arg ? 1 : 0);
                    } else {
                        data.writeString((String) arg);
                    }
                }
                // The order of methodNames must follow the service's method order. For example,
                // with ("getId", "isLimitAdTrackingEnabled") the second is FIRST_CALL_TRANSACTION
                // + 1.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + names.indexOf(method.getName()), data, reply, 0);
                // An exception the service wrote into the reply is rethrown here, before any
                // result is read.
                reply.readException();
                return method.getReturnType() == boolean.class ? (Object) (reply.readInt() != 0) : reply.readString();
            } finally {
                // Both parcels are returned to the pool even when transact or a read throws.
                reply.recycle();
                data.recycle();
            }
        }));
    }
}
