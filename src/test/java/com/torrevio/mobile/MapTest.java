/*
 * Robolectric tests of the two map quizzes: one grades a tap on the map against the state asked
 * for, the other highlights a state and grades a typed name. The helpers turn a point in the map
 * image's own pixels into a touch in view coordinates, so a test can hit an element's area. The
 * tests watch the session's answer counts and index and the map's shownAreas, which records each
 * highlighted area and its paint type.
 */
package com.torrevio.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.fiftystates.Field;
import com.torrevio.mobile.fiftystates.FindOnMapActivity;
import com.torrevio.mobile.fiftystates.NameThatStateActivity;
import com.torrevio.mobile.strict.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /** Taps the map at a point of its image, in the pixels of res/xml/states_map. */
    static void tap(ImageMap map, float x, float y) {
        float[] point = {x, y};
        // The image matrix maps image pixels to the drawable's place inside the view's padded
        // content, so padding is added next to get view coordinates.
        map.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        float viewX = point[0] + map.getPaddingLeft();
        float viewY = point[1] + map.getPaddingTop();
        // DOWN then UP at the same point and time is delivered as a single tap.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, viewX, viewY, 0));
    }

    /** Taps the middle of the area of the element: areas stand in rows of ten, 40 by 50 pixels. */
    static void tapElement(ImageMap map, int elementId) {
        int area = map.getAreaId(elementId);
        // Area 23, for example, is column 23 % 10 = 3 and row 23 / 10 = 2, so the tap lands at (3
        // × 40 + 20, 2 × 50 + 25) = (140, 125).
        tap(map, area % 10 * 40 + 20, area / 10 * 50 + 25);
    }

    private static <T extends CorePracticeActivity> T start(Class<T> type) {
        // setClassName sends the START_QUIZ intent to the given quiz class rather than leaving it
        // to intent resolution.
        return Robolectric.buildActivity(type, Utils.createIntent(RuntimeEnvironment.getApplication(),
                Action.START_QUIZ).setClassName(RuntimeEnvironment.getApplication(), type.getName())).setup().get();
    }

    private static ImageMap map(CorePracticeActivity activity) {
        return (ImageMap) activity.getCurrentCard().findViewById(R.id.map);
    }

    @Test
    public void findOnMapGradesTaps() {
        FindOnMapActivity quiz = start(FindOnMapActivity.class);
        SessionData session = quiz.getSessionData();
        String state = quiz.getDataSource().getElement(session.getId()).getString(Field.state);
        String question = ((TextView) quiz.getCurrentCard().findViewById(R.id.question_text)).getText().toString();
        assertEquals("Tap on " + state, question);

        ImageMap map = map(quiz);
        // A tap near the image's corner records no answer at all.
        tap(map, 1, 1);
        assertEquals(0, session.getCorrectAnswers() + session.getWrongAnswers());
        int area = map.getAreaId(session.getId());
        tapElement(map, session.getId());
        assertEquals(1, session.getCorrectAnswers());
        // A right tap highlights just the asked area.
        assertEquals(1, map.shownAreas.size());
        assertTrue(map.shownAreas.containsKey(area));

        // Advancing 1.5 s of main-looper time lets the delayed move to the next card run; its new
        // map starts with nothing highlighted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, session.getIndex());
        map = map(quiz);
        assertTrue(map.shownAreas.isEmpty());
        int right = map.getAreaId(session.getId());
        // Any area other than the right one serves as a wrong answer; getDataId turns that area
        // back into an element id for tapElement.
        int other = right == 0 ? 1 : 0;
        tapElement(map, map.getDataId(other));
        assertEquals(1, session.getWrongAnswers());
        // After a wrong tap the right area shows in the default paint and the tapped one in red.
        assertEquals(ImageMap.PAINT_TYPE_DEFAULT, map.shownAreas.get(right));
        assertEquals(ImageMap.PAINT_TYPE_DEFAULT_RED, map.shownAreas.get(other));
    }

    @Test
    public void nameThatStateGradesTypedName() {
        NameThatStateActivity quiz = start(NameThatStateActivity.class);
        SessionData session = quiz.getSessionData();
        ImageMap map = map(quiz);
        // This quiz highlights the asked state's area, and tapping the map records no answer.
        assertTrue(map.shownAreas.containsKey(map.getAreaId(session.getId())));
        tapElement(map, session.getId());
        assertEquals(0, session.getCorrectAnswers() + session.getWrongAnswers());

        EditText box = (EditText) quiz.getCurrentCard().findViewById(R.id.answer_box);
        // The lower-cased name still counts as correct.
        box.setText(quiz.getDataSource().getElement(session.getId()).getString(Field.state).toLowerCase());
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, session.getCorrectAnswers());

        // Next clears the answer box for the new card.
        quiz.getCurrentCard().findViewById(R.id.next).performClick();
        assertEquals("", ((EditText) quiz.getCurrentCard().findViewById(R.id.answer_box)).getText().toString());
        // The expected name is read before answering, while the session still points at this
        // card's element.
        String answer = quiz.getDataSource().getElement(session.getId()).getString(Field.state);
        ((EditText) quiz.getCurrentCard().findViewById(R.id.answer_box)).setText("Atlantis");
        quiz.getCurrentCard().findViewById(R.id.answer_box)
                .dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, session.getWrongAnswers());
        // A wrong name reveals the right one in the correct_answer view.
        assertEquals(answer, ((TextView) quiz.getCurrentCard().findViewById(R.id.correct_answer)).getText().toString());
    }
}
