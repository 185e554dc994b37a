/*
 * Wraps the downloads table with whole-row operations on DownloadRecord: read every row, insert
 * one, and update or delete rows selected by a record's URL and path. Each call opens the database
 * through DatabaseHelper and closes it before returning, so no connection is held between calls.
 * Only insert and update are synchronized; queryAll and delete are not.
 */
package com.gui.vo.ut.download2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gui.vo.ut.strings.StringConstants;

import java.util.ArrayList;
import java.util.List;

class DownloadDatabase {
	/**
	 * Both names are shared with DatabaseHelper, which creates and drops the table under
	 * tableName.
	 */
	static final String databaseName = "downloads.db";
	static String tableName = "downloads";

	private DatabaseHelper helper;

	public DownloadDatabase(Context context) {
		helper = new DatabaseHelper(context);
	}

	/**
	 * Reads every column of every row into a new list; an empty table gives an empty list, not
	 * null. Columns are found by name, so their order in the table does not matter.
	 */
	public List queryAll() {
		List<DownloadRecord> list = new ArrayList<DownloadRecord>();
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.query(tableName, null, null, null, null, null, null);
		while (c.moveToNext()) {
			DownloadRecord r = new DownloadRecord();
			r.url = c.getString(c.getColumnIndex(StringConstants.COLUMN_URL));
			r.path = c.getString(c.getColumnIndex(StringConstants.COLUMN_PATH));
			r.downloaded = c.getLong(c.getColumnIndex(StringConstants.COLUMN_DOWNLOADED));
			r.total = c.getLong(c.getColumnIndex(StringConstants.COLUMN_TOTAL));
			r.state = c.getInt(c.getColumnIndex(StringConstants.COLUMN_STATE));
			r.contentType = c.getString(c.getColumnIndex(StringConstants.COLUMN_CONTENT_TYPE));
			r.fileName = c.getString(c.getColumnIndex(StringConstants.COLUMN_FILE_NAME));
			r.kind = c.getInt(c.getColumnIndex(StringConstants.COLUMN_KIND));
			r.tag = c.getString(c.getColumnIndex(StringConstants.COLUMN_TAG));
			r.createTime = c.getLong(c.getColumnIndex(StringConstants.COLUMN_CREATE_TIME));
			list.add(r);
		}
		// The records are plain copies, so they stay valid after the cursor and the database are
		// closed.
		c.close();
		db.close();

		return list;
	}

	public synchronized void insert(DownloadRecord record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(StringConstants.COLUMN_URL, record.url);
		cv.put(StringConstants.COLUMN_PATH, record.path);
		cv.put(StringConstants.COLUMN_DOWNLOADED, record.downloaded);
		cv.put(StringConstants.COLUMN_TOTAL, record.total);
		cv.put(StringConstants.COLUMN_STATE, record.state);
		cv.put(StringConstants.COLUMN_CONTENT_TYPE, record.contentType);
		cv.put(StringConstants.COLUMN_FILE_NAME, record.fileName);
		cv.put(StringConstants.COLUMN_KIND, record.kind);
		cv.put(StringConstants.COLUMN_TAG, record.tag);
		cv.put(StringConstants.COLUMN_CREATE_TIME, record.createTime);
		// No uniqueness check is made: inserting the same URL and path twice leaves two rows, and
		// a later delete or update with those values affects both.
		db.insert(tableName, null, cv);
		db.close();
	}

	public void delete(DownloadRecord record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete(tableName, StringConstants.WHERE_URL_AND_PATH, new String[] { record.url, record.path });
		db.close();
	}

	public synchronized void update(DownloadRecord record) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(StringConstants.COLUMN_URL, record.url);
		cv.put(StringConstants.COLUMN_PATH, record.path);
		cv.put(StringConstants.COLUMN_DOWNLOADED, record.downloaded);
		cv.put(StringConstants.COLUMN_TOTAL, record.total);
		cv.put(StringConstants.COLUMN_STATE, record.state);
		cv.put(StringConstants.COLUMN_CONTENT_TYPE, record.contentType);
		cv.put(StringConstants.COLUMN_FILE_NAME, record.fileName);
		cv.put(StringConstants.COLUMN_KIND, record.kind);
		cv.put(StringConstants.COLUMN_TAG, record.tag);
		cv.put(StringConstants.COLUMN_CREATE_TIME, record.createTime);

		// Rewrites every column of the matched rows, URL and path included; if no row matches,
		// nothing is inserted.
		db.update(tableName, cv, StringConstants.WHERE_URL_AND_PATH, new String[] { record.url, record.path });
		db.close();
	}
}
