/*
 * Runs a self-graded flashcard quiz. Each card gets the flashcard layout in its answer panel, and
 * its usage tip, right and wrong views are wired to this activity's onClick. Tapping the tip hides
 * it and reveals the decision module, which shows the correct answer. Tapping right or wrong
 * reports correctAnswer or wrongAnswer with false as the last argument. Filling a card hides the
 * decision module and shows the tip again, so each card starts with its answer hidden. Every click
 * is then passed on to the parent's onClick.
 */
package com.torrevio.mobile.strict;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.R;

import java.util.List;

public class StrictFlashcardQuizActivity extends StrictPracticeActivity {

    @Override
    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        ViewGroup card = super.createCard(viewFlipper, dataIndex);

        // Inflate the flashcard layout into the answer panel.
        View answerPanel = card.findViewById(getAnswerPanelElementId());
        // With attachToRoot true, the flashcard views become children of the answer panel, so the
        // ids looked up below are found inside this card.
        inflater.inflate(getFlashCardLayout(), (ViewGroup) answerPanel, true);

        // Add tap listeners
        card.findViewById(getUsageTipId()).setOnClickListener(this);
        card.findViewById(getWrongId()).setOnClickListener(this);
        card.findViewById(getRightId()).setOnClickListener(this);

        showUsageTip(card);

        return card;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        View currentCard = getCurrentCard();

        // These are computed on every click, tip included. The answer uses the element's plain
        // getString value rather than a formatted field value.
        CoreField practiceField = (CoreField) currentCard.getTag();
        Element currentElement = dataSource.getElement(getSessionData().getId());
        String correctAnswer = currentElement.getString(practiceField);
        if (id == getUsageTipId()) {
            // Fill in the answer text for the decision module
            ViewGroup answerPanel = (ViewGroup) currentCard.findViewById(getAnswerPanelElementId());
            View decisionModule = answerPanel.findViewById(getDecisionModuleId());
            decisionModule.setVisibility(View.VISIBLE);
            currentCard.findViewById(getUsageTipId()).setVisibility(View.GONE);
            TextView answer = (TextView) decisionModule.findViewById(getAnswerTextId());
            answer.setText(correctAnswer);

        } else if (id == getWrongId()) {
            // You marked the card as wrong
            String answer = "";
            // A self-marked miss has no typed text, so an empty string is reported as the given
            // answer.
            wrongAnswer(answer, correctAnswer, practiceField, false);

        } else if (id == getRightId()) {
            // You marked the card as right
            correctAnswer(correctAnswer, practiceField, false);
        }
        
        // This runs after the branches, so the parent receives every click, including clicks on
        // views not matched here.
        super.onClick(view);
    }

    @Override
    protected void fillCardData(View card, Element element, int dataIndex, List<CoreField> fields) {
        super.fillCardData(card, element, dataIndex, fields);

        // Card layout needs the UI state reset. 
        View answerPanel = card.findViewById(getAnswerPanelElementId());
        View decisionModule = answerPanel.findViewById(getDecisionModuleId());
        // Hiding the module and showing the tip returns the card to its unanswered state.
        decisionModule.setVisibility(View.GONE);
        card.findViewById(getUsageTipId()).setVisibility(View.VISIBLE);
    }

    protected int getFlashCardLayout() {
        return R.layout.flashcard;
    }

    protected int getDecisionModuleId() {
        return R.id.flashcard_decision_module;
    }

    protected int getRightId() {
        return R.id.right;
    }

    protected int getWrongId() {
        return R.id.wrong;
    }

    protected int getAnswerTextId() {
        return R.id.answer_text;
    }
}
