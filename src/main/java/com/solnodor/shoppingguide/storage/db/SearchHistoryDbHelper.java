/*
 * Keeps searched keywords in a local SQLite table, where the autoincrement _id stands for recency.
 * add deletes any row holding the keyword before inserting it again, so a repeated word gets the
 * highest id. list orders by _id descending, so it returns that word first. Rows beyond MAX_COUNT
 * stay in the table until clear.
 */
package com.solnodor.shoppingguide.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本机保存的搜索历史，最近搜索的在前
 */
public class SearchHistoryDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "search_history.db";
    /**
     * Limits only how many rows list returns; add never removes older rows.
     */
    private static final int MAX_COUNT = 20;

    public SearchHistoryDbHelper(Context context) {
        // Uses the application context, so the helper does not hold on to the activity that
        // created it.
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 记入一个搜索词；已有的移到最前 */
    public void add(String keyword) {
        SQLiteDatabase db = getWritableDatabase();
        // For example, with rows 1 "shoes" and 2 "bag", adding "shoes" deletes row 1 and inserts
        // row 3, so list returns "shoes" before "bag".
        db.execSQL("DELETE FROM history WHERE keyword = ?", new Object[]{keyword});
        db.execSQL("INSERT INTO history (keyword) VALUES (?)", new Object[]{keyword});
    }

    public List<String> list() {
        List<String> words = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT keyword FROM history ORDER BY _id DESC LIMIT ?", new String[]{String.valueOf(MAX_COUNT)})) {
            while (cursor.moveToNext()) {
                words.add(cursor.getString(0));
            }
        }
        return words;
    }

    public void clear() {
        getWritableDatabase().execSQL("DELETE FROM history");
    }
}
