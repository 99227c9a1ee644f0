/*
 * Builds the data table's schema from the application's data fields when the database is first
 * created. Subclasses name the table. The constructor reads the field list from the application
 * once. Each field becomes one typed column between the ID key and the FAVORITE flag.
 */
package com.torrevio.mobile.datasource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrevio.mobile.CoreApplication;

import java.util.List;

/**
 * Creates the data table: the ID primary key, a column per data field of the application, and
 * FAVORITE.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {

    private final List<? extends CoreField> dataFields;

    public BaseSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // The application context must be a CoreApplication, or this cast fails.
        dataFields = ((CoreApplication<?>) context.getApplicationContext()).getDataFields();
    }

    public abstract String getDataTableName();

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE ").append(getDataTableName()).append(" (")
                .append(CommonFields.ID.getName()).append(" INTEGER PRIMARY KEY");
        for (CoreField field : dataFields) {
            // A data field named POP of type INT adds ", POP INTEGER" to the statement.
            sql.append(", ").append(field.getName()).append(' ').append(getColumnType(field.getType()));
        }
        sql.append(", ").append(CommonFields.FAVORITE.getName()).append(" INTEGER DEFAULT 0)");
        db.execSQL(sql.toString());
    }

    /**
     * INT and BOOLEAN share INTEGER storage; TEXT and any other type fall back to TEXT.
     */
    private static String getColumnType(FieldType type) {
        switch (type) {
            case INT:
            case BOOLEAN:
                return "INTEGER";
            case REAL:
                return "REAL";
            default:
                return "TEXT";
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A newer dataset is imported over the same rows, which keeps the favorites.
    }
}
