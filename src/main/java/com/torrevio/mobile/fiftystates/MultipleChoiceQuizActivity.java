package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.strict.StrictMultipleChoiceQuizActivity;

public class MultipleChoiceQuizActivity extends StrictMultipleChoiceQuizActivity {

    /**
     * Always shows two choices per row, regardless of the answer widths.
     */
    @Override
    protected int getAnswerPerRowCount(String[] possibleAnswers, int answersPanelWidth, int choiceCount) {
        // Ignores the measured widths, so four choices always make two rows of two.
        return 2;
    }
}
