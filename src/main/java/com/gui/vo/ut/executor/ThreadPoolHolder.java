/*
 * One eagerly made holder gives every caller the same cached thread pool. The pool starts threads
 * as needed and reuses idle ones, with a NamedThreadFactory built around the holder.
 */
package com.gui.vo.ut.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder {
    private static final ThreadPoolHolder instance = new ThreadPoolHolder();

    private final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory(this));

    public static ExecutorService get() {
        return instance.executor;
    }
}
