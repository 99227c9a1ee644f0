/*
 * Robolectric tests of the application's start and of its home screen. Each test gets the
 * application Robolectric created and builds a fresh HomeActivity through its full lifecycle.
 * Clicks and menu selections are then checked by reading the intents the activity's shadow
 * recorded: their action, package, request code, data URL, component or extras. Results are fed
 * back with receiveResult to check what the home screen starts after a quiz ends.
 */
package com.torrevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.torrevio.mobile.fiftystates.FiftyStates;
import com.torrevio.mobile.fiftystates.HomeActivity;
import com.torrevio.mobile.media.MediaManager;
import com.torrevio.mobile.strict.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The application Robolectric created from the manifest; the cast fails if the manifest names
     * another class.
     */
    private final FiftyStates app = (FiftyStates) RuntimeEnvironment.getApplication();

    private HomeActivity home() {
        // setup() runs create, start, resume and makes the window visible, so views can be found
        // and clicked.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static String action(Action action) {
        // The expected action string: the fixed package prefix, a dot and the enum constant's
        // name.
        return "com.torrevio.mobile.fiftystates." + action.name();
    }

    @Test
    public void startBuildsGraphCleansCacheAndShowsQuote() throws Exception {
        // A stray cache file made before the second start; createNewFile returns false if it
        // already existed, so the assertion proves the file really is new.
        File cached = new File(app.getCacheDir(), "old");
        assertTrue(cached.createNewFile());
        // Robolectric already ran onCreate before the test, so this second call shows the start
        // deletes cache contents and still rebuilds its data source, media manager and activity
        // tracker.
        app.onCreate();
        assertFalse(cached.exists());
        assertNotNull(app.getDataSource());
        assertTrue(app.getMediaManager() instanceof MediaManager);
        assertNotNull(app.getActivityTracker());

        CharSequence quote = ((TextView) home().findViewById(R.id.quote)).getText();
        String quotes = Utils.readRawResource(app, "quotes");
        String text = quote.toString();
        // The shown quote looks like "text" - author; substring(1, indexOf("\" -")) keeps only the
        // text, e.g. "\"Know thyself\" - X" gives indexOf 13 and so "Know thyself", which must
        // occur in the raw quotes resource. The full text doubles as the failure message.
        assertTrue(text, quotes.contains(text.substring(1, text.indexOf("\" -"))));
    }

    @Test
    public void homeButtonStartsItsScreenAfterTheAd() {
        HomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        // Home buttons are found by a tag equal to their Action's name.
        home.findViewById(android.R.id.content).findViewWithTag("SHOW_DATA").performClick();
        // Each getNextStartedActivityForResult call pops one recorded start, so the pairs below
        // check one click each.
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(action(Action.SHOW_DATA), started.intent.getAction());
        assertEquals(Action.SHOW_DATA.getRequestCode(), started.requestCode);

        home.findViewById(android.R.id.content).findViewWithTag("SHOW_PREFERENCES").performClick();
        started = shadow.getNextStartedActivityForResult();
        assertEquals(action(Action.SHOW_PREFERENCES), started.intent.getAction());
        // The start is limited to this app's package.
        assertEquals(app.getPackageName(), started.intent.getPackage());
        // each click starts its screen once
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void moreAppsIconAndOptionsMenuStartTheirActions() {
        HomeActivity home = home();
        // This icon uses a plain start, so it is read from the plain started-activity queue.
        home.findViewById(R.id.MoreAppsIcon).performClick();
        assertEquals(action(Action.SHOW_MORE_APPS), shadowOf(home).getNextStartedActivity().getAction());

        assertTrue(home.onOptionsItemSelected(new RoboMenuItem(R.id.SHOW_PREFERENCES)));
        assertEquals(action(Action.SHOW_PREFERENCES), shadowOf(home).getNextStartedActivity().getAction());
        // An id that is not a menu action is not handled, returns false and starts nothing;
        // R.id.quote only serves as such an id.
        assertFalse(home.onOptionsItemSelected(new RoboMenuItem(R.id.quote)));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void videosCompanyAndAppLinksOpenTheirPages() {
        HomeActivity home = home();
        home.findViewById(R.id.videos).performClick();
        // Only the list parameter is checked, not the whole URL.
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("list=PLi01XoE8jYohHx8MEpqM9zYny9RNsCTas"));
        home.findViewById(R.id.company).performClick();
        assertEquals("http://company.example", shadowOf(home).getNextStartedActivity().getDataString());

        View appIcon = home.findViewById(R.id.app_icon);
        // The icon's tag carries the other app's package name.
        String packageName = appIcon.getTag().toString();
        // With that package not installed, the click opens its store page.
        appIcon.performClick();
        assertEquals("market://details?id=" + packageName, shadowOf(home).getNextStartedActivity().getDataString());

        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // Registering an activity with a MAIN/LAUNCHER filter lets the package manager resolve a
        // launcher entry for the package, so the same click now starts that app directly.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        appIcon.performClick();
        assertEquals(main, shadowOf(home).getNextStartedActivity().getComponent());
    }

    @Test
    public void finishedQuizShowsResults() {
        HomeActivity home = home();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(android.R.id.content).findViewWithTag("START_QUIZ").performClick();
        Intent quiz = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action(Action.START_QUIZ), quiz.getAction());

        // Drains the plain queue so that the null check below sees only starts caused by the
        // cancelled result.
        shadow.getNextStartedActivity();
        // receiveResult delivers the result as if the quiz had finished with it; a cancel must
        // start nothing.
        shadow.receiveResult(quiz, Activity.RESULT_CANCELED, new Intent());
        assertNull(shadow.getNextStartedActivity());

        home.findViewById(android.R.id.content).findViewWithTag("START_QUIZ").performClick();
        quiz = shadow.getNextStartedActivityForResult().intent;
        // A finished quiz with 7 correct answers must start the results screen carrying that count
        // as an int extra.
        shadow.receiveResult(quiz, Activity.RESULT_OK, new Intent().putExtra(CorePracticeActivity.CORRECT_ANSWERS, 7));
        Intent results = shadow.getNextStartedActivity();
        assertEquals(action(Action.SHOW_QUIZ_RESULTS), results.getAction());
        assertEquals(7, results.getIntExtra(CorePracticeActivity.CORRECT_ANSWERS, 0));
    }
}
