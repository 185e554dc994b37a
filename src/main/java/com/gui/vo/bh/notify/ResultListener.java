/*
 * Callback that NotifyTask invokes with an ad whose state changed.
 */
package com.gui.vo.bh.notify;

import com.gui.vo.bh.body.AdBody;

public interface ResultListener {
	void onResult(AdBody entry);
}
