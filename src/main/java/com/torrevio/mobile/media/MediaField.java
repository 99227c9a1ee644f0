package com.torrevio.mobile.media;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.FieldType;

/**
 * Fields of a media entry; the constant name is the column and JSON key name.
 */
public enum MediaField implements CoreField {
    ID(FieldType.INT), VERSION(FieldType.INT), URL(FieldType.TEXT);

    private final FieldType type;

    MediaField(FieldType type) {
        this.type = type;
    }

    @Override
    public String getName() {
        return toString();
    }

    @Override
    public FieldType getType() {
        return type;
    }

    @Override
    public boolean isLabelless() {
        return true;
    }
}
