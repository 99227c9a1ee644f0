/*
 * Robolectric tests that start each quiz screen through the app's own intents, answer cards by
 * clicking or typing into the current card's views, and check the grading. Each test first stores
 * preferences through Utils, because the quiz reads them when it is created. It then checks the
 * SessionData counts, the answers database or the result the finished activity hands back. The
 * helpers correct and status read the expected answer and the shown feedback for whichever card is
 * current at the moment they are called.
 */
package com.torrevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.torrevio.mobile.datasource.AnswersDatabaseAdapter;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.fiftystates.Field;
import com.torrevio.mobile.fiftystates.MultipleChoiceQuizActivity;
import com.torrevio.mobile.fiftystates.PreferencesActivity;
import com.torrevio.mobile.strict.StrictFillInBlankQuizActivity;
import com.torrevio.mobile.strict.StrictFlashcardQuizActivity;
import com.torrevio.mobile.strict.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Preferences, the data source and the answers table are all reached through this application,
     * so values stored at the top of a test are what the quiz sees when it starts.
     */
    private final CoreApplication<?> app = (CoreApplication<?>) RuntimeEnvironment.getApplication();

    /** Starts the quiz screen that the manifest routes START_QUIZ to under the given class. */
    private <T extends Activity> T quiz(Class<T> type) {
        // The test fails unless the manifest resolves START_QUIZ to the requested class, and the
        // failure message lists the names it did find. The intent is then made explicit, so
        // exactly that class is built even when several activities match.
        Intent intent = Utils.createIntent(app, Action.START_QUIZ);
        List<android.content.pm.ResolveInfo> routes = app.getPackageManager().queryIntentActivities(intent, 0);
        Set<String> names = new HashSet<String>();
        for (android.content.pm.ResolveInfo route : routes) {
            names.add(route.activityInfo.name);
        }
        assertTrue(names.toString(), names.contains(type.getName()));
        return Robolectric.buildActivity(type, intent.setClassName(app, type.getName())).setup().get();
    }

    /**
     * This is the stored value of the field for the element the session currently points at, so it
     * belongs to the card shown at the time of the call.
     */
    private static String correct(CorePracticeActivity quiz, Field field) {
        return quiz.getDataSource().getElement(quiz.getSessionData().getId()).getString(field);
    }

    /**
     * Only the key-down half of Enter is sent, so answer boxes must submit on ACTION_DOWN for
     * these tests to grade anything.
     */
    private static void enter(View view) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * After a wrong answer, this view on the current card shows the correct value; the tests
     * compare it with an answer captured earlier.
     */
    private static String status(CorePracticeActivity quiz) {
        return ((TextView) quiz.getCurrentCard().findViewById(R.id.correct_answer)).getText().toString();
    }

    @Test
    public void multipleChoiceGradesChoicesAndEnds() {
        Utils.storeStringPreference(Preference.PRACTICE_FIELD, app, Field.capital.getName());
        MultipleChoiceQuizActivity quiz = quiz(MultipleChoiceQuizActivity.class);
        SessionData session = quiz.getSessionData();
        // There are ten cards. The second card (i == 1) gets the wrong choice and the others get
        // the right one, which gives 9 correct and 1 wrong.
        for (int i = 0; i < 10; i++) {
            assertEquals(Field.capital, quiz.getCurrentCard().getTag());
            ViewGroup choices = (ViewGroup) quiz.getCurrentCard().findViewById(R.id.multiple_choice_decision_module);
            assertEquals(2, choices.getChildCount());
            Set<String> texts = new HashSet<String>();
            TextView right = null;
            TextView wrong = null;
            for (int row = 0; row < 2; row++) {
                ViewGroup rowView = (ViewGroup) choices.getChildAt(row);
                assertEquals(2, rowView.getChildCount());
                for (int k = 0; k < 2; k++) {
                    TextView choice = (TextView) rowView.getChildAt(k);
                    texts.add(choice.getText().toString());
                    // Each of the four choices is matched against the stored capital: the one that
                    // matches is the right button, and the last one that does not match becomes
                    // the wrong button.
                    if (choice.getText().toString().equals(correct(quiz, Field.capital))) {
                        right = choice;
                    } else {
                        wrong = choice;
                    }
                }
            }
            assertEquals(4, texts.size());
            // The answer is captured before the click so that the later comparison uses the value
            // of the card that was answered.
            String answer = correct(quiz, Field.capital);
            (i == 1 ? wrong : right).performClick();
            if (i == 1) {
                assertEquals(answer, status(quiz));
            }
            // Next is not clicked after the tenth card here, so the database can be checked first.
            // The click at the end of the test is what finishes the quiz.
            if (i < 9) {
                quiz.getCurrentCard().findViewById(R.id.next).performClick();
            }
        }
        assertEquals(9, session.getCorrectAnswers());
        assertEquals(1, session.getWrongAnswers());
        AnswersDatabaseAdapter answers = new AnswersDatabaseAdapter(app);
        answers.openToRead();
        // Each of the ten graded clicks was stored as one row.
        assertEquals(10, answers.getAllAnswers().getCount());
        answers.close();

        // Moving past the last card ends the activity, which returns RESULT_OK with both counts as
        // extras.
        quiz.getCurrentCard().findViewById(R.id.next).performClick();
        assertTrue(quiz.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(quiz).getResultCode());
        assertEquals(9, shadowOf(quiz).getResultIntent().getIntExtra(CorePracticeActivity.CORRECT_ANSWERS, 0));
        assertEquals(1, shadowOf(quiz).getResultIntent().getIntExtra(CorePracticeActivity.WRONG_ANSWERS, 0));
    }

    @Test
    public void multipleChoiceOffersOnlyDistinctValues() {
        Utils.storeStringPreference(Preference.PRACTICE_FIELD, app, Field.state_bird.getName());
        Utils.storeStringPreference(Preference.EXAMINATION_ORDER, app, OrderType.SMART_STUDY.name());
        // Ids 1 to 50 are all marked right except 2, 13 and 14.
        for (int id = 1; id <= 50; id++) {
            // Smart study leaves out the states answered right: Alaska, Illinois and Indiana stay.
            if (id != 2 && id != 13 && id != 14) {
                app.getDataSource().storeAnswer(id, Field.state_bird, true);
            }
        }
        MultipleChoiceQuizActivity quiz = quiz(MultipleChoiceQuizActivity.class);
        assertEquals(3, quiz.getSessionData().getSize());
        ViewGroup choices = (ViewGroup) quiz.getCurrentCard().findViewById(R.id.multiple_choice_decision_module);
        ViewGroup row = (ViewGroup) choices.getChildAt(0);
        // The three remaining states have only two distinct birds, so the repeated value is
        // dropped and the grid shrinks to one row of two choices.
        assertEquals(1, choices.getChildCount());
        assertEquals(2, row.getChildCount());
        Set<String> texts = new HashSet<String>();
        for (int k = 0; k < 2; k++) {
            texts.add(((TextView) row.getChildAt(k)).getText().toString());
        }
        assertEquals(new HashSet<String>(Arrays.asList("Northern Cardinal", "Willow Ptarmigan")), texts);
    }

    @Test
    public void fillInBlankGradesTypedText() {
        Utils.storeStringPreference(Preference.PRACTICE_FIELD, app, Field.capital.getName());
        StrictFillInBlankQuizActivity quiz = quiz(StrictFillInBlankQuizActivity.class);
        SessionData session = quiz.getSessionData();
        EditText box = (EditText) quiz.getCurrentCard().findViewById(R.id.answer_box);
        // The answer is typed in upper case and still counts as correct, so the test requires case
        // to be ignored when typed text is graded.
        box.setText(correct(quiz, Field.capital).toUpperCase());
        enter(box);
        assertEquals(1, session.getCorrectAnswers());

        quiz.getCurrentCard().findViewById(R.id.next).performClick();
        box = (EditText) quiz.getCurrentCard().findViewById(R.id.answer_box);
        // The next card starts with an empty box rather than keeping the previous text.
        assertEquals("", box.getText().toString());
        String answer = correct(quiz, Field.capital);
        box.setText("Nowhere");
        enter(box);
        assertEquals(1, session.getWrongAnswers());
        assertEquals(answer, status(quiz));
    }

    @Test
    public void flashcardsRevealAndCountAsMarked() {
        Utils.storeStringPreference(Preference.PRACTICE_FIELD, app, Field.nickname.getName());
        StrictFlashcardQuizActivity quiz = quiz(StrictFlashcardQuizActivity.class);
        SessionData session = quiz.getSessionData();
        View card = quiz.getCurrentCard();
        View module = card.findViewById(R.id.flashcard_decision_module);
        // The right and wrong buttons stay hidden until the tip is tapped, and tapping it also
        // fills in the answer text.
        assertEquals(View.GONE, module.getVisibility());
        card.findViewById(R.id.usage_tip).performClick();
        assertEquals(View.VISIBLE, module.getVisibility());
        assertEquals(correct(quiz, Field.nickname), ((TextView) card.findViewById(R.id.answer_text)).getText().toString());

        card.findViewById(R.id.right).performClick();
        assertEquals(1, session.getCorrectAnswers());
        // Marking the card advances the session index, and the new card's buttons start hidden
        // again.
        assertEquals(1, session.getIndex());
        assertEquals(View.GONE, quiz.getCurrentCard().findViewById(R.id.flashcard_decision_module).getVisibility());
        // performClick fires even on a view that is GONE, so this marks the second card without
        // revealing it first.
        quiz.getCurrentCard().findViewById(R.id.wrong).performClick();
        assertEquals(1, session.getWrongAnswers());
        assertEquals(2, session.getIndex());
    }

    @Test
    public void preferencesChangeNextQuizAndOrder() {
        Intent intent = Utils.createIntent(app, Action.SHOW_PREFERENCES);
        PreferencesActivity preferences = Robolectric.buildActivity(PreferencesActivity.class, intent).setup().get();
        assertEquals(View.GONE, preferences.findViewById(R.id.home).getVisibility());

        Spinner field = (Spinner) preferences.findViewById(R.id.practice_field);
        // Position 4 of the field spinner must be the state bird.
        assertEquals("State bird", field.getItemAtPosition(4));
        field.setSelection(4);
        ((Spinner) preferences.findViewById(R.id.examination_order)).setSelection(OrderType.SHUFFLE.ordinal());
        // Spinner selection callbacks are posted to the main looper. Idling it runs them so both
        // choices are stored before the next quiz starts.
        shadowOf(preferences.getMainLooper()).idle();

        assertEquals(Field.state_bird, quiz(MultipleChoiceQuizActivity.class).getCurrentCard().getTag());
        int[] ids = app.createSessionData().getElementIds();
        assertEquals(50, ids.length);
        // A shuffle of all 50 ids matches the in-order sequence only with chance 1 in 50!, so a
        // difference shows that the order preference took effect.
        assertNotEquals(Arrays.toString(app.getDataSource().createSessionData(OrderType.IN_ORDER).getElementIds()),
                Arrays.toString(ids));
    }
}
