/*
 * Supplies the layout, view, drawable and string resource ids that CorePracticeActivity asks for
 * when it builds the strict practice screen. Most getters return fixed R constants, while the
 * chronometer, correctness icon and correct/incorrect drawables are resolved by name through Utils
 * at call time.
 */
package com.torrevio.mobile.strict;

import com.torrevio.mobile.CorePracticeActivity;
import com.torrevio.mobile.R;

public class StrictPracticeActivity extends CorePracticeActivity {

    @Override
    protected int getActivityLayout(){
        int practiceActivityId = Utils.getLayoutIdentifier(this, "practice_activity");
        // Only a positive id counts as a match for the "practice_activity" layout; zero or a
        // negative value falls back to the data_activity layout.
        if(practiceActivityId > 0){
            return practiceActivityId;
        }

        return R.layout.data_activity;
    }

    @Override
    protected int getAnswerPanelElementId() {
        return R.id.answer_panel;
    }

    @Override
    protected int getAnswerResultsStatusPanelElementId() {
        return R.id.answer_result_status_panel;
    }

    @Override
    protected int getCardLayout() {
        return R.layout.quiz_card;
    }

    @Override
    protected int getChronometerElementId() {
        // Unlike getActivityLayout, this name lookup has no fallback, so whatever Utils returns
        // reaches the caller unchecked.
        return Utils.getIdentifier(this, "chronometer");
    }

    @Override
    protected int getCorrectAnswerElementId() {
        return R.id.correct_answer;
    }

    @Override
    protected int getCorrectDrawable() {
        // Resolved by name like getIncorrectDrawable, and likewise returned without a fallback
        // check.
        return Utils.getDrawableIdentifier(this, "correct");
    }

    @Override
    protected int getCorrectnessIndicatorImageViewId() {
        // The same unchecked name lookup as the chronometer id.
        return Utils.getIdentifier(this, "right_wrong_icon");
    }

    @Override
    protected int getCorrectPercentElementId() {
        return R.id.correct_percent;
    }

    @Override
    protected int getCorrectStringId() {
        return R.string.correct;
    }

    @Override
    protected int getElementLayout() {
        return R.layout.practice_element_layout;
    }

    @Override
    protected int getElementLayoutContainerId() {
        return R.id.element_layout;
    }

    @Override
    protected int getFlipperElementId() {
        return R.id.data_flipper;
    }

    @Override
    protected int getHeaderElementContainerId() {
        return R.id.header;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.practice_header;
    }

    @Override
    protected int getIncorrectDrawable() {
        return Utils.getDrawableIdentifier(this, "incorrect");
    }

    @Override
    protected int getProgressElementId() {
        return R.id.progress;
    }

    @Override
    protected int getUsageTipId() {
        return R.id.usage_tip;
    }

    @Override
    protected int getNextViewId() {
        return R.id.next;
    }

}
