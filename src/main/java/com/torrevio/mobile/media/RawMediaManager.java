package com.torrevio.mobile.media;

import com.torrevio.mobile.CoreApplication;

/**
 * A media manager whose media ship with the app; the data source imports the media list until it
 * is initialized.
 */
public abstract class RawMediaManager extends BaseMediaManager {

    protected RawMediaManager(CoreApplication<?> application) {
        super(application);
    }

    public abstract boolean isInitialized();
}
