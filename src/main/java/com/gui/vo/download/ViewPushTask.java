package com.gui.vo.download;

import android.view.View;

/**
 * Runs on the activity's handler. It stacks a view and makes it the content view.
 */
class ViewPushTask implements Runnable {
	
	final ViewerActivity owner;
	final View view;

	ViewPushTask(ViewerActivity owner, View view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public void run() {
		// The outgoing view slides out only when one is already shown.
		if (owner.viewStack.size() > 0) {
			View temp = (View) owner.viewStack.peek();
			temp.clearFocus();
			temp.startAnimation(owner.slideOutLeft);  											
		}
			
		owner.viewStack.push(view);
		owner.currentView = view;
		owner.activity.setContentView(view);								
		view.requestFocus();
		// The first view appears without a slide-in.
		if (owner.viewStack.size() > 1)
			view.startAnimation(owner.slideInRight);  											

	}

}
