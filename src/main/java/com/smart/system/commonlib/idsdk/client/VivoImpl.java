/*
 * Reads an OAID by querying a system content provider, on Android 9 and later when a system
 * property marks the identifier feature as supported. isAvailable checks two properties in turn.
 * getIdentifier queries a fixed URI, reads the "value" column of the first row, and calls back
 * before returning with a result carrying the id or an error.
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;
import com.smart.system.commonlib.CommonUtils2;

import identifier.IdentifierCallback;
import identifier.IdentifierError;
import identifier.IdentifierResultImpl;
import identifier.PropertyUtils;
import logging.DebugLog;

/**
 * Description VIVO
 */
public class VivoImpl extends AbsIdentifierClient {

    public VivoImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Below API 28 the properties are not consulted, and the client is unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String result = PropertyUtils.get("persist.sys.identifierid.supported", "0");
            // verifyStatus is 1 when the property equals "1" and 2 otherwise. A missing property
            // defaults to "0", giving 2, which triggers the second property; for example, "0" then
            // "1" still reports available.
            int verifyStatus = "1".equals(result) ? 1 : 2;
            if (verifyStatus == 2) {
                result = PropertyUtils.get("persist.sys.identifierid", "0");
                verifyStatus = "1".equals(result) ? 1 : 2;
            }
            return verifyStatus == 1;
        }
        return false;
    }

    @Override
    public void getIdentifier(IdentifierCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        IdentifierResultImpl result = new IdentifierResultImpl("vivo");
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor from the query is reported as error -1.
            if (cursor != null) {
                cursor.moveToFirst();
                // An empty cursor or a missing "value" column makes this read throw, which ends in
                // the catch as error 21600002.
                String oaid = cursor.getString(cursor.getColumnIndex("value"));
                result.setId(oaid);
            } else {
                result.setError(new IdentifierError(-1, "cursor is null"));
            }
        } catch (Exception e) {
            result.setError(new IdentifierError(21600002, "getIdentifier exception"));
            if (DebugLog.enabled) {
                DebugLog.error(tag, "getIdentifier exception", e);
            }
        } finally {
            // The cursor is released in finally on success and failure alike, before the callback
            // fires.
            CommonUtils2.closeQuietly(cursor);
        }
        callback.onResult(result);
    }
}
