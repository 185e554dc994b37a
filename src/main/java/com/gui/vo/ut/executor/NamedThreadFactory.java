/*
 * Creates threads named from a shared counter that starts at 1, so the first thread is "My thread
 * # 1"; the atomic getAndIncrement gives callers on different threads distinct numbers.
 */
package com.gui.vo.ut.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class NamedThreadFactory implements ThreadFactory {
    final ThreadPoolHolder owner;
    private AtomicInteger threadCount;

    NamedThreadFactory(ThreadPoolHolder owner) {
        this.owner = owner;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "My thread # " + this.threadCount.getAndIncrement());
    }
}
