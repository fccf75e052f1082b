package com.smart.system.infostream.newscard;

/**
 * A callback that can be posted as a Runnable: setArg stores what run() hands to call().
 */
public abstract class FnRunnable<T> implements Runnable {
    private T arg;

    protected abstract void call(T arg);

    public FnRunnable<T> setArg(T arg) {
        this.arg = arg;
        return this;
    }

    @Override
    public void run() {
        // Hands over the last arg set, or null if none was.
        call(arg);
    }
}
