/*
 * Reads an element's fields from a JSONObject, keyed by field name.
 */
package com.torrevio.mobile.datasource;

import org.json.JSONObject;

public class JSONElement implements Element {

    private final JSONObject json;

    public JSONElement(JSONObject json) {
        this.json = json;
    }

    @Override
    public String getString(CoreField field) {
        // Gives null when the key is absent.
        return json.optString(field.getName(), null);
    }

    @Override
    public int getInt(CoreField field) {
        // Gives 0 when the key is absent or not a number.
        return json.optInt(field.getName());
    }

    @Override
    public boolean has(CoreField field) {
        return !json.isNull(field.getName());
    }
}
