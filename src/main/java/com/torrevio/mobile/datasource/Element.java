package com.torrevio.mobile.datasource;

/**
 * One record of the data source, read by field.
 */
public interface Element {

    String getString(CoreField field);

    int getInt(CoreField field);

    boolean has(CoreField field);
}
