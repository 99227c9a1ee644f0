package com.torrevio.mobile.android.api.practice;

import android.app.Activity;
import android.util.Log;

import com.torrevio.mobile.ActivityTracker;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the tracker that records each activity start under the app's name in the log.
 */
@Module(injects = ActivityTracker.class, library = true)
public class PracticeModule {

    private final String name;

    public PracticeModule(String name) {
        this.name = name;
    }

    @Provides
    @Singleton
    ActivityTracker provideActivityTracker() {
        return new ActivityTracker() {
            @Override
            public void trackActivityStart(Activity activity) {
                Log.i(name, "start " + activity.getClass().getName());
            }
        };
    }
}
