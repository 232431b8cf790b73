/*
 * Passes the file name, optional cursor factory and schema version straight to
 * OrmLiteSqliteOpenHelper; subclasses still supply the create and upgrade steps that helper needs.
 */
package com.velvadex.android.dal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

/**
 * Base of the app's ORMLite open helpers.
 */
public abstract class AbstractDatabaseOpenHelper extends OrmLiteSqliteOpenHelper {

    public AbstractDatabaseOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }
}
