/*
 * Receives each started activity, to be recorded by whatever tracker the object graph provides.
 */
package com.torrevio.mobile;

import android.app.Activity;

public interface ActivityTracker {

    void trackActivityStart(Activity activity);
}
