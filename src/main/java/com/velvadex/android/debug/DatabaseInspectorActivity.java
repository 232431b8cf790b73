/*
 * Debug screen that builds a plain-text report of every app database and shows it in a selectable,
 * scrollable TextView. onCreate calls describeDatabases once. That method opens each database
 * read-only, lists its tables from sqlite_master and asks countRows for each table's count.
 */
package com.velvadex.android.debug;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velvadex.android.common.MmfLogger;

import java.io.File;

/**
 * Debug screen: lists the app's SQLite databases, their tables and the row count of each.
 */
public class DatabaseInspectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // Converts 16 dp to pixels: at density 2.0 this gives 32.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextIsSelectable(true);
        textView.setText(describeDatabases());
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    private String describeDatabases() {
        StringBuilder text = new StringBuilder();
        for (String name : databaseList()) {
            // SQLite side files appear in the same list but are not databases of their own, so
            // they are skipped.
            if (name.endsWith("-journal") || name.endsWith("-wal") || name.endsWith("-shm")) {
                continue;
            }
            File file = getDatabasePath(name);
            text.append(name).append(" (").append(file.length()).append(" bytes)\n");
            SQLiteDatabase db = null;
            try {
                // Opened read-only, so building the report cannot change the data.
                db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? ORDER BY name",
                        new String[]{"table"});
                try {
                    while (tables.moveToNext()) {
                        String table = tables.getString(0);
                        text.append("    ").append(table).append(": ").append(countRows(db, table)).append(" rows\n");
                    }
                } finally {
                    tables.close();
                }
            } catch (Exception e) {
                // A failure on one database is logged and written into the report, and the loop
                // goes on to the next one.
                MmfLogger.warn("DatabaseInspectorActivity unable to read " + name, e);
                text.append("    unreadable: ").append(e.getMessage()).append('\n');
            } finally {
                // db is still null when opening failed, so only a handle that was opened gets
                // closed.
                if (db != null) {
                    db.close();
                }
            }
        }
        // Empty only when the list held no databases or only side files.
        if (text.length() == 0) {
            text.append("No databases.");
        }
        return text.toString();
    }

    /**
     * Returns the row count of one table; double quotes inside the name are doubled, so a table
     * named a"b is queried as "a""b".
     */
    private long countRows(SQLiteDatabase db, String table) {
        // A table name can't be a bound parameter: it is quoted as an identifier instead.
        Cursor cursor = db.rawQuery("SELECT count(*) FROM \"" + table.replace("\"", "\"\"") + "\"", null);
        try {
            // count(*) always yields one row; the 0 covers an empty cursor.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
