/*
 * Robolectric tests of the lookup screens: the map, index and search tabs of LookupActivity, the
 * standalone index screen and the list of other apps. Each activity is started with an intent
 * built by Utils.createIntent. Tabs are switched, lists are read through their adapters and items
 * are clicked. Choosing an element is checked by the SHOW_DATA intent it starts and that intent's
 * "id" string extra.
 */
package com.torrevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.torrevio.mobile.fiftystates.IndexActivity;
import com.torrevio.mobile.fiftystates.LookupActivity;
import com.torrevio.mobile.strict.StrictAppsInfoActivity;
import com.torrevio.mobile.strict.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    private static <T extends Activity> T start(Class<T> type, Action action) {
        // The intent comes from Utils.createIntent, so its action string matches the one the app
        // itself builds.
        return Robolectric.buildActivity(type, Utils.createIntent(RuntimeEnvironment.getApplication(), action))
                .setup().get();
    }

    private static ViewGroup tab(LookupActivity lookup, int index) {
        ((TabHost) lookup.findViewById(android.R.id.tabhost)).setCurrentTab(index);
        // Switching tabs leaves work queued on the main looper; idling runs it so the chosen tab's
        // content is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) lookup.findViewById(R.id.realtabcontent);
    }

    private static String label(ListView list, int position) {
        // A fresh row view from the adapter, with no view to reuse, gives the label without the
        // list being laid out.
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    /** Chooses the item and returns the id that SHOW_DATA was started with. */
    private static String choose(Activity activity, ListView list, int position) {
        // No row view is passed; the position doubles as the item id.
        list.performItemClick(null, position, position);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.torrevio.mobile.fiftystates.SHOW_DATA", intent.getAction());
        return intent.getStringExtra("id");
    }

    private static void assertSortedStates(ListView list) {
        assertEquals(50, list.getAdapter().getCount());
        for (int i = 1; i < 50; i++) {
            // Strictly ascending ignoring case, so the list also holds no duplicate names.
            assertTrue(label(list, i - 1).compareToIgnoreCase(label(list, i)) < 0);
        }
        assertEquals("Alabama", label(list, 0));
        // Position 31 is New York, and choosing it below yields id "32": rows are state names in
        // alphabetical order while ids stay the elements' own.
        assertEquals("New York", label(list, 31));
    }

    @Test
    public void indexTabListsStatesByName() {
        LookupActivity lookup = start(LookupActivity.class, Action.SHOW_LOOKUP);
        // Tab 1 is the index; its list is the content's first child.
        ListView list = (ListView) tab(lookup, 1).getChildAt(0);
        assertSortedStates(list);
        assertEquals("32", choose(lookup, list, 31));
    }

    @Test
    public void searchTabFindsMatches() {
        LookupActivity lookup = start(LookupActivity.class, Action.SHOW_LOOKUP);
        View search = tab(lookup, 2);
        EditText text = (EditText) search.findViewById(R.id.search_text);
        ListView results = (ListView) search.findViewById(R.id.results);
        // Setting the text filters the results at once: "Carolina" gives two rows, North Carolina
        // first with id "33", and "qqq" gives none.
        text.setText("Carolina");
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("North Carolina", label(results, 0));
        assertEquals("33", choose(lookup, results, 0));
        text.setText("qqq");
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void mapTabOpensTappedState() {
        LookupActivity lookup = start(LookupActivity.class, Action.SHOW_LOOKUP);
        ImageMap map = (ImageMap) tab(lookup, 0).findViewById(R.id.map);
        // Tapping the middle of element 44's map area opens that element.
        MapTest.tapElement(map, 44);
        assertEquals("44", shadowOf(lookup).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void indexActivityListsAndOpensStates() {
        IndexActivity index = start(IndexActivity.class, Action.SHOW_INDEX);
        ListView list = (ListView) ((ViewGroup) index.findViewById(android.R.id.content)).getChildAt(0);
        assertSortedStates(list);
        assertEquals("1", choose(index, list, 0));
    }

    @Test
    public void moreAppsListsAppsAndInstalls() {
        StrictAppsInfoActivity apps = start(StrictAppsInfoActivity.class, Action.SHOW_MORE_APPS);
        ViewGroup list = (ViewGroup) apps.findViewById(R.id.apps);
        // Two apps are listed; the second's install button opens its store page by package name.
        assertEquals(2, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("World Capitals", ((TextView) second.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) second.findViewById(R.id.description)).getText().toString().startsWith("Learn"));
        assertEquals("$0.99", ((TextView) second.findViewById(R.id.price)).getText().toString());
        second.findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.torrevio.mobile.worldcapitals",
                shadowOf(apps).getNextStartedActivity().getDataString());
    }
}
