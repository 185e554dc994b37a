/*
 * Process-wide singleton that keeps the application context of whichever context creates it first
 * and lazily builds one SharedPrefsStore as the TaskStore. Both accessors are synchronized, so
 * concurrent first calls share one instance.
 */
package com.gui.vo.ut.data;

import android.content.Context;

import com.gui.vo.ut.storage.SharedPrefsStore;

public class TaskStoreProvider {
	private Context context;
	
	public static TaskStoreProvider instance;
	
	private TaskStore store;
	
	private TaskStoreProvider(Context context2) {
		this.context=context2.getApplicationContext();
	}
	
	public synchronized static TaskStoreProvider getInstance(Context context){
		if(instance==null){
			instance=new TaskStoreProvider(context);
		}
		return instance;
	}
	

	public synchronized TaskStore getStore(){
		if(store==null){
			store=new SharedPrefsStore(context);
		}
		return store;
	}
	
}
