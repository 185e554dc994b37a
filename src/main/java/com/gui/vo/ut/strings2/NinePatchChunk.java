/*
 * Parses the serialized nine-patch chunk that a bitmap carries into padding, stretch divisions and
 * region colors, reading in native byte order. parse consumes a fixed header and then the three
 * arrays in order, checkDivCount validates the division counts, and readInts fills each array from
 * the buffer's current position.
 */
package com.gui.vo.ut.strings2;

import android.graphics.Rect;

import com.gui.vo.ut.strings.StringConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NinePatchChunk {

  public Rect padding = new Rect();

  public int[] xDivs;

  public int[] yDivs;

  public int[] colors;

  public static NinePatchChunk parse(byte[] data) {
    ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
    // A zero first byte means there is no chunk data, and null is returned.
    boolean wasDeserialized = buffer.get() != 0;

    if (!wasDeserialized) {
      return null;
    }

    NinePatchChunk chunk = new NinePatchChunk();
    // Counts come from single signed bytes, so a value above 127 reads as negative and array
    // creation throws; with counts 2, 2 and 9 the data is 32 header bytes plus 13 ints, 84 bytes
    // in all.
    chunk.xDivs = new int[buffer.get()];
    chunk.yDivs = new int[buffer.get()];
    chunk.colors = new int[buffer.get()];

    // The color count is not checked; only the two div arrays must be non-zero and even.
    checkDivCount(chunk.xDivs.length);
    checkDivCount(chunk.yDivs.length);

    // skip 8 bytes
    buffer.getInt();
    buffer.getInt();

    chunk.padding.left = buffer.getInt();
    chunk.padding.right = buffer.getInt();
    chunk.padding.top = buffer.getInt();
    chunk.padding.bottom = buffer.getInt();

    // skip 4 bytes
    buffer.getInt();

    // Order matters: x divs, then y divs, then colors, each read where the previous ended; data
    // that is too short throws BufferUnderflowException.
    readInts(chunk.xDivs, buffer);
    readInts(chunk.yDivs, buffer);
    readInts(chunk.colors, buffer);

    return chunk;
  }

  /**
   * checks div count: must be non-zero and even
   */
  private static void checkDivCount(int length) {
    // Bit 0 set means odd: 3 & 1 = 1 throws, 4 & 1 = 0 passes.
    if ((length == 0) || ((length & 0x01) != 0)) {
      throw new RuntimeException(StringConstants.encodedConstant166 + length);
    }
  }

  /**
   * read integers (used to read divs and colors section)
   */
  private static void readInts(int[] array, ByteBuffer buffer) {
    for (int i = 0, n = array.length; i < n; i++) {
      array[i] = buffer.getInt();
    }
  }
}
