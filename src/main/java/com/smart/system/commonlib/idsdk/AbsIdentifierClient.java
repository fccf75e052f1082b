package com.smart.system.commonlib.idsdk;

import android.app.Application;
import android.content.Context;

import identifier.IdCallback;
import identifier.IdentifierCallback;
import identifier.IdentifierResult;

/**
 * Base for vendor identifier clients; each subclass reports availability and delivers an IdInfo
 * through the callback.
 */
public abstract class AbsIdentifierClient {
    protected final Context context;
    protected final String tag;
    public AbsIdentifierClient(Context context) {
        // Holds the application context so a client never pins an Activity alive.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
        // Per-instance log tag, class name plus identity hash in hex.
        tag = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    /**
     * Whether the vendor identifier provider is present on this device.
     */
    public abstract boolean isAvailable();

    /**
     * Requests the identifier; the outcome is delivered to the callback.
     */
    public void getIdentifier(IdCallback callback) {
        getIdentifier((IdentifierCallback) callback::onResult);
    }

    /**
     * The same request for the clients written with the Identifier* types. Each client overrides
     * one of the two.
     */
    public void getIdentifier(IdentifierCallback callback) {
        getIdentifier((IdCallback) result -> callback.onResult((IdentifierResult) result));
    }
}
