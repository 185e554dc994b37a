package com.gui.vo.ut.net;

/**
 * Receives every change of a NetTask's state.
 */
public interface StateListener {
	void onStateChanged(NetTask task, int state);
}
