/*
 * Polls a condition for up to 30 seconds and fails once that passes. Between checks it runs the
 * main looper's queued tasks, so posted callbacks can change the state the condition reads.
 */
package com.smart.system.commonlib;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Waits for the stand-in server's answers, which reach the app through the main looper. */
public final class Await {

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the callbacks posted to the main looper. The short real sleep gives
            // other threads time to work before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
