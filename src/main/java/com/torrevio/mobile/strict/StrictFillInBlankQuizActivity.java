/*
 * Runs a typed-answer quiz. Each card built by the parent gets a fill_in_blank panel whose answer
 * box uses this activity as its key listener. Filling a card clears the box, and after each flip
 * the current card's box takes focus. Enter on key-down compares the typed text, ignoring case,
 * with the formatted practice-field value and reports correctAnswer or wrongAnswer. Resource ids
 * are looked up by name through Utils on each call.
 */
package com.torrevio.mobile.strict;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;

import java.util.List;

public class StrictFillInBlankQuizActivity extends StrictPracticeActivity
        implements View.OnKeyListener {

    @Override
    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        ViewGroup card = super.createCard(viewFlipper, dataIndex);

        View answerPanel = card.findViewById(getAnswerPanelId());
        // With attachToRoot true, the inflated views become children of the answer panel, so the
        // answer box can be found inside it on the next line.
        inflater.inflate(getAnswerPanelLayout(), (ViewGroup) answerPanel, true);

        EditText answerText = (EditText) answerPanel.findViewById(getAnswerBoxId());
        answerText.setOnKeyListener(this);

        showUsageTip(card);

        return card;
    }

    @Override
    protected void fillCardData(View card, Element element, int dataIndex, List<CoreField> fields) {
        super.fillCardData(card, element, dataIndex, fields);

        // Reset the answer text
        ((EditText) card.findViewById(getAnswerBoxId())).setText("");
    }

    @Override
    protected void doPostFlipStuff() {
        super.doPostFlipStuff();

        View card = getCurrentCard();
        EditText answerBox = (EditText) card.findViewById(getAnswerBoxId());
        answerBox.requestFocus();
    }

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the key-down half of Enter is acted on, so one press submits once. Every other key
        // returns false and still reaches the text box.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            handled = true;
            handleInput();
        }

        return handled;
    }

    protected void handleInput() {
        View currentCard = getCurrentCard();
        EditText answerText = (EditText) currentCard.findViewById(getAnswerBoxId());
        String answer = answerText.getText().toString();
        // The practice field comes from the current card's tag, and the element comes from the
        // session's current id.
        CoreField practiceField = (CoreField) getCurrentCard().getTag();
        Element currentElement = dataSource.getElement(getSessionData().getId());
        String correctAnswer = getCoreApp().getFormattedFieldValue(practiceField, currentElement, false).toString();

        // Both sides are lower-cased, so Abc typed as aBC counts as correct. Nothing is trimmed,
        // so abc with a trailing space counts as wrong.
        if (correctAnswer.toLowerCase().equals(answer.toLowerCase())) {
            correctAnswer(correctAnswer, practiceField, true);
        } else {
            wrongAnswer(answer, correctAnswer, practiceField, true);
        }
    }

    private int getAnswerPanelLayout() {
        return Utils.getLayoutIdentifier(this, "fill_in_blank");
    }
    
    private int getAnswerPanelId() {
        return Utils.getIdentifier(this, "answer_panel");
    }

    private int getAnswerBoxId() {
        return Utils.getIdentifier(this, "answer_box");
    }

}
