package net.ralroren.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread pool shared by the app's background work.
 */
public class ThreadFactory {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static ExecutorService getThreadPool() {
        return POOL;
    }
}
