/*
 * Receives the recommended ads for an advertId, or null when the request failed.
 */
package com.gui.vo.bh.sync;

import com.gui.vo.bh.body.RecommendAdBody;

public interface LoadListener {
	void onResult(RecommendAdBody[] beans, int advertId);
}
