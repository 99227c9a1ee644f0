/*
 * Stores media entries and answers lookups and availability by string id.
 */
package com.torrevio.mobile.media;

public interface MediaManager {

    void addOrUpdateMedia(Media media);

    void addOrUpdateMedias(Media... medias);

    Media getMediaInfo(String mediaId);

    boolean isMediaAvailable(String mediaId);
}
