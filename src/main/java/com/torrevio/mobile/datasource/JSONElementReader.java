/*
 * Turns a JSON dataset into ContentValues rows, one per call. The constructor parses the whole
 * stream. It also finds, once, where each requested field sits among the dataset's field names.
 * readElement then walks the data rows with a cursor, copying the ID and each present field under
 * its name with a type-specific getter.
 */
package com.torrevio.mobile.datasource;

import android.content.ContentValues;
import android.content.Context;

import com.torrevio.mobile.strict.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;

/**
 * Reads a dataset of the form {"fields":[names],"data":[[values in that order],...]}; the ID column
 * goes with each row, so an import again updates the rows in place.
 */
public class JSONElementReader implements ElementReader {

    private final JSONArray rows;
    private final CoreField[] fields;
    /** The position of each field's value in a row, or -1 where the dataset lacks the field. */
    private final int[] columns;
    private final int idColumn;
    /**
     * Index of the next row to read; it only advances.
     */
    private int next;

    public JSONElementReader(Context context, InputStream inputStream, CoreField[] fields) throws JSONException {
        JSONObject dataset = new JSONObject(Utils.readStream(inputStream));
        JSONArray names = dataset.getJSONArray("fields");
        rows = dataset.getJSONArray("data");
        this.fields = fields;
        columns = new int[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // Names [ID, NAME] and fields [NAME, POP] give columns [1, -1] and idColumn 0.
            columns[i] = indexOf(names, fields[i]);
        }
        idColumn = indexOf(names, CommonFields.ID);
    }

    @Override
    public ContentValues readElement() throws JSONException {
        if (next >= rows.length()) {
            return null;
        }
        JSONArray row = rows.getJSONArray(next++);
        ContentValues values = new ContentValues();
        // With the example columns, row [7, "A"] yields ID 7 and NAME "A".
        values.put(CommonFields.ID.getName(), row.getInt(idColumn));
        for (int f = 0; f < fields.length; f++) {
            CoreField field = fields[f];
            int i = columns[f];
            // A field missing from the dataset or null in the row is left out of the values, not
            // stored as null.
            if (i < 0 || row.isNull(i)) {
                continue;
            }
            switch (field.getType()) {
                case INT:
                    values.put(field.getName(), row.getInt(i));
                    break;
                case REAL:
                    values.put(field.getName(), row.getDouble(i));
                    break;
                case BOOLEAN:
                    values.put(field.getName(), row.getBoolean(i));
                    break;
                default:
                    values.put(field.getName(), row.getString(i));
            }
        }
        return values;
    }

    private static int indexOf(JSONArray names, CoreField field) throws JSONException {
        for (int i = 0; i < names.length(); i++) {
            if (names.getString(i).equals(field.getName())) {
                return i;
            }
        }
        return -1;
    }
}
