/*
 * Runnable that makes the panel check its status again.
 */
package com.gui.vo.download;

class StatusRefreshTask implements Runnable {

	final ViewerPanel panel;

	StatusRefreshTask(ViewerPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		panel.checkStatus();
	}
}
