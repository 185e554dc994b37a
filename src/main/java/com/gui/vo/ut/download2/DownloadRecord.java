package com.gui.vo.ut.download2;

class DownloadRecord {
	public String url;
	public String path;
	public int state;
	/** Content Length. The total length of the file for downloading. */
	public long total = -1;

	/** The downloaded length. */
	public long downloaded;

	// Content type.
	public String contentType;

	// Saved fileName
	public String fileName;

	public int kind;

	public String tag;

	public long createTime;

	public DownloadRecord() {
	}

	@Override
	public String toString() {
		return "[" + url + " " + path + " " + state + " " + downloaded + " " + total + "  " + contentType + "  "
				+ fileName + " " + tag+ " " + createTime + "]";
	}
}
