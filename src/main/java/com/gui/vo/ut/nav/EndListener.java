/*
 * Callback used by a list adapter when its last row is bound while more data can be loaded.
 */
package com.gui.vo.ut.nav;

public interface EndListener {


	public abstract void onEndReached(int count);

}
