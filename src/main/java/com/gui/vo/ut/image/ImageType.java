/*
 * Selects which memory cache an image goes into: icons or screenshot captures, each with its own
 * size limit.
 */
package com.gui.vo.ut.image;

public enum ImageType {
	Type_icon,
	Type_capture
}
