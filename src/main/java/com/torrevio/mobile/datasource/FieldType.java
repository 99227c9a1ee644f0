/*
 * Storage type of a field, mapped to SQLite column types.
 */
package com.torrevio.mobile.datasource;

public enum FieldType {
    TEXT, INT, REAL, BOOLEAN
}
