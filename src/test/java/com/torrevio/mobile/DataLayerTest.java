/*
 * Robolectric tests of the data source behind the app. They check the bundled dataset's import
 * into SQLite and its re-import rule, element lookup, search and sorted iteration, favourites, the
 * ordering of practice sessions, and trimming a session for a quiz. Preferences hold the stored
 * dataset version and locale and steer session creation, so the tests write them through Utils to
 * change that behaviour.
 */
package com.torrevio.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.fiftystates.Field;
import com.torrevio.mobile.fiftystates.FiftyStates;
import com.torrevio.mobile.strict.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private final FiftyStates app = (FiftyStates) RuntimeEnvironment.getApplication();
    /**
     * Read when the test object is built, after the application's onCreate has run.
     */
    private final DataSource dataSource = app.getDataSource();

    /**
     * Inclusive at both ends: range(1, 50) holds 50 - 1 + 1 = 50 ids, 1 through 50.
     */
    private int[] range(int from, int to) {
        int[] ids = new int[to - from + 1];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = from + i;
        }
        return ids;
    }

    @Test
    public void importsOnceAndAgainForAHigherVersion() {
        // After the first import: 50 states, and dataset version 1 and locale "en" recorded in
        // preferences.
        assertEquals(50, dataSource.getSize());
        assertEquals(1, Utils.getIntPreference(Preference.STORED_DATASET_VERSION, app));
        assertEquals("en", Utils.getStringPreference(Preference.STORED_DATASET_LOCALE, app));
        assertEquals("en", dataSource.getLocale());
        assertTrue(app.getMediaManager().isMediaAvailable("2"));
        assertEquals("https://www.youtube.com/watch?v=states-capitals", app.getMediaManager().getMediaInfo("2").getUrl());

        // Opens the same database file directly, so a row can be changed behind the data source.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(app.getPackageName() + ".db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE DATA SET capital = ? WHERE ID = ?", new Object[]{"Changed", 1});
        dataSource.setFavoriteState(3, true);
        // The stored version still matches, so reinitIfNeeded does not re-import and the edited
        // capital survives.
        dataSource.reinitIfNeeded();
        assertEquals("Changed", dataSource.getElement(1).getString(Field.capital));

        // A stored version 0, below the dataset's 1, forces a re-import: the original capital
        // returns, the row count stays 50 rather than doubling, favourite 3 survives and version 1
        // is stored again.
        Utils.storeIntPreference(Preference.STORED_DATASET_VERSION, app, 0);
        dataSource.reinitIfNeeded();
        assertEquals("Montgomery", dataSource.getElement(1).getString(Field.capital));
        assertEquals(50, dataSource.getSize());
        assertTrue(dataSource.isFavorite(3));
        assertEquals(1, Utils.getIntPreference(Preference.STORED_DATASET_VERSION, app));
        db.close();
    }

    @Test
    public void looksUpElements() {
        Element alabama = dataSource.getElement(1);
        assertEquals("Alabama", alabama.getString(Field.state));
        assertEquals(52420, alabama.getInt(Field.area));

        List<CoreField> searchFields = new ArrayList<CoreField>(app.getSearchFields());
        // Search matches "york" inside "New York" (id 32) regardless of case; a value search on
        // one field needs the exact text, so "tx" finds nothing while "TX" finds Texas (id 43).
        assertArrayEquals(new int[]{32}, dataSource.filterElements("york", searchFields, null));
        assertEquals(0, dataSource.filterElements("zzz", searchFields, null).length);
        assertArrayEquals(new int[]{43}, dataSource.filterElements(Field.code, "TX"));
        assertEquals(0, dataSource.filterElements(Field.code, "tx").length);

        List<String> capitals = new ArrayList<String>();
        // Iterating by capital yields all 50 in case-insensitive order of that field, starting
        // with "Albany".
        for (Iterator<Element> it = dataSource.getElements(Field.capital); it.hasNext(); ) {
            capitals.add(it.next().getString(Field.capital));
        }
        assertEquals(50, capitals.size());
        List<String> sorted = new ArrayList<String>(capitals);
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, capitals);
        assertEquals("Albany", capitals.get(0));

        assertFalse(dataSource.isFavorite(7));
        dataSource.setFavoriteState(7, true);
        dataSource.setFavoriteState(9, true);
        // Clearing a favourite removes it, and an id that never existed reads as not favourite, so
        // only 7 remains.
        dataSource.setFavoriteState(9, false);
        assertTrue(dataSource.isFavorite(7));
        assertFalse(dataSource.isFavorite(99));
        assertArrayEquals(new int[]{7}, dataSource.getFavorites());
    }

    @Test
    public void ordersSessions() {
        assertArrayEquals(range(1, 50), dataSource.createSessionData(OrderType.IN_ORDER).getElementIds());
        // clone keeps sorting from altering the array the session holds; sorted, the shuffle must
        // equal 1..50, with nothing lost or repeated.
        int[] shuffled = dataSource.createSessionData(OrderType.SHUFFLE).getElementIds().clone();
        Arrays.sort(shuffled);
        assertArrayEquals(range(1, 50), shuffled);
        // with fewer than two answers smart study is a shuffle of all
        assertEquals(50, dataSource.createSessionData(OrderType.SMART_STUDY).getSize());

        // Ids 1–3 get only right answers, 4 and 5 only wrong, and 6 right then wrong.
        for (int id = 1; id <= 3; id++) {
            dataSource.storeAnswer(id, Field.capital, true);
        }
        dataSource.storeAnswer(4, Field.capital, false);
        dataSource.storeAnswer(5, Field.capital, false);
        dataSource.storeAnswer(6, Field.capital, true);
        dataSource.storeAnswer(6, Field.capital, false);
        // Smart study then leaves out the three ids answered only correctly (50 - 3 = 47) and puts
        // 4, 5 and 6 first in any order.
        int[] smart = dataSource.createSessionData(OrderType.SMART_STUDY).getElementIds();
        assertEquals(47, smart.length);
        List<Integer> weakest = Arrays.asList(smart[0], smart[1], smart[2]);
        assertTrue(weakest.toString(), weakest.containsAll(Arrays.asList(4, 5, 6)));
        for (int id : smart) {
            assertTrue(id > 3);
        }

        // With the order preference set to SMART_STUDY, the application's own session follows it.
        Utils.storeStringPreference(Preference.EXAMINATION_ORDER, app, OrderType.SMART_STUDY.name());
        assertEquals(47, app.createSessionData().getSize());
    }

    @Test
    public void trimsSessionForQuiz() {
        // The practice field is stored by its field name.
        Utils.storeStringPreference(Preference.PRACTICE_FIELD, app, Field.nickname.getName());
        SessionData session = app.createSessionData();
        // Trimming keeps 10 of the 50 ids, each asking the nickname field.
        session.trimForQuiz(10, (CoreApplication) app);
        assertEquals(10, session.getSize());
        for (int i = 0; i < 10; i++) {
            assertEquals(Field.nickname, session.getPracticeField(i));
        }
        assertFalse(session.hasPreviousElement());
        // At the first element there is no previous one and previous() returns -1 without moving.
        assertEquals(-1, session.previous());
        int first = session.getId();
        assertEquals(session.getNextId(), session.next());
        assertEquals(first, session.getPreviousId());
        // One next above and eight more reach index 9, the last of ten; a further next returns -1
        // and stays there.
        for (int i = 1; i < 9; i++) {
            session.next();
        }
        assertFalse(session.hasNextElement());
        assertEquals(-1, session.next());
        assertEquals(9, session.getIndex());

        // A name matching no field falls back to the first test field, capital here; trimming to
        // 100 cannot grow past the 50 available.
        Utils.storeStringPreference(Preference.PRACTICE_FIELD, app, "no such field");
        SessionData other = app.createSessionData();
        other.trimForQuiz(100, (CoreApplication) app);
        assertEquals(50, other.getSize());
        assertEquals(Field.capital, other.getPracticeField(0));
    }
}
