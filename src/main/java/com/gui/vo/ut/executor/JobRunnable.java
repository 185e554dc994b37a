/*
 * Adapts a Job to Runnable so an executor can run it.
 */
package com.gui.vo.ut.executor;

final class JobRunnable implements Runnable {

    final Job job;

    JobRunnable(Job job) {
        this.job = job;
    }

    @Override
    public void run() {
        job.run();
    }
}
