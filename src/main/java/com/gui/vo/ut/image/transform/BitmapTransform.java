/*
 * Single-method contract that returns a Bitmap made from the given one.
 */
package com.gui.vo.ut.image.transform;

import android.graphics.Bitmap;

public interface BitmapTransform {
	 public Bitmap transform(Bitmap b);
}
