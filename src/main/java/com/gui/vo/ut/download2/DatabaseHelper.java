/*
 * Opens the download database at schema version 7 and builds its one table of download rows, keyed
 * by an integer id and holding URL, path, byte counts, state, content type, file name, kind, tag
 * and creation time.
 */
package com.gui.vo.ut.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gui.vo.ut.strings.StringConstants;

class DatabaseHelper extends SQLiteOpenHelper {

	DatabaseHelper(Context context) {
		super(context, DownloadDatabase.databaseName, null, 7);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Read once and written into the DDL as a literal, so the creation-time default is the
		// moment the table was built, not the time of each insert.
		long time = System.currentTimeMillis();
		db.execSQL("CREATE TABLE if not EXISTS " + DownloadDatabase.tableName + " ("
				+ StringConstants.COLUMN_ID + " INTEGER PRIMARY KEY," 
				+ StringConstants.COLUMN_URL	+ " TEXT," 
				+ StringConstants.COLUMN_PATH + " TEXT,"
				+ StringConstants.COLUMN_DOWNLOADED + " LONG,"	
				+ StringConstants.COLUMN_TOTAL + " LONG,"
				+ StringConstants.COLUMN_STATE + " INTEGER,"	
				+ StringConstants.COLUMN_CONTENT_TYPE+ " TEXT,"
				+ StringConstants.COLUMN_FILE_NAME + " TEXT," 
				+ StringConstants.COLUMN_KIND
				+ " INTEGER, " 
				+ StringConstants.COLUMN_TAG + " TEXT, " 
				+ StringConstants.COLUMN_CREATE_TIME + " LONG DEFAULT " + time + ");");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the table and every saved download, then recreates it empty.
		db.execSQL("DROP TABLE IF EXISTS " + DownloadDatabase.tableName);
		onCreate(db);
	}

}
