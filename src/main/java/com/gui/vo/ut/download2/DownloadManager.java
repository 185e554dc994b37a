/*
 * Keeps the process-wide list of download tasks, mirrors each one into DownloadDatabase and hands
 * their network connections to a TaskPool. On first creation it reloads saved rows, drops
 * finished, blank-URL and month-old ones, and marks interrupted ones as errors. Tasks are compared
 * with DownloadTask.equals, meaning the same URL and file. The methods that change tasks lock the
 * task list, so the list and the stored rows change together.
 */
package com.gui.vo.ut.download2;

import android.content.Context;

import com.gui.vo.ut.net.TaskPool;
import com.gui.vo.ut.strings.StringConstants;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadManager {
	private DownloadDatabase store;
	private TaskPool queue;
	Context context;
	private List tasks;
	private static DownloadManager instance;
	private boolean paused;
	private DownloadManager(Context context){
		// Set before the rows are loaded, because the DownloadTask constructors in the loop below
		// fetch the manager through getInstance().
		DownloadManager.instance=this;
		this.context = context;
		queue = new TaskPool();
		tasks = new CopyOnWriteArrayList();
		store = new DownloadDatabase(context);
		List records = store.queryAll();
		for (int i = 0; i < records.size(); ++i) {
			DownloadRecord r = (DownloadRecord) records.get(i);
			DownloadTask item = new DownloadTask(context, r);
			int status = item.getStatus();
			// Parsed as finished OR (URL non-null and blank); a null URL does not match this test.
			if (status == DownloadTask.STATUS_DOWNLOADED || item.getUrl() != null && "".equals(item.getUrl().trim())) {
                this.deleteTask(item);
                continue;
            }
			// Thirty days in milliseconds: 1000*60*60*24*30 = 2,592,000,000, which is beyond int
			// range, hence the long literal.
			if(System.currentTimeMillis()-item.getCreateTime()>1000l*60*60*24*30){
				this.deleteTask(item);
				continue;
			}
			switch (status) {
			case DownloadTask.STATUS_INIT: {
				File f = new File(item.getFile().getAbsoluteFile() + StringConstants.TEMP_FILE_SUFFIX);
				if (!f.exists()) {
					item.setStatus(DownloadTask.STATUS_ERROR);
				}
				break;
			}
			case DownloadTask.STATUS_CONNECTING:
			// STATUS_STARTED and STATUS_DOWNLOADING are both 2, so rows saved mid-download also
			// land here.
			case DownloadTask.STATUS_STARTED:
			case DownloadTask.STATUS_WAITING:
				item.setStatus(DownloadTask.STATUS_ERROR);
				break;
			default:
				break;
			}
			if (!this.contains(item)) {
				tasks.add(item);
			} else {
				// drop the equal row, keep the accepted task's one
				store.delete(toRecord(item));
				store.insert(toRecord(find(item)));
			}
		}
	}
	
	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static DownloadManager getInstance(){
		return instance;
	}

	/**
	 * Only for application context.
	 */
	public synchronized static DownloadManager getInstance(Context context) {
		if (instance == null) {
			Context app = context.getApplicationContext();
			instance = new DownloadManager(app);
		}
		return instance;
	}

	private DownloadRecord toRecord(DownloadTask task) {
		DownloadRecord record = new DownloadRecord();

		record.url = task.getUrl();
		File f = task.getFile();
		record.path = f == null ? "" : f.toString();
		record.state = task.getStatus();
		record.total = task.getTotalLength();
		record.downloaded = task.getDownloaded();
		record.contentType = task.getContentType();
		record.fileName = task.getFileName();
		record.kind = task.getKind();
		record.tag = task.getTag();
		record.createTime = task.getCreateTime();
		return record;
	}

	public boolean contains(DownloadTask task) {
		return tasks.contains(task);
	}

	/**
	 * Find the task with the same content.
	 */
	public DownloadTask find(DownloadTask task) {
		synchronized (tasks) {
			DownloadTask t = null;
			for (int i = 0; i < tasks.size(); ++i) {
				t = (DownloadTask) tasks.get(i);
				if (t.equals(task)) {
					return t;
				}
			}
			return null;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Get all the downloading task list.
	 */
	public List getTasks() {
		return tasks;
	}

	/**
	 * A new task gets its row and is queued. If an equal task is already listed, this one is not
	 * queued and is reset to STATUS_INIT.
	 */
	void addTask(final DownloadTask task) {
		synchronized (tasks) {
			if (!tasks.contains(task)) {
				tasks.add(task);
				store.insert(toRecord(task));
				queue.submit(task.getConnection());
			} else {
				task.setStatus(DownloadTask.STATUS_INIT);
			}
		}
	}

	void refreshTask(DownloadTask task) {
		synchronized (tasks) {
			if (tasks.contains(task)) {
				task.getConnection().reset();
				queue.submit(task.getConnection());
			}
		}
	}

	public void updateTask(DownloadTask task) {
		synchronized (tasks) {
			if (tasks.contains(task)) {
				store.update(toRecord(task));
			} 
		}
	}

	/**
	 * removeTask touches storage and the connection only when the task was listed. deleteTask
	 * always deletes the row and aborts, which the constructor relies on for rows never added to
	 * the list.
	 */
	public void removeTask(DownloadTask task) {
		synchronized (tasks) {
			if (tasks.remove(task)) {
				store.delete(toRecord(task));
				task.getConnection().abort();
			}
		}
	}

	public void deleteTask(DownloadTask task) {
		synchronized (tasks) {
			tasks.remove(task);
			store.delete(toRecord(task));
			task.getConnection().abort();
		}
	}

}
