/*
 * Creates, once per object graph, the SQLite-backed data source and media manager from the
 * application it was built with; IndexFragment and SearchFragment receive them by injection.
 */
package com.torrevio.mobile;

import android.app.Application;

import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.GenericSQLiteDataSource;
import com.torrevio.mobile.fragments.IndexFragment;
import com.torrevio.mobile.fragments.SearchFragment;
import com.torrevio.mobile.media.MediaManager;
import com.torrevio.mobile.media.SQLiteMediaManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The application's single data source and media manager, and the classes injected.
 */
@Module(injects = {DataSource.class, MediaManager.class, IndexFragment.class, SearchFragment.class},
        library = true)
public class CoreModule {

    // Held for both providers, which hand it to the data source and the media manager.
    private final Application application;

    public CoreModule(Application application) {
        this.application = application;
    }

    // @Singleton makes the graph call this at most once and give every injection point the same
    // instance.
    @Provides
    @Singleton
    DataSource provideDataSource() {
        // this app has no group field
        return new GenericSQLiteDataSource(application, null);
    }

    @Provides
    @Singleton
    MediaManager provideMediaManager() {
        return new SQLiteMediaManager(application);
    }
}
