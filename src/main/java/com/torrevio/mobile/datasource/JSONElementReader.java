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

    private final JSONArray names;
    private final JSONArray rows;
    private final CoreField[] fields;
    private int next;

    public JSONElementReader(Context context, InputStream inputStream, CoreField[] fields) throws JSONException {
        JSONObject dataset = new JSONObject(Utils.readStream(inputStream));
        names = dataset.getJSONArray("fields");
        rows = dataset.getJSONArray("data");
        this.fields = fields;
    }

    @Override
    public ContentValues readElement() throws JSONException {
        if (next >= rows.length()) {
            return null;
        }
        JSONArray row = rows.getJSONArray(next++);
        ContentValues values = new ContentValues();
        values.put(CommonFields.ID.getName(), row.getInt(indexOf(CommonFields.ID)));
        for (CoreField field : fields) {
            int i = indexOf(field);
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

    private int indexOf(CoreField field) throws JSONException {
        for (int i = 0; i < names.length(); i++) {
            if (names.getString(i).equals(field.getName())) {
                return i;
            }
        }
        return -1;
    }
}
