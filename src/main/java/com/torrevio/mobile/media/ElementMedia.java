/*
 * Presents an element as a media item by reading the MediaField values.
 */
package com.torrevio.mobile.media;

import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.strict.Utils;

/**
 * Media read from an element with the fields of {@link MediaField}.
 */
public class ElementMedia implements Media {

    private final Element element;

    public ElementMedia(Element element) {
        this.element = element;
    }

    @Override
    public String getId() {
        return element.getString(MediaField.ID);
    }

    @Override
    public int getVersion() {
        // With a JSONElement, a missing version reads as 0.
        return element.getInt(MediaField.VERSION);
    }

    @Override
    public String getUrl() {
        return element.getString(MediaField.URL);
    }

    @Override
    public boolean isAvailable() {
        // A media item counts as available only when its URL has non-blank text.
        return !Utils.isBlank(getUrl());
    }
}
