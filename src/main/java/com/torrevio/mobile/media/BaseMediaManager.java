package com.torrevio.mobile.media;

import com.torrevio.mobile.CoreApplication;

public abstract class BaseMediaManager implements MediaManager {

    protected final CoreApplication<?> application;

    protected BaseMediaManager(CoreApplication<?> application) {
        this.application = application;
    }

    /**
     * Called when a media item has arrived; subclasses record it.
     */
    protected void mediaArrived(Media media) {
    }
}
