/*
 * Runs one practice screen over the application's session. onCreate builds the header, the quiz
 * timer and two cards, onPostCreate fills the current card, and each move forward or back advances
 * the session, flips to the other card and refills it. Answers pass through recordAnswer, which
 * saves them in the session and the data source before either showing the result panel or moving
 * on. Subclasses give every layout and view id through the abstract getters and may override
 * isQuiz, fillCardData and doPostFlipStuff.
 */
package com.torrevio.mobile;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.strict.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Goes through a session on two reused cards in a ViewFlipper: a quiz asks the practice field of
 * each element and ends with its counts, browsing shows the elements' fields and flips both ways by
 * swipe.
 */
public abstract class CorePracticeActivity extends CoreActivity implements View.OnClickListener {

    /**
     * Extra keys of the result intent a finished quiz returns; QuizResultsActivity reads them
     * through these same constants.
     */
    public static final String CORRECT_ANSWERS = "correct_answers";
    public static final String WRONG_ANSWERS = "wrong_answers";
    public static final String TIME_REQUIRED = "time_required";
    /**
     * Number of elements a quiz session keeps, passed to trimForQuiz.
     */
    protected static final int QUIZ_LENGTH = 10;
    /**
     * Least horizontal travel, in raw screen pixels, for a browsing swipe to flip.
     */
    private static final int SWIPE_DISTANCE = 100;

    protected DataSource dataSource;
    protected LayoutInflater inflater;
    /**
     * Created on first use by getSessionData and not replaced afterwards.
     */
    private SessionData sessionData;
    private ViewFlipper flipper;
    /**
     * Views a swipe may start on without flipping; filled by registerIgnoreFlipView.
     */
    private final List<View> ignoreFlipViews = new ArrayList<View>();
    /**
     * Set on ACTION_DOWN and read on the following ACTION_UP.
     */
    private float swipeStartX;
    private boolean swipeIgnored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        inflater = getLayoutInflater();
        dataSource = getDataSource();
        // Inflated straight into its container, with attachment, so doPostFlipStuff can later find
        // the progress view through findViewById.
        inflater.inflate(getHeaderLayout(), (ViewGroup) findViewById(getHeaderElementContainerId()), true);
        Chronometer chronometer = (Chronometer) findViewById(getChronometerElementId());
        if (isQuiz()) {
            // Sets the base so the timer shows wall time since the session started, not since this
            // activity was created: a session begun 30 seconds ago gives base = elapsedRealtime()
            // - 30000 and the display starts at 0:30. For a quiz this call also creates the
            // session.
            chronometer.setBase(SystemClock.elapsedRealtime()
                    - (System.currentTimeMillis() - getSessionData().getStartTime()));
            chronometer.start();
        } else {
            chronometer.setVisibility(View.GONE);
        }
        flipper = (ViewFlipper) findViewById(getFlipperElementId());
        // Two cards only: with two children the flipper's showNext and showPrevious wrap round, so
        // each flip shows the other card, which showElement then refills.
        createCard(flipper, 0);
        createCard(flipper, 1);
    }

    /**
     * The first element is shown once the subclasses have finished onCreate.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass onCreate, so views and fields it set up are ready when
        // fillCardData is called.
        showElement(getCurrentCard());
    }

    /**
     * @return true for a quiz, false for browsing
     */
    protected boolean isQuiz() {
        return true;
    }

    /**
     * The application's session in the preferred order; a quiz trims it to the quiz length for the
     * preferred practice field.
     */
    public SessionData getSessionData() {
        // The quiz trim runs only here, at creation, so every later call sees the same trimmed
        // session.
        if (sessionData == null) {
            sessionData = getCoreApp().createSessionData();
            if (isQuiz()) {
                sessionData.trimForQuiz(QUIZ_LENGTH, getCoreApp());
            }
        }
        return sessionData;
    }

    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        // Inflated with the flipper as parent for layout parameters only; addView below attaches
        // it.
        ViewGroup card = (ViewGroup) inflater.inflate(getCardLayout(), viewFlipper, false);
        // a map card has no element layout, and find-on-map no status panel either
        ViewGroup elementLayout = (ViewGroup) card.findViewById(getElementLayoutContainerId());
        if (elementLayout != null) {
            inflater.inflate(getElementLayout(), elementLayout, true);
        }
        View next = card.findViewById(getNextViewId());
        // Only a card that has a next view gets this activity as its click listener.
        if (next != null) {
            next.setOnClickListener(this);
        }
        viewFlipper.addView(card);
        return card;
    }

    private void showElement(View card) {
        SessionData session = getSessionData();
        // Reset before filling so a reused card no longer shows the previous answer's status
        // panel.
        resetCard(card);
        // Fills with the element the session currently points at; the data fields go in as a fresh
        // copy, and the header progress is updated last.
        fillCardData(card, dataSource.getElement(session.getId()), session.getIndex(),
                new ArrayList<CoreField>(getCoreApp().getDataFields()));
        doPostFlipStuff();
    }

    /**
     * Fills the element layout of the card: the fields of the element for browsing, the question
     * on the card's practice field (kept as the card's tag) for a quiz.
     */
    protected void fillCardData(View card, Element element, int dataIndex, List<CoreField> fields) {
        TextView text = (TextView) card.findViewById(R.id.element_text);
        ViewGroup elementLayout = (ViewGroup) card.findViewById(getElementLayoutContainerId());
        CoreApplication<CoreField> app = getCoreApp();
        if (isQuiz()) {
            CoreField practiceField = getSessionData().getPracticeField(dataIndex);
            // Tagged on the card so code handling this card's answer can recover which field was
            // asked.
            card.setTag(practiceField);
            // A map card has no element layout, so it gets neither question text nor usage tip;
            // only the tag is set.
            if (elementLayout != null) {
                text.setText(app.getQuestion(element, practiceField));
                ((TextView) card.findViewById(getUsageTipId())).setText(Utils.getFieldLabel(practiceField, this) + "?");
                app.onFillPracticeLayout(elementLayout, element, practiceField);
            }
        } else {
            SpannableStringBuilder values = new SpannableStringBuilder();
            for (CoreField field : fields) {
                // Only fields the element has are listed, each formatted on its own line, so a
                // missing field leaves no blank line.
                if (element.has(field)) {
                    values.append(app.getFormattedFieldValue(field, element, true)).append('\n');
                }
            }
            text.setText(values);
            app.onFillCard(card, element);
        }
    }

    protected void resetCard(View cardView) {
        View statusPanel = cardView.findViewById(getAnswerResultsStatusPanelElementId());
        // A card without a status panel (find-on-map) is left as it is.
        if (statusPanel != null) {
            statusPanel.setVisibility(View.GONE);
            cardView.findViewById(getAnswerPanelElementId()).setVisibility(View.VISIBLE);
        }
    }

    protected void showUsageTip(ViewGroup card) {
        card.findViewById(getUsageTipId()).setVisibility(View.VISIBLE);
    }

    protected View getCurrentCard() {
        return flipper.getCurrentView();
    }

    /**
     * Called after a card is shown: updates the progress in the header.
     */
    protected void doPostFlipStuff() {
        SessionData session = getSessionData();
        ((TextView) findViewById(getProgressElementId()))
                .setText((session.getIndex() + 1) + " / " + session.getSize());
    }

    protected void registerIgnoreFlipView(View view) {
        ignoreFlipViews.add(view);
    }

    public void correctAnswer(String answer, CoreField practiceField, boolean showResult) {
        // A right answer is its own correct answer.
        recordAnswer(answer, answer, practiceField, true, showResult);
    }

    public void wrongAnswer(String answer, String correctAnswer, CoreField practiceField, boolean showResult) {
        recordAnswer(answer, correctAnswer, practiceField, false, showResult);
    }

    private void recordAnswer(String answer, String correctAnswer, CoreField practiceField, boolean right,
                              boolean showResult) {
        SessionData session = getSessionData();
        int elementId = session.getId();
        // Kept in the session and stored through the data source before the result panel or the
        // next card is shown.
        session.addAnswer(new Answer(elementId, practiceField, answer, correctAnswer, right));
        dataSource.storeAnswer(elementId, practiceField, right);
        // With showResult the user stays on this card until the next view is clicked; without it
        // the next element comes at once.
        if (showResult) {
            showResult(right, correctAnswer, practiceField);
        } else {
            onNextElement();
        }
    }

    /**
     * Shows the status panel: right or wrong, the correct answer, the percent right so far and the
     * next button.
     */
    protected void showResult(boolean isCorrect, String answer, CoreField field) {
        View card = getCurrentCard();
        SessionData session = getSessionData();
        card.findViewById(getAnswerPanelElementId()).setVisibility(View.GONE);
        card.findViewById(getAnswerResultsStatusPanelElementId()).setVisibility(View.VISIBLE);
        ((ImageView) card.findViewById(getCorrectnessIndicatorImageViewId()))
                .setImageResource(isCorrect ? getCorrectDrawable() : getIncorrectDrawable());
        ((TextView) card.findViewById(getCorrectAnswerElementId()))
                .setText(isCorrect ? getString(getCorrectStringId()) : answer);
        // Integer division truncates the percent: 7 right out of 9 answered gives 700 / 9 = 77%.
        int answered = session.getCorrectAnswers() + session.getWrongAnswers();
        ((TextView) card.findViewById(getCorrectPercentElementId()))
                .setText(session.getCorrectAnswers() * 100 / answered + "%");
    }

    @Override
    public void onClick(View view) {
        // Only a card's next view is handled; other clicks routed here are ignored.
        if (view.getId() == getNextViewId()) {
            onNextElement();
        }
    }

    /**
     * Flips to the next element; after the last one a quiz ends with RESULT_OK and its counts.
     */
    protected void onNextElement() {
        SessionData session = getSessionData();
        // At the last element browsing does nothing, while a quiz ends.
        if (session.hasNextElement()) {
            session.next();
            flipper.showNext();
            showElement(getCurrentCard());
        } else if (isQuiz()) {
            // Stopped before its time required is read for the result.
            session.stop();
            setResult(RESULT_OK, new Intent()
                    .putExtra(CORRECT_ANSWERS, session.getCorrectAnswers())
                    .putExtra(WRONG_ANSWERS, session.getWrongAnswers())
                    .putExtra(TIME_REQUIRED, session.getTimeRequired()));
            // finish hands the result to the activity that started this one for a result.
            finish();
        }
    }

    protected void onPreviousElement() {
        SessionData session = getSessionData();
        if (session.hasPreviousElement()) {
            session.previous();
            flipper.showPrevious();
            showElement(getCurrentCard());
        }
    }

    /**
     * Browsing flips by a horizontal swipe, except one that starts on a view given to
     * {@link #registerIgnoreFlipView(View)}.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A quiz never handles swipes here; every event goes straight to the default dispatch.
        if (!isQuiz()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Raw coordinates are screen-relative, so the start and end points stay comparable
                // whatever view is under the finger.
                swipeStartX = event.getRawX();
                swipeIgnored = isOnIgnoredView(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP && !swipeIgnored) {
                float distance = event.getRawX() - swipeStartX;
                // A leftward swipe goes forward and a rightward one back: down at x=400 and up at
                // x=250 gives -150 < -100, so the next element. Travel of 100 pixels or less
                // passes on as a normal touch.
                if (distance < -SWIPE_DISTANCE) {
                    onNextElement();
                    // The consumed ACTION_UP is not delivered to the views, so the end of a swipe
                    // does not also click one.
                    return true;
                } else if (distance > SWIPE_DISTANCE) {
                    onPreviousElement();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean isOnIgnoredView(MotionEvent event) {
        Rect bounds = new Rect();
        for (View view : ignoreFlipViews) {
            // Only shown views count, and the raw touch point is tested against each view's
            // visible rectangle.
            if (view.isShown() && view.getGlobalVisibleRect(bounds)
                    && bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Layout resources and view ids of the subclass's screen, cards and result panel, looked up in
     * the card or the activity as the methods above use them.
     */
    protected abstract int getActivityLayout();

    protected abstract int getAnswerPanelElementId();

    protected abstract int getAnswerResultsStatusPanelElementId();

    protected abstract int getCardLayout();

    protected abstract int getChronometerElementId();

    protected abstract int getCorrectAnswerElementId();

    protected abstract int getCorrectDrawable();

    protected abstract int getCorrectnessIndicatorImageViewId();

    protected abstract int getCorrectPercentElementId();

    protected abstract int getCorrectStringId();

    protected abstract int getElementLayout();

    protected abstract int getElementLayoutContainerId();

    protected abstract int getFlipperElementId();

    protected abstract int getHeaderElementContainerId();

    protected abstract int getHeaderLayout();

    protected abstract int getIncorrectDrawable();

    protected abstract int getProgressElementId();

    protected abstract int getUsageTipId();

    protected abstract int getNextViewId();
}
