package com.torrevio.mobile.strict;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.R;
import com.torrevio.mobile.datasource.SessionData;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class StrictMultipleChoiceQuizActivity extends StrictPracticeActivity {

    private View.OnClickListener choiceClickListener;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // One listener is shared by all choice buttons; it rereads the session on each click, so
        // it always grades the current element.
        choiceClickListener = new View.OnClickListener() {
            public void onClick(View view) {

                SessionData sessionData = getSessionData();
                CoreField practiceField = sessionData.getPracticeField(sessionData.getIndex());
                Element element = dataSource.getElement(sessionData.getId());
                String correctAnswer = String.valueOf(getCoreApp().getFormattedFieldValue(practiceField,
                                                                                      element,
                                                                                        false));

                TextView choice = (TextView) view;

                // Compares against the tag, which holds the plain choice value set when the button
                // was built.
                if (correctAnswer.equals(choice.getTag())) {
                    // You answered correctly
                    correctAnswer(correctAnswer, practiceField, true);
                } else {
                    // You mis-answered
                    String answerResult = String.valueOf(choice.getText());
                    wrongAnswer(answerResult, correctAnswer, practiceField, true);
                }
            }
        };
    }

    @Override
    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        ViewGroup card = super.createCard(viewFlipper, dataIndex);

        ViewGroup answerPanel = (ViewGroup) card.findViewById(getAnswerPanelElementId());
        inflater.inflate(getMultipleChoiceLayoutId(), answerPanel, true);

        showUsageTip(card);
        return card;
    }

    private int getMultipleChoiceLayoutId() {
        return R.layout.multiple_choice;
    }

    @Override
    protected void fillCardData(View card, Element element, int dataIndex, List<CoreField> fields) {
        super.fillCardData(card, element, dataIndex, fields);

        CoreField practiceField = (CoreField) card.getTag();
        String[] choices = getPossibleAnswers(element, practiceField);

        putChoicesOnMultipleChoicePanel(card, choices, element, practiceField);
    }

    private void putChoicesOnMultipleChoicePanel(View answerPanel, String[] choices,
                                                 Element element, CoreField practiceField) {
        // Clear out the whole panel so it can be re-built.
        LinearLayout multipleAnswersPanel = (LinearLayout) answerPanel.findViewById(getDecisionModuleId());
        // Cards are reused, so old rows are removed before rebuilding.
        multipleAnswersPanel.removeAllViews();

        // Need to figure out the panel width to help compute row width
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int answersPanelWidth = metrics.widthPixels;
        // Landscape: only half the width is assumed available, e.g. 800x480 gives 400 pixels.
        if (metrics.widthPixels > metrics.heightPixels) {
            // In landscape, use half of the width as an estimate of how much we can draw.
            answersPanelWidth /= 2;
        }

        int choiceCount = choices.length;
        int answersPerRowCount = getAnswerPerRowCount(choices, answersPanelWidth, choiceCount);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.weight = 1;
        buttonParams.setMargins(1, 1, 1, 1);

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.weight = 1;

        // Add in all the buttons in rows
        int j = 0;
        // Buttons are laid out in rows of answersPerRowCount until all choices are placed; the
        // last row may be shorter.
        while (j < choiceCount) {
            LinearLayout row = new LinearLayout(this);
            for (int k = 0; k < answersPerRowCount && j < choiceCount; k++) {
                TextView button = (TextView) inflater.inflate(getMultipleChoiceButtonLayout(practiceField), null);
                // Unfilled slots would give null text.
                String value = choices[j++];
                button.setTag(value);
                button.setText(value);
                button.setOnClickListener(choiceClickListener);
                row.addView(button, buttonParams);
            }
            multipleAnswersPanel.addView(row, rowParams);
        }
    }

    protected int getAnswerPerRowCount(String[] choices, int answersPanelWidth, int choiceCount) {
        int maxWidth = computeMaxAnswerWidth(choices);
        // E.g. 400 pixels / 130 per answer gives 3 per row.
        int answersPerRowCount = answersPanelWidth / maxWidth;
        if (answersPerRowCount == 0) {
            // If the text is very long, force at least one per row.
            answersPerRowCount = 1;
        }

        // With 4 choices and 3 per row, 4 % 2 == 0, so 2 per row gives even rows. When the count
        // is 1 the second modulo divides by zero.
        if (choiceCount % answersPerRowCount != 0 &&
            choiceCount % (answersPerRowCount - 1) == 0) {
            // Prefer one fewer per row when that fills the rows evenly.
            answersPerRowCount--;
        }
        return answersPerRowCount;
    }

    private int getDecisionModuleId() {
        return R.id.multiple_choice_decision_module;
    }

    protected int getMultipleChoiceButtonLayout(CoreField practiceField) {
        return R.layout.multiple_choice_button;
    }

    private int getChoiceCount() {
        // At most four choices, fewer when the session holds fewer elements.
        return Math.min(4, getSessionData().getSize());
    }

    protected String[] getPossibleAnswers(Element element, CoreField practiceField) {
        final int CHOICE_COUNT = getChoiceCount();
        String[] choices = new String[CHOICE_COUNT];
        // Always guarantee the right answer is the first element, then randomize
        // the array at the end before displaying.
        choices[0] = getCoreApp().getFormattedFieldValue(practiceField, element, false).toString();

        // Track the answers already chosen so none is repeated
        HashSet<String> answerPile = new HashSet<String>();
        answerPile.add(choices[0]);

        int[] idsForWrongAnswers = getAllPossibleAnswersIds(element);
        final int ARRAY_LENGTH = idsForWrongAnswers.length;
        // Candidate positions drawn so far; once all are drawn no distinct value is left.
        HashSet<Integer> drawnIndexes = new HashSet<Integer>();
        // Wrong answers stop at the number of candidate ids, leaving later slots null when there
        // are fewer ids than choices.
        draws:
        for (int answerNo = 1; answerNo < Math.min(CHOICE_COUNT, ARRAY_LENGTH); answerNo++) {
            String wrongAnswer = null;
            boolean generateWrongAnswerInitial = true;
            // Draws random candidates until one differs from every answer chosen so far; with too
            // few distinct values the choices end at those found.
            while (generateWrongAnswerInitial || answerPile.contains(wrongAnswer)) {
                if (drawnIndexes.size() == ARRAY_LENGTH) {
                    choices = Arrays.copyOf(choices, answerNo);
                    break draws;
                }
                generateWrongAnswerInitial = false;
                int randomWrongAnswerIndex = Utils.RGEN.nextInt(ARRAY_LENGTH);
                drawnIndexes.add(randomWrongAnswerIndex);
                int wrongAnswerId = idsForWrongAnswers[randomWrongAnswerIndex];
                Element wrongElement = dataSource.getElement(wrongAnswerId);
                wrongAnswer =
                        getCoreApp().getFormattedFieldValue(practiceField, wrongElement, false).toString();
            }
            choices[answerNo] = wrongAnswer;
            answerPile.add(wrongAnswer);
        }

        Utils.shuffleArray(choices);

        return choices;
    }

    protected int[] getAllPossibleAnswersIds(Element element) {
        // By default every element in the session is a candidate, including the current one, which
        // the duplicate check rejects.
        return getSessionData().getElementIds();
    }

    private int computeMaxAnswerWidth(String[] strings) {
        String maxAnswer = "";
        for (String answer : strings) {
            // Picks the longest string by character count, not by measured width.
            if (maxAnswer.length() < answer.length()) {
                maxAnswer = answer;
            }
        }

        TextPaint textBox = new TextPaint();
        final float TEXT_SIZE = 18f; // pixels
        textBox.setTextSize(TEXT_SIZE);
        Rect textRect = new Rect();
        // Measure the width of the given text and return it.
        textBox.getTextBounds(maxAnswer, 0, maxAnswer.length(), textRect);

        // Add room for the button's horizontal padding.
        return textRect.width() + 30;
    }
}
