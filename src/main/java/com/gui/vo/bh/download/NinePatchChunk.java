package com.gui.vo.bh.download;

import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {
	
	public Rect padding = new Rect();
	public int[] xDivs;
	public int[] yDivs;
	public int[] colors;

	/**
	 * Reads a serialized nine-patch chunk in native byte order and returns null when the first
	 * byte is zero.
	 */
	public static NinePatchChunk parse(byte[] chunk) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(chunk).order(
				ByteOrder.nativeOrder());
		byte wasDeserialized = byteBuffer.get();
		if (wasDeserialized == 0) {
			return null;
		}

		NinePatchChunk chunk2 = new NinePatchChunk();
		chunk2.xDivs = new int[byteBuffer.get()];
		chunk2.yDivs = new int[byteBuffer.get()];
		chunk2.colors = new int[byteBuffer.get()];

		// Div counts must be nonzero and even, since divs come in start/end pairs. Otherwise this
		// throws.
		checkDivCount(chunk2.xDivs.length);
		checkDivCount(chunk2.yDivs.length);

		// Two ints not used here come before the padding.
		byteBuffer.getInt();
		byteBuffer.getInt();
		chunk2.padding.left = byteBuffer.getInt();
		chunk2.padding.right = byteBuffer.getInt();
		chunk2.padding.top = byteBuffer.getInt();
		chunk2.padding.bottom = byteBuffer.getInt();

		// One more unused int comes before the div arrays.
		byteBuffer.getInt();

		readInts(chunk2.xDivs, byteBuffer);
		readInts(chunk2.yDivs, byteBuffer);
		readInts(chunk2.colors, byteBuffer);

		return chunk2;
	}

	private static void checkDivCount(int length) {
		if (length == 0 || (length & 1) != 0) {
			throw new RuntimeException(":" + length);
		}
	}

	private static void readInts(int[] out, ByteBuffer byteBuffer) {
		int length = out.length;
		for (int i = 0; i < length; i++) {
			out[i] = byteBuffer.getInt();
		}
	}
}
