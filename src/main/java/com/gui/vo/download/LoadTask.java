package com.gui.vo.download;

/**
 * Deferred recommendation load. The panel constructor posts it with a 400 ms delay.
 */
class LoadTask implements Runnable {

	final ViewerPanel panel;
	final String path;
	
	LoadTask(ViewerPanel panel, String path) {
		this.panel = panel;
		this.path = path;
	}
	
	@Override
	public void run() {
		panel.loadRecommendations(path);
	}

}
