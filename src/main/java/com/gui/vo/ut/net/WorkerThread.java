/*
 * Worker for one TaskQueue: runs the head task and removes it once it succeeds or has failed three
 * times in a row, and exits when the queue is empty.
 */
package com.gui.vo.ut.net;

class WorkerThread extends Thread {
	final TaskQueue queue;

	WorkerThread(TaskQueue queue) {
		this.queue = queue;
	}

	@Override
	public void run() {
		int countFailures = 0;
		while (true) {
			NetTask task;
			// Empty check and worker reset happen under the queue's lock so they cannot interleave
			// with offerTask.
			synchronized (queue) {
				task = (NetTask) queue.peek();
				if (task == null) {
					queue.worker = null;
					return;
				}
			}
			// Only tasks in state -1 are executed. After a failed run leaves the task at -3 or -4,
			// the following passes count as failures without running it again.
			boolean success = task.getState() == -1 ? queue.pool.runTask(task) : false;
			// Example: failures take the count from 0 to 1 to 2, and the third consecutive
			// failure, seen with the count at 2, drops the task.
			if (success || countFailures > 1) {
				queue.poll();
				countFailures = 0;
			}
			else {
				countFailures++;
			}
		}
	}
}
