package com.torrevio.mobile.media;

/**
 * A media item (a video) known by id and version.
 */
public interface Media {

    String getId();

    int getVersion();

    String getUrl();

    boolean isAvailable();
}
