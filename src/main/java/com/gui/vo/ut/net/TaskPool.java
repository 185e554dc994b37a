/*
 * Spreads NetTasks over a set of TaskQueues, two to begin with. Each queue runs its own worker
 * thread, and submit resets a task to idle and hands it to the least loaded queue. When shutdown
 * is set, tasks instead run at once on the calling thread.
 */
package com.gui.vo.ut.net;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskPool {
	private boolean shutdown;
	private List queues;

	public TaskPool() {
		this.shutdown = false;
		this.queues = new ArrayList();

		ensureQueues(2);
	}

	// Returns the queue with the fewest pending tasks, the first one on ties.
	private TaskQueue pickQueue() {
		TaskQueue best = null;
		Iterator it = this.queues.iterator();
		while (it.hasNext()) {
			TaskQueue queue = (TaskQueue) it.next();
			queue.purgeFailed();
			if (best != null && queue.size() >= best.size()) {
				queue = best;
			}
			best = queue;
		}
		return best;
	}

	/**
	 * Runs the task synchronously on the caller's thread; worker threads use this to do their
	 * work.
	 */
	final boolean runTask(NetTask task) {
		return task.execute();
	}

	/**
	 * Only adds queues and never removes them. Example: with 2 queues, ensureQueues(5) adds 3 and
	 * ensureQueues(1) does nothing.
	 */
	public void ensureQueues(int expectedQueueNumber) {
		if (this.queues.size() < expectedQueueNumber) {
			int k = expectedQueueNumber - this.queues.size();
			for (int i = 0; i < k; i++) {
				TaskQueue taskqueue = new TaskQueue(this);
				this.queues.add(taskqueue);
			}
		}
	}

	public void submit(NetTask task) {
		// Resetting to -1 is required because worker threads only execute tasks in that state.
		task.setState(-1);
		if (this.shutdown) {
			runTask(task);
		} else {
			TaskQueue queue = pickQueue();
			if (queue != null)
				queue.offerTask(task);
		}
	}
}
