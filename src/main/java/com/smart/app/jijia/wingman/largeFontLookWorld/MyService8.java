/*
 * A started service that adds no behavior of its own, and onBind returns null, so clients cannot
 * bind.
 */
package com.smart.app.jijia.wingman.largeFontLookWorld;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class MyService8 extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
