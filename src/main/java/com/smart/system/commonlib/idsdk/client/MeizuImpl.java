/*
 * Reads the OAID from a content provider with authority com.meizu.flyme.openidsdk instead of
 * binding to a service. isAvailable checks that the authority resolves. getIdentifier queries the
 * provider, reads the "value" column of the first row, and calls the callback synchronously with
 * an IdInfo tagged "meizu".
 */
package com.smart.system.commonlib.idsdk.client;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.smart.system.commonlib.idsdk.AbsIdentifierClient;
import com.smart.system.commonlib.ListUtils;

import identifier.IdInfo;
import identifier.IdCallback;
import identifier.IdError;
import logging.Logger;

public class MeizuImpl extends AbsIdentifierClient {
    public MeizuImpl(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        if (context == null) {
            return false;
        }
        try {
            // resolveContentProvider returns null for an unknown authority, so that case yields
            // false.
            ProviderInfo pi = context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0);
            return pi != null ;
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public void getIdentifier(IdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        IdInfo info = new IdInfo("meizu");
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
            // "oaid" is passed as the selection argument with no selection; the provider decides
            // how to use it.
            cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor != null) {
                // The return value is not checked, so an empty cursor or a missing "value" column
                // throws in getString and ends in the 21600002 branch.
                cursor.moveToFirst();
                String canObi = cursor.getString(cursor.getColumnIndex("value"));
                info.setOaid(canObi);
            } else {
                info.setError(new IdError(-1, "cursor is null"));
            }
        } catch (Exception ex) {
            info.setError(new IdError(21600002, "getIdentifier exception"));
            if (Logger.enabled) {
                Logger.logException(tag, "getIdentifier exception",ex);
            }
        } finally {
            // Runs on every path, so the cursor is closed before the callback.
            ListUtils.closeQuietly(cursor);
        }
        callback.onResult(info);
    }
}
