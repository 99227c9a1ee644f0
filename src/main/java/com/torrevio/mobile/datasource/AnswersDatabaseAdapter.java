/*
 * Records each practice answer as a row in a private SQLite database and reads them all back. The
 * wrapped SQLiteOpenHelper creates the table on first open. A caller first opens the database for
 * writing or reading, which sets the shared db handle. It then inserts or queries through that
 * handle and finally closes the helper.
 */
package com.torrevio.mobile.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The answers table: when an element was answered, +1 for right or -1 for wrong, and the field
 * asked.
 */
public class AnswersDatabaseAdapter {

    public static final String TABLE = "ANSWERS";
    public static final String TIME = "time";
    public static final String DATA_ID = "data_id";
    public static final String ANSWER = "answer";
    public static final String FIELD = "field";

    private final SQLiteOpenHelper helper;
    /**
     * Set only by openToWrite or openToRead, and insert and getAllAnswers use it, so one of those
     * must be called first.
     */
    private SQLiteDatabase db;

    public AnswersDatabaseAdapter(Context context) {
        // The file name comes from the package name; package a.b gives a.b.answers.db, at schema
        // version 1.
        helper = new SQLiteOpenHelper(context, context.getPackageName() + ".answers.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + TIME + " INTEGER, " + DATA_ID + " INTEGER, "
                        + ANSWER + " INTEGER, " + FIELD + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public boolean openToWrite() {
        db = helper.getWritableDatabase();
        return db.isOpen();
    }

    public boolean openToRead() {
        db = helper.getReadableDatabase();
        return db.isOpen();
    }

    public long insert(long time, int dataId, int answer, String field) {
        ContentValues values = new ContentValues();
        values.put(TIME, time);
        values.put(DATA_ID, dataId);
        values.put(ANSWER, answer);
        values.put(FIELD, field);
        // Returns the new row id, or -1 if SQLite rejects the insert.
        return db.insert(TABLE, null, values);
    }

    public Cursor getAllAnswers() {
        // Columns come back in this order. The adapter keeps no hold of the cursor, so the caller
        // reads it and closes it.
        return db.query(TABLE, new String[]{TIME, DATA_ID, ANSWER, FIELD}, null, null, null, null, null);
    }

    public void close() {
        helper.close();
    }
}
