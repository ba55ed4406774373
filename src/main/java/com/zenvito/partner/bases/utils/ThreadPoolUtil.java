/*
 * Lazily created process-wide singleton around a cached thread pool. The pool reuses idle threads
 * and starts new ones when all are busy, so submitted tasks never wait in a queue.
 */
package com.zenvito.partner.bases.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程池
 */
public class ThreadPoolUtil {

    private static ThreadPoolUtil instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized ThreadPoolUtil getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtil();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
