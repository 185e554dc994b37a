package com.gui.vo.bh.download;

/**
 * Accepts any object and does nothing with it.
 */
public class NoOpSink {
	public static void consume(Object o) {
	}
}
