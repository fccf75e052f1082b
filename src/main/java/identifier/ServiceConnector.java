/*
 * Binds an identifier service, turns the binder it hands back into a result with the caller's
 * parser, unbinds, and passes that result to the callback. Connection carries the shared state: a
 * main-looper handler for the time-out and a done flag. Whichever comes first of the parsed
 * result, the time-out or a bind failure is delivered, and anything later is dropped.
 */
package identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import logging.Logger;

/**
 * Binds a vendor's identifier service, reads the result from its binder and unbinds. The callback
 * gets exactly one result: the service's, an error, or a time-out after three seconds.
 */
public class ServiceConnector {

    public interface BinderParser {
        IdResult parse(IBinder service) throws RemoteException;
    }

    /**
     * Milliseconds after a successful bind before the time-out error is delivered, unless a
     * connection arrives first.
     */
    static final long TIMEOUT_MS = 3000;

    public static void bind(Context context, String name, Intent intent, IdCallback callback, BinderParser parser) {
        Connection connection = new Connection(context, name, callback, parser);
        boolean bound = false;
        try {
            // If bindService throws, bound stays false and the call is handled as a failed bind.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.logException(name, "bindService", e);
        }
        IdInfo failed = new IdInfo(name);
        // Both cases share code 21601001, so only the message tells a time-out from a bind
        // failure.
        failed.setError(new IdError(21601001, bound ? "service timeout" : "bind failed"));
        if (bound) {
            connection.handler.postDelayed(() -> connection.finish(failed), TIMEOUT_MS);
        } else {
            // Setting done here makes a later onServiceConnected reach finish and return without
            // calling back a second time.
            connection.done = true;
            callback.onResult(failed);
        }
    }

    private static class Connection implements ServiceConnection {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Context context;
        final String name;
        final IdCallback callback;
        final BinderParser parser;
        /**
         * Set only by finish or by a failed bind. Once it is true, finish returns at once.
         */
        boolean done;

        Connection(Context context, String name, IdCallback callback, BinderParser parser) {
            this.context = context;
            this.name = name;
            this.callback = callback;
            this.parser = parser;
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            IdResult result;
            try {
                // Any exception from the parser, not only RemoteException, becomes an error result
                // with code 21600002 under this connection's name.
                result = parser.parse(service);
            } catch (Exception e) {
                Logger.logException(name, "parse", e);
                IdInfo info = new IdInfo(name);
                info.setError(new IdError(21600002, "getIdentifier exception"));
                result = info;
            }
            finish(result);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        void finish(IdResult result) {
            if (done) {
                return;
            }
            done = true;
            // Removes the pending time-out so it cannot fire after the real result.
            handler.removeCallbacksAndMessages(null);
            try {
                // Unbinding throws IllegalArgumentException when the connection is not registered.
                // That is swallowed so the callback still runs.
                context.unbindService(this);
            } catch (Exception ignored) {
            }
            callback.onResult(result);
        }
    }
}
