/*
 * Loads a bundled dataset into a SQLite table and serves element lookups, searches, favorites and
 * session ids from that table. The constructor reads the dataset version and supported locales
 * from the raw "dataset" resource, then calls reinitIfNeeded. That method imports again when the
 * version or a supported locale has changed. Rows pass from an ElementReader through insertRow
 * into a shared buffer, and commit writes each batch in one transaction. Most methods synchronize
 * on this instance, so an import running in the background holds back other synchronized queries
 * until it finishes.
 */
package com.torrevio.mobile.datasource;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.Preference;
import com.torrevio.mobile.media.RawMediaManager;
import com.torrevio.mobile.strict.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSQLiteDataSource extends BaseDataSource implements DataSource {

    private static final String ENGLISH_LOCALE = "en";
    /**
     * Supplied by createHelper; it owns the database and names the data table that every query
     * uses.
     */
    protected BaseSQLiteOpenHelper helper;
    /**
     * Field order matters: getElement and getElements map cursor column i to dataFields entry i.
     */
    protected List<CoreField> dataFields;
    protected int datasetVersion;
    private String datasetLocale;
    protected CoreApplication<CoreField> app;
    private static final int TRANSACTION_SIZE = 30;
    /**
     * Shared batch buffer filled by insertRow and emptied by commit; it holds at most
     * TRANSACTION_SIZE rows at a time.
     */
    private ArrayList<ContentValues> values = new ArrayList<ContentValues>(50);
    private Set<String> supportedLocales;
    private boolean nonBlockingImport;

    protected BaseSQLiteDataSource(Context context, boolean nonBlockingImport) {
        app = (CoreApplication<CoreField>) context.getApplicationContext();
        dataFields = app.getDataFields();
        JSONObject jsonDataset = Utils.getJSONObject(Utils.readRawResource(context, "dataset"));
        datasetVersion = Utils.getJSONInt(jsonDataset, CommonFields.VERSION);
        helper = createHelper(context);
        supportedLocales = getSupportedLocales(jsonDataset);
        this.nonBlockingImport = nonBlockingImport;
        // Runs last so that helper, supportedLocales and nonBlockingImport are all set before the
        // first import reads them.
        reinitIfNeeded();
    }

    protected abstract String getDatasetFileName();

    @Override
    public synchronized void reinitIfNeeded() {
        String currentLocale = Locale.getDefault().getLanguage();
        String storedLocale = getStoredLocale();

        try {
            boolean localeChanged = !currentLocale.equals(storedLocale);
            // A switch counts only if the new language is listed in the dataset: stored "en" with
            // current "fr" in the list gives "fr", but an unlisted current language keeps the
            // stored one.
            localeChanged &= supportedLocales.contains(currentLocale); // only change to supported locales

            datasetLocale = localeChanged ? currentLocale : storedLocale;
            // With no stored locale and no supported change, the dataset falls back to English.
            if (datasetLocale == null) {
                datasetLocale = ENGLISH_LOCALE;
            }
            // Example: dataset version 4 against a stored preference of 3 forces a reimport, while
            // equal versions do not.
            boolean versionChanged = datasetVersion > Utils.getIntPreference(Preference.STORED_DATASET_VERSION, app);
            boolean needsInit = versionChanged || localeChanged;
            boolean mediaManagerNeedsInit = app.getMediaManager() instanceof RawMediaManager &&
                    !((RawMediaManager) app.getMediaManager()).isInitialized();
            // Media import also runs when only the raw media manager is uninitialized, even if the
            // table itself needs no reimport.
            if (needsInit || mediaManagerNeedsInit) {
                importMedias();
            }
            if (!needsInit) {
                return;
            }
            InputStream inputStream = app.getResources().openRawResource(
                    Utils.getRawIdentifier(app, getDatasetFileName()));
            final ElementReader reader = createElementReader(inputStream);
            SQLiteDatabase db = helper.getWritableDatabase();
            // the first transaction is imported synchronously, the rest by doImport
            int count = 0;
            // Example: with 75 rows, this loop inserts 30, which fills the buffer and triggers one
            // commit, so the table already has data when this method returns; doImport then
            // handles the remaining 45.
            while (count < TRANSACTION_SIZE) {
                ContentValues row = reader.readElement();
                if (row == null) {
                    break;
                } else {
                    db = insertRow(db, row);
                    count++;
                }
            }
            final SQLiteDatabase importDb = db;
            // In non-blocking mode this method returns before the import is complete, and the
            // thread then waits for this instance's lock inside doImport.
            if (nonBlockingImport) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        doImport(reader, importDb);
                    }
                }).start();
            } else {
                doImport(reader, importDb);
            }
        } catch (Exception e) {
            // Reader, database and preference failures all surface as one unchecked exception to
            // the caller.
            throw new IllegalStateException(e);
        }
    }

    private String getStoredLocale() {
        return Utils.getStringPreference(Preference.STORED_DATASET_LOCALE, app);
    }

    private Set<String> getSupportedLocales(JSONObject jsonDataset) {
        JSONArray supportedLocales = Utils.getJSONArray(jsonDataset, CommonFields.LOCALES);
        Set<String> locales = new HashSet<String>();
        for (int i = 0; i < supportedLocales.length(); i++) {
            locales.add(supportedLocales.optString(i));
        }
        return locales;
    }

    /**
     * Drains the reader, commits any partial final batch, and only then records the version and
     * locale. An interrupted import therefore leaves the old preferences in place and runs again
     * at the next check.
     */
    protected synchronized void doImport(ElementReader reader, SQLiteDatabase db) {
        try {
            while (true) {
                ContentValues row = reader.readElement();
                if (row == null) break;
                db = insertRow(db, row);
            }
            // This catches a final batch smaller than TRANSACTION_SIZE, such as the last 15 of 75
            // rows, which insertRow never commits.
            if (!values.isEmpty()) {
                commit(db, values);
            }
            Utils.storeIntPreference(Preference.STORED_DATASET_VERSION, app, datasetVersion);
            Utils.storeStringPreference(Preference.STORED_DATASET_LOCALE, app, datasetLocale);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    protected abstract ElementReader createElementReader(InputStream inputStream);

    protected abstract BaseSQLiteOpenHelper createHelper(Context context);

    /**
     * Returns the database that commit hands back, which may be a reopened instance, so callers
     * must keep using the returned value.
     */
    private SQLiteDatabase insertRow(SQLiteDatabase db, ContentValues row) {
        values.add(row);
        if (values.size() == TRANSACTION_SIZE) {
            db = commit(db, values);
        }
        return db;
    }

    /**
     * Writes the whole batch in one transaction: a row whose id already exists is updated, and a
     * row with no id, or a new id, is inserted.
     */
    private synchronized SQLiteDatabase commit(SQLiteDatabase db, List<ContentValues> values) {
        // The connection may have been closed between batches, so a fresh writable database is
        // opened before the transaction begins.
        if (!db.isOpen()) {
            db = helper.getWritableDatabase();
        }
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                Integer elementId = row.getAsInteger(CommonFields.ID.getName());
                if (elementId == null || !exists(elementId)) {
                    db.insert(helper.getDataTableName(), null, row);
                } else {
                    db.update(helper.getDataTableName(), row, CommonFields.ID.getName() + "=" + elementId, null);
                }
            }
            // Subclasses see each batch inside the transaction, before it is marked successful.
            onCommit(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The buffer is cleared even when the transaction fails, so the rows of a failed batch
            // are not retried.
            values.clear();
        }
        return db;
    }

    protected String getDbName(Context context) {
        return context.getPackageName() + ".db";
    }

    @Override
    public synchronized int[] filterElements(CoreField field, String value) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(helper.getDataTableName(), new String[]{CommonFields.ID.getName()},
                field.getName() + " = ?", new String[]{value}, null, null, null);
        int[] result = new int[cursor.getCount()];
        int i = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result[i] = cursor.getInt(0);
            cursor.moveToNext();
            i++;
        }
        cursor.close();
        return result;
    }

    @Override
    public synchronized int[] filterElements(String query, List<CoreField> searchFields, ProgressDialog progressDialog) {
        StringBuilder condition = new StringBuilder();
        String[] args = new String[searchFields.size()];
        int argIndex = 0;
        for (CoreField coreField : searchFields) {
            // Example: fields a and b give "a like ? OR b like ? OR ", and the trailing " OR " is
            // then cut, so searchFields must not be empty.
            condition.append(coreField.getName()).append(" like ?").
                    append(" OR ");
            // Every field gets the same argument, which matches query anywhere in the text.
            args[argIndex++] = "%" + query + "%";
        }
        condition.delete(condition.length() - 4, condition.length());
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(helper.getDataTableName(), new String[]{CommonFields.ID.getName()},
                condition.toString(), args, null, null, null);
        int[] result = new int[cursor.getCount()];
        int i = 0;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result[i] = cursor.getInt(0);
            cursor.moveToNext();
            i++;
        }
        cursor.close();
        return result;
    }

    @Override
    public boolean exists(int elementId) {
        Cursor cursor;
        String[] columns = new String[]{CommonFields.ID.getName()};
        // Only the query holds the lock, and counting and closing the cursor happen outside it.
        synchronized (this) {
            SQLiteDatabase db = helper.getReadableDatabase();
            cursor = db.query(helper.getDataTableName(), columns, CommonFields.ID.getName() + "=" + elementId, null,
                    null, null, null);
        }
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    @Override
    public Element getElement(int elementId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = new String[dataFields.size()];
        for (int i = 0; i < columns.length; i++) {
            columns[i] = dataFields.get(i).getName();
        }
        Cursor cursor = db.query(helper.getDataTableName(), columns, CommonFields.ID.getName() + "=" + elementId,
                null, null, null, null);
        cursor.moveToFirst();
        JSONObject element = new JSONObject();
        try {
            element.put(CommonFields.ID.getName(), elementId);
            for (int i = 0; i < columns.length; i++) {
                // The types follow dataFields: BOOLEAN columns are stored as integers where 1
                // means true, REAL columns are read as doubles, and any other type is read as a
                // string.
                switch (dataFields.get(i).getType()) {
                    case INT:
                        element.put(columns[i], cursor.getInt(i));
                        break;
                    case BOOLEAN:
                        element.put(columns[i], cursor.getInt(i) == 1);
                        break;
                    case REAL:
                        element.put(columns[i], cursor.getDouble(i));
                        break;
                    default:
                        element.put(columns[i], cursor.getString(i));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException("Error during accessing an element with id of " + elementId, e);
        } finally {
            cursor.close();
        }
        return new JSONElement(element);
    }

    @Override
    public int getSize() {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor dataCount = db.rawQuery("select count(*) as entries from " + helper.getDataTableName(), null);
        dataCount.moveToFirst();
        int rowsCount = dataCount.getInt(0);
        dataCount.close();
        return rowsCount;
    }

    @Override
    public synchronized void storeAnswer(int elementId, CoreField practiceField, boolean correctAnswer) {
        Element element = getElement(elementId);
        ContentValues values = buildAnswerRow(correctAnswer, element);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.update(helper.getDataTableName(), values, CommonFields.ID + "=" + elementId, null);
    }

    protected abstract ContentValues buildAnswerRow(boolean correctAnswer, Element element);

    @Override
    public synchronized SessionData createSessionData() {
        return app.createSessionData(getIds());
    }

    /**
     * The subclass cursor decides which rows and order make up a session, and this method copies
     * its first column into an array.
     */
    protected int[] getIds() {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] columns = {CommonFields.ID.getName()};
        Cursor cursor = getSessionDataCursor(db, columns);
        cursor.moveToFirst();
        int size = cursor.getCount();
        int[] ids = new int[size];
        int i = 0;
        while (i < size) {
            ids[i] = cursor.getInt(0);
            i++;
            cursor.moveToNext();
        }
        cursor.close();
        return ids;
    }

    protected abstract Cursor getSessionDataCursor(SQLiteDatabase db, String[] columns);

    @Override
    public Iterator<Element> getElements(CoreField sortField) {
        SQLiteDatabase db = helper.getReadableDatabase();
        //extracting all elements and ids
        final String[] columns = new String[dataFields.size() + 1];
        // Data columns come first, in the order of dataFields, and the id column is added as the
        // last column.
        for (int i = 0; i < columns.length - 1; i++) {
            columns[i] = dataFields.get(i).getName();
        }
        //id column goes last
        columns[columns.length - 1] = CommonFields.ID.getName();
        StringBuilder q = new StringBuilder("SELECT ");
        for (String c : columns) {
            q.append(c).append(",");
        }
        q.deleteCharAt(q.length() - 1);
        q.append(" FROM ").append(helper.getDataTableName());
        if (sortField != null) {
            q.append(" ORDER BY (").append(sortField).append(")");
            // Content in text fields should be sorted ignoring case:
            if (sortField.getType() == FieldType.TEXT) {
                q.append(" COLLATE NOCASE");
            }
            q.append(";");
        }
        // The cursor stays open for the iterator's lifetime and is closed only when hasNext finds
        // it exhausted, so a caller that stops early leaves it open.
        final Cursor cursor = db.rawQuery(q.toString(), null);
        cursor.moveToFirst();
        return new Iterator<Element>() {
            @Override
            public boolean hasNext() {
                boolean afterLast = cursor.isAfterLast();
                if (afterLast) {
                    cursor.close();
                }
                return !afterLast;
            }


            @Override
            public Element next() {
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < columns.length; i++) {
                    try {
                        // Every column, including numbers and booleans, is stored as a string
                        // here, unlike getElement, which keeps the column types.
                        jsonObject.put(columns[i], cursor.getString(i));
                    } catch (JSONException e) {
                        throw new IllegalStateException("Failed to convert database row to element.");
                    }
                }
                cursor.moveToNext();
                return new JSONElement(jsonObject);
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    protected void importMedias() {
    }

    @Override
    public boolean isFavorite(int elementId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(helper.getDataTableName(), new String[]{CommonFields.FAVORITE.getName()},
                CommonFields.ID.getName() + "=" + elementId, null, null, null, null);
        boolean favorite = false;
        // An id with no matching row is reported as not a favorite.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            favorite = cursor.getInt(0) > 0;
        }
        cursor.close();
        return favorite;
    }

    @Override
    public int[] getFavorites() {
        // This relies on setFavoriteState storing true as 1, which this exact-match filter then
        // finds.
        return filterElements(CommonFields.FAVORITE, "1");
    }

    @Override
    public void setFavoriteState(int elementId, boolean favorite) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CommonFields.FAVORITE.getName(), favorite);
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.update(helper.getDataTableName(), contentValues, CommonFields.ID.getName() + "=" + elementId, null);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getLocale() {
        // reinitIfNeeded always sets the locale on success, so this call normally happens only if
        // the constructor's initialization did not complete.
        if (datasetLocale == null) {
            reinitIfNeeded();
        }
        if (datasetLocale == null) {
            throw new IllegalStateException("locale not initialized yet");
        }
        return datasetLocale;
    }

    /**
     * Called once per batch inside the open transaction, so a subclass can write related data that
     * commits or rolls back with the batch.
     */
    protected void onCommit(List<ContentValues> values) {
    }

    @Override
    public String getVersion() {
        return String.valueOf(datasetVersion);
    }

}
