package com.torrevio.mobile.datasource;

/**
 * Fields every dataset shares; the constant name is the column and JSON key name.
 */
public enum CommonFields implements CoreField {
    ID(FieldType.INT), FAVORITE(FieldType.BOOLEAN), VERSION(FieldType.INT), LOCALES, MEDIA, URL_PREFIX;

    private final FieldType type;

    CommonFields() {
        this(FieldType.TEXT);
    }

    CommonFields(FieldType type) {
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
