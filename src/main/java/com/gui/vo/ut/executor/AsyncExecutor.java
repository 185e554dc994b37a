/*
 * Wraps a Job in a JobRunnable and submits it to the executor from ThreadPoolHolder.get().
 */
package com.gui.vo.ut.executor;

public class AsyncExecutor {
    public static void execute(Job job) {
        ThreadPoolHolder.get().execute(new JobRunnable(job));
    }
}
