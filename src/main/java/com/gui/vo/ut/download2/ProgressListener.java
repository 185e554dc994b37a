/*
 * Callbacks a DownloadTask fires per written chunk and per status change.
 */
package com.gui.vo.ut.download2;

public interface ProgressListener {
	public void onProgress(DownloadTask task,long length);
	
	public void onStatusChanged(DownloadTask task,int status);
}
