/*
 * A unit of work with no arguments or result, run by AsyncExecutor.
 */
package com.gui.vo.ut.executor;

public interface Job {
    void run();
}
