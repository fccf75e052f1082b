/*
 * Adapts the second client family's callback and result factory to ServiceConnector.bind, which
 * does the binding, the time-out and the unbinding.
 */
package identifier;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/** {@link ServiceConnector} for the second family of identifier clients. */
public class ServiceBinder {

    public interface ResultFactory {
        IdentifierResult create(IBinder service) throws RemoteException;
    }

    public static void bind(Context context, String name, Intent intent, IdentifierCallback callback,
                            ResultFactory factory) {
        // The cast succeeds for every result, because IdInfo, which carries the failure and
        // time-out results, implements IdentifierResult too.
        ServiceConnector.bind(context, name, intent,
                result -> callback.onResult((IdentifierResult) result), factory::create);
    }
}
