/*
 * Runs a quiz in which one map area is highlighted and the user types its name. Each card from the
 * parent gets an answer box that uses this activity as its key listener. After each flip,
 * updateMap shows the area for the session's current id and the box takes focus. Enter on key-down
 * hides the soft keyboard, compares the typed text with the element's practice-field value
 * ignoring case, and reports correctAnswer or wrongAnswer. resetCard clears both the box and the
 * map, and taps on map areas are ignored.
 */
package com.torrevio.mobile.strict;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.ImageMap;
import com.torrevio.mobile.datasource.SessionData;

public abstract class StrictNameThatActivity extends StrictImageMapActivity implements View.OnKeyListener {

    /**
     * Fetched in onCreate and used by onKey to hide the keyboard, so onKey relies on onCreate
     * having run first.
     */
    private InputMethodManager inputMethodManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void resetCard(View cardView) {
        // The parent reset runs first. Then the typed text and the highlighted area are cleared,
        // so the card shows no earlier answer or highlight.
        super.resetCard(cardView);

        // Reset the answer text
        EditText answerBox = (EditText) cardView.findViewById(getAnswerBoxId());
        answerBox.setText("");

        // Reset image map
        ImageMap map = (ImageMap) cardView.findViewById(getMapId());
        map.reset();
    }

    private int getAnswerBoxId() {
        return Utils.getIdentifier(this, "answer_box");
    }

    @Override
    protected void doPostFlipStuff() {
        super.doPostFlipStuff();

        View currentCard = getCurrentCard();
        // Cause the current map to be highlighted
        updateMap(currentCard);

        // Focus the cursor and maybe open the virtual keyboard
        EditText answerBox = (EditText) currentCard.findViewById(getAnswerBoxId());
        answerBox.requestFocus();
    }

    protected void updateMap(View cardView) {
        // Display a specific part of the map.
        SessionData sessionData = getSessionData();
        ImageMap map = (ImageMap) cardView.findViewById(getMapId());
        // The session's current element id is turned into its area id, so the highlighted area
        // matches the element being asked about.
        map.showArea(map.getAreaId(sessionData.getId()));
    }

    @Override
    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        ViewGroup card = super.createCard(viewFlipper, dataIndex);

        EditText editText = (EditText) card.findViewById(getAnswerBoxId());
        editText.setOnKeyListener(this);

        return card;
    }

    /**
     * Looked up by name through Utils, giving the id of the name_that_card layout.
     */
    protected int getCardLayout() {
        return Utils.getLayoutIdentifier(this, "name_that_card");
    }

    public void onAreaClicked(int areaId) {
        // Noop
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = true;
            // Force the keyboard to disappear
            EditText answerText = (EditText) getCurrentCard().findViewById(getAnswerBoxId());
            // The keyboard is closed on every submit, whether the answer is right or wrong.
            inputMethodManager.hideSoftInputFromWindow(answerText.getWindowToken(), 0);

            String answer = answerText.getText().toString();
            Element e = dataSource.getElement(getSessionData().getId());
            String correctAnswer = e.getString(getPracticeField());
            // Lower-casing both sides makes Abc and aBC match. Nothing is trimmed, so abc with a
            // trailing space fails.
            if (correctAnswer.toLowerCase().equals(answer.toLowerCase())) {
                correctAnswer(correctAnswer, getPracticeField(), true);
            } else {
                wrongAnswer(answer, correctAnswer, getPracticeField(), true);
            }
        }

        // Returns true only for Enter key-down, so other keys and the Enter key-up still reach the
        // text box.
        return handled;
    }

    protected abstract CoreField getPracticeField();
}
