package com.torrevio.mobile.datasource;

/**
 * A field of an element; its name is the column and JSON key name.
 */
public interface CoreField {

    String getName();

    FieldType getType();

    /**
     * @return true when the value is shown without a label
     */
    boolean isLabelless();
}
