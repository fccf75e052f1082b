/*
 * Fetches an OAID from a system content provider and passes the outcome to the caller's callback
 * before returning. isAvailable gates the lookup on API level 29 or higher. getIdentifier builds
 * one result, fills it with the id or an error, and calls back exactly once, unless the context or
 * callback is null, in which case it returns without calling back.
 */
package com.smart.system.commonlib.idsdk.client;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;

import identifier.IdentifierCallback;
import identifier.IdentifierError;
import identifier.IdentifierResultImpl;
import logging.DebugLog;

public class NubiaImpl extends AbsIdentifierClient {

    public NubiaImpl(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("AnnotateVersionCheck")
    public boolean isAvailable() {
        // API 29 is Android 10, so older releases report unavailable without touching the
        // provider.
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override
    public void getIdentifier(IdentifierCallback callback) {
        // A null context or callback ends the call silently, and no result is ever delivered.
        if (context == null || callback == null) {
            return;
        }
        IdentifierResultImpl result = new IdentifierResultImpl("nubia");
        if (!isAvailable()) {
            if (DebugLog.enabled) {
                DebugLog.debug(tag, "getIdentifier Only supports Android 10.0 and above for Nubia");
            }
            // The unsupported-release case still produces a result, error -1, and reaches the
            // callback below.
            result.setError(new IdentifierError(-1, "Only supports Android 10.0 and above for Nubia"));
        } else {
            ContentProviderClient client = null;
            try {
                Uri uri = Uri.parse("content://cn.nubia.identity/identity");
                // acquireContentProviderClient returns null when no provider is registered for the
                // authority, which is reported as error -1.
                client = context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    // The provider method is called with no argument or extras; a null bundle
                    // leaves the result with neither id nor error.
                    Bundle bundle = client.call("getOAID", null, null);

                    if (bundle != null) {
                        int code = bundle.getInt("code", -1);
                        // Only code 0 counts as success. The -1 default covers a bundle without a
                        // "code" key, and any non-zero code leaves the result empty.
                        if (code == 0) {//success
                            String oaid = bundle.getString("id");
                            result.setId(oaid);
                        }
                    }
                } else {
                    result.setError(new IdentifierError(-1, "getIdentifier client is null"));
                }
            } catch (Exception e) {
                // Any exception while resolving or calling the provider becomes error 21600002,
                // and the finally block still closes the client.
                result.setError(new IdentifierError(21600002, "getIdentifier exception"));
                if (DebugLog.enabled) {
                    DebugLog.error(tag, "getIdentifier exception", e);
                }
            } finally {
                // Errors from close are swallowed so they cannot replace the result already built.
                try {
                    if (client != null) {
                        client.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }
        callback.onResult(result);
    }
}
