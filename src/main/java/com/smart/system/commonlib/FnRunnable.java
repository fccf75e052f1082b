package com.smart.system.commonlib;

import androidx.annotation.Nullable;

/**
 * A callback that can also be posted as a Runnable: setArg stores the argument that run() hands
 * to call().
 */
public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    public abstract void call(@Nullable T arg);

    /**
     * Returns itself so it can be handed straight to a Handler. The argument stays for later runs
     * until it is set again.
     */
    public Runnable setArg(T arg) {
        this.arg = arg;
        return this;
    }

    @Override
    public void run() {
        call(arg);
    }
}
