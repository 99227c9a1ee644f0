/*
 * Keeps media entries in their own SQLite database, one row per id. A read wraps the row in a
 * JSONObject so it comes back as an ElementMedia, the same shape data elements use. Writes go
 * through a single transaction that replaces any row with the same id. Both paths synchronize on
 * this helper.
 */
package com.torrevio.mobile.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrevio.mobile.datasource.JSONElement;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The media table: id, version and url.
 */
public class MediaDatabaseAdapter extends SQLiteOpenHelper {

    private static final String TABLE = "MEDIA";

    public MediaDatabaseAdapter(Context context) {
        super(context, context.getPackageName() + ".media.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor positions 0, 1 and 2 that getMedia reads.
        db.execSQL("CREATE TABLE " + TABLE + " (" + MediaField.ID + " INTEGER PRIMARY KEY, "
                + MediaField.VERSION + " INTEGER, " + MediaField.URL + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized Media getMedia(int id) {
        // Null columns selects every column, in table order.
        Cursor cursor = getReadableDatabase().query(TABLE, null, MediaField.ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                // No row for the id gives null; the finally block still closes the cursor.
                return null;
            }
            JSONObject json = new JSONObject();
            json.put(MediaField.ID.getName(), cursor.getInt(0));
            json.put(MediaField.VERSION.getName(), cursor.getInt(1));
            json.put(MediaField.URL.getName(), cursor.getString(2));
            return new ElementMedia(new JSONElement(json));
        } catch (JSONException e) {
            // JSONException is checked, so it is rethrown as an unchecked exception.
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
    }

    public void addOrUpdateMedia(Media media) {
        addOrUpdateMedias(media);
    }

    public synchronized void addOrUpdateMedias(Media... medias) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Media media : medias) {
                ContentValues values = new ContentValues();
                // Ids must be numeric text. A non-numeric id throws here, the transaction ends
                // without being marked successful, and every insert of this call is rolled back.
                values.put(MediaField.ID.getName(), Integer.parseInt(media.getId()));
                values.put(MediaField.VERSION.getName(), media.getVersion());
                values.put(MediaField.URL.getName(), media.getUrl());
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
