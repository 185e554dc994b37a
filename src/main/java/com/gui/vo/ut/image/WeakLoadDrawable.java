/*
 * Transparent placeholder that is set as an ImageView's drawable to mark which LoadTask currently
 * owns the view. It holds the task weakly, so getLoadTask returns null once the task has been
 * collected.
 */
package com.gui.vo.ut.image;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

class WeakLoadDrawable extends ColorDrawable{
	
	private WeakReference loadTaskRef;
	
	public WeakLoadDrawable(LoadTask task){
		super(Color.TRANSPARENT);
		loadTaskRef = new WeakReference(task);
	}
	
	public LoadTask getLoadTask(){
		return (LoadTask)loadTaskRef.get();
	}

}
