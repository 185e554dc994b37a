/*
 * Callback that receives the index of a chosen item.
 */
package com.gui.vo.ut.view;

public interface SelectionListener {
	void onIndexSelected(int index);
}
