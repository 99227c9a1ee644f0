package com.torrevio.mobile.datasource;

import android.content.ContentValues;

/**
 * Reads the rows of a dataset one at a time.
 */
public interface ElementReader {

    /**
     * @return the next row, or null after the last one
     */
    ContentValues readElement() throws Exception;
}
