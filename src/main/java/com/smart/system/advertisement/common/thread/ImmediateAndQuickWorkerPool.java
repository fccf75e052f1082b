/*
 * Runs Workers on a process-wide cached thread pool, so each task starts at once on an idle or new
 * thread.
 */
package com.smart.system.advertisement.common.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads for short work that must start at once.
 */
public final class ImmediateAndQuickWorkerPool {
    private static final ImmediateAndQuickWorkerPool INSTANCE = new ImmediateAndQuickWorkerPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ImmediateAndQuickWorkerPool getInstance() {
        return INSTANCE;
    }

    public void execute(Worker worker) {
        executor.execute(worker);
    }
}
