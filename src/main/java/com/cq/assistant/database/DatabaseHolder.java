/*
 * Wraps a DatabaseHelper built from the given context and exposes it to subclasses through
 * getHelper.
 */
package com.cq.assistant.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHolder {
    public SQLiteOpenHelper helper;
    
    public DatabaseHolder(Context context){
        this.helper = new DatabaseHelper(context);
    }

    public SQLiteOpenHelper getHelper() {
        return this.helper;
    }

}
