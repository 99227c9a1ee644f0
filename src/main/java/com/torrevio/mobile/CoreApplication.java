package com.torrevio.mobile;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import com.torrevio.mobile.android.injection.Injector;
import com.torrevio.mobile.appcache.AppCacheCleaner;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.datasource.SessionDataImpl;
import com.torrevio.mobile.media.MediaManager;

import dagger.ObjectGraph;

import java.util.Arrays;
import java.util.List;

public abstract class CoreApplication<T extends CoreField>
        extends Application
        implements Injector {

    private ObjectGraph objectGraph;

    @Override
    public void onCreate() {
        super.onCreate();
        // remove unused app cache
        new AppCacheCleaner(this);
        // The graph must exist before any activity calls getDataSource, getMediaManager or
        // trackActivityStart, so it is built before the background task starts.
        objectGraph = ObjectGraph.create(getModules(this));
        // Perform app-specific initialization on background thread
        new InitAppTask().execute(this);
    }

    /**
     * Creates and returns application modules passed in to the ObjectGraph constructor
     */
    private Object[] getModules(Application application) {
        Object[] appModules = getAppModules(application);
        // put the default CoreModule in the last slot
        appModules = Arrays.copyOf(appModules, appModules.length + 1);
        appModules[appModules.length-1] = new CoreModule(application);
        return appModules;

    }

    /**
     * Injects dependencies from the object graph.
     *
     * @param instance an object to supply with stuff it injectable.
     */
    @Override
    public void inject(Object instance) {
        objectGraph.inject(instance);
    }

    /**
     * Initialize application data.
     * This method will be called in background thread
     * and so must avoid calling UI-related methods.
     * The intent is for this method to be overridden by subclasses
     * and specify initialization of database, for instance.
     */
    protected void initApplicationData() {
    }

    protected ActivityTracker getActivityTracker() {
        return objectGraph.get(ActivityTracker.class);
    }

    public void trackActivityStart(Activity activity) {
        ActivityTracker activityTracker = getActivityTracker();
        if (activityTracker != null) {
            activityTracker.trackActivityStart(activity);
        }
    }

    /**
     * Fills a layout that is used to display an element while practicing the given field.
     * Does nothing by default.
     *
     * @param layout
     * @param element      -- to be used
     * @param practiceField
     */
    public void onFillPracticeLayout(ViewGroup layout, Element element, CoreField practiceField) {
    }

    /**
     * Reflects a specified field value for display to user.  The default implementation
     * just calls {@link Element#getString(com.torrevio.mobile.datasource.CoreField)}.
     *
     * @param field referencing one of the fields returned from {@link #getDataFields() getDataFields()} or {@link #getSearchFields() getSearchFields()}
     * @param data  which is to supply the field value
     * @param html flag that subclasses may use when formatting the value
     * @return user-friendly value
     */
    public CharSequence getFormattedFieldValue(CoreField field, Element data, boolean html) {
        return data.getString(field);
    }

    /**
     * @see com.torrevio.mobile.datasource.DataSource#getQuestion(CoreApplication, com.torrevio.mobile.datasource.CoreField, Element)
     */
    public CharSequence getQuestion(Element element, CoreField question) {
        // The unchecked cast lets the data source receive this application as
        // CoreApplication<CoreField>.
        return getDataSource().getQuestion((CoreApplication<CoreField>) this, question, element);
    }

    /**
     * Used to get whichever field is used for testing.
     *
     * @param name of the field name which must match the value provided by {@link com.torrevio.mobile.datasource.CoreField#getName() getName}
     * @return the matching field from the {@link #getTestFields() test fields}, or null if none matches.
     */
    public CoreField getTestField(String name) {
        // Matches by exact, case-sensitive name and returns the first hit; duplicates after it are
        // never reached.
        for (T field : getTestFields()) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Fills a layout that is used to display Element from the DataSource.
     * <p/>
     * It is desirable to have a specific element layout when there is an expectation
     * of a card (or some other representation of a element) showing up in more than one activity.
     *
     * @param layout
     * @param element
     */
    public void onFillCard(View layout, Element element) {
    }

    /**
     * @return a SessionData containing all elements in the DataSource.
     * @throws java.lang.IllegalStateException if the DataSource returned an empty SessionData
     */
    public synchronized SessionData createSessionData() {
        // Synchronized so that concurrent callers do not reinitialize the data source at the same
        // time; it may already be reinitializing from the home screen thread.
        getDataSource().reinitIfNeeded();
        SessionData data = getDataSource().createSessionData();

        // An empty data source is treated as an error rather than handed out as an empty session.
        if (data.getSize() == 0) {
            throw new IllegalStateException("Empty session data created.");
        }
        return data;
    }

    /**
     * Builds a session from the given ids only, without touching the data source, and starts it
     * before returning.
     */
    public SessionData createSessionData(int[] ids) {
        SessionData data = new SessionDataImpl(ids);
        data.start();
        return data;
    }

    protected abstract Object[] getAppModules(Application application);

    /**
     * Runs application data initialization on a background thread
     */
    private static class InitAppTask extends AsyncTask<CoreApplication<?>, Void, Void> {
        @Override
        protected Void doInBackground(CoreApplication<?>... apps) {
            // Every app passed to execute is initialized in order on the single worker thread.
            for (CoreApplication<?> app : apps) {
                app.initApplicationData();
            }
            return null;
        }
    }

    public abstract List<T> getDataFields();
    public abstract List<T> getSearchFields();

    public abstract List<T> getTestFields();

    public DataSource getDataSource() {
        return objectGraph.get(DataSource.class);
    }

    public MediaManager getMediaManager() {
        return objectGraph.get(MediaManager.class);
    }


}
