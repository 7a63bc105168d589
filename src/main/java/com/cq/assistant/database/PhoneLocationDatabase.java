/*
 * Looks up the location stored for a phone number in the tb_ids table. A single shared instance is
 * built lazily, and each query opens a readable database, reads the local column and closes it
 * again.
 */
package com.cq.assistant.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cq.assistant.util.Logger;
import com.cq.assistant.util.LoggerFactory;

public class PhoneLocationDatabase extends DatabaseHolder {

	// 数据库操作类实例
	private static PhoneLocationDatabase instance;
	private static final Logger logger = LoggerFactory.getLogger();
	SQLiteDatabase database = null;

	// 私有构造函数
	private PhoneLocationDatabase(Context context) {
		super(context);
	}

	/**
	 * 获取数据库对象单例
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static PhoneLocationDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new PhoneLocationDatabase(context);
		}
		return instance;
	}

	/**
	 * 根据号码获取归属地
	 * @param number
	 */
	public String queryLocation(String number){
		// The handle is reopened on every call because it is closed at the end of the previous
		// query.
		database = getHelper().getReadableDatabase();
		Cursor cursor = database.query("tb_ids", new String[] { "local" },
				"number = ?", new String[] { number }, null, null, null);
		String location = "";
		// If several rows match, the last one read wins; with no match the empty string set above
		// is returned.
		while (cursor.moveToNext()) {
			location = cursor.getString(0);
		}
		cursor.close();
		database.close();
		return location;
	}
}
