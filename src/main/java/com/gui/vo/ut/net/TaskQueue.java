/*
 * Thread-safe FIFO of NetTasks that starts a WorkerThread when the first task arrives and while no
 * worker is active.
 */
package com.gui.vo.ut.net;

import java.util.Iterator;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.gui.vo.ut.strings2.AppUtils;

class TaskQueue extends ConcurrentLinkedQueue {

	/**
	 * Null while no worker is running. Both offerTask and the worker's exit check lock this queue,
	 * so a task added just as the worker quits still gets a new worker.
	 */
	Thread worker;
	final TaskPool pool;
	/**
	 * A random number, used only in toString.
	 */
	private int id;

	public TaskQueue(TaskPool poolInstance) {
		this.id = new Random().nextInt();
		pool = poolInstance;
	}

	/**
	 * Removes failed tasks (state -3) so they neither run nor count toward the queue's size in
	 * TaskPool.pickQueue.
	 */
	public void purgeFailed() {
		Iterator it = iterator();
		while (it.hasNext()) {
			NetTask t = (NetTask) it.next();
			if (t.getState() == -3) {
				it.remove();
			}
		}
	}

	public synchronized boolean offerTask(NetTask task) {
		boolean res = super.add(task);
		if (res && worker == null) {
			worker = new WorkerThread(this);
			worker.start();
		}
		return res;

	}

	/**
	 * Plain add goes through offerTask as well, so every insertion can start a worker.
	 */
	@Override
	public boolean add(Object obj) {
		return offerTask((NetTask) obj);
	}

	@Override
	public String toString() {
		String workerName = AppUtils.bytesToString(new byte[] {});
		return workerName + id;
	}

}
