/*
 * Runs a quiz in which the user taps the map area that matches a named element. Each card shows a
 * tap_on prompt built from the element's practice-field value. onAreaClicked turns the tapped area
 * into a data id, compares it with the session's current id, and reports correctAnswer or
 * wrongAnswer with both labels. showResult highlights the tapped area, or the correct and tapped
 * areas, then posts this Runnable so that run moves to the next element after a delay. Subclasses
 * choose the practice field and the highlight colors.
 */
package com.torrevio.mobile.strict;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.ImageMap;
import com.torrevio.mobile.PaintType;
import com.torrevio.mobile.datasource.SessionData;

import java.util.List;

public abstract class StrictFindOnMapActivity extends StrictImageMapActivity implements Runnable {

    /**
     * The delay in milliseconds that postDelayed waits before run advances, so a result stays
     * highlighted for 1.5 seconds.
     */
    private static final int DELAY_BEFORE_NEXT = 1500;

    protected static final PaintType[] DEFAULT_HIGHLIGHT_COLORS = new PaintType[]{ImageMap.PAINT_TYPE_DEFAULT,
                                                                                  ImageMap.PAINT_TYPE_DEFAULT_RED};
    /**
     * Set as the first step of every tap, before the answer is reported, so showResult knows which
     * area the user chose.
     */
    protected int lastClickedArea;

    @Override
    protected int getCardLayout() {
        return Utils.getLayoutIdentifier(this, "find_on_map_card");
    }

    private int getTapOnStringId() {
        return Utils.getStringIdentifier(this, "tap_on");
    }

    protected int getQuestionTextId() {
        return Utils.getIdentifier(this, "question_text");
    }

    @Override
    protected void resetCard(View cardView) {
        ImageMap map = (ImageMap) cardView.findViewById(getMapId());
        map.reset();
    }

    @Override
    protected void showResult(boolean isCorrect, String answer, CoreField field) {
        ImageMap imageMap = (ImageMap) getCurrentCard().findViewById(getMapId());

        if (isCorrect) {
            imageMap.showArea(lastClickedArea);
        } else {
            int correctAreaId = imageMap.getAreaId(getSessionData().getId());
            // On a miss, the correct area (found from the session's current id) and the wrongly
            // tapped area are shown together with the subclass's colors.
            imageMap.showAreas(new int[]{correctAreaId, lastClickedArea}, getHighlightColors());
        }
        // The callback is posted on the map view, so run calls onNextElement on the UI thread once
        // the delay ends.
        imageMap.postDelayed(this, DELAY_BEFORE_NEXT);
    }

    public void run() {
        onNextElement();
    }

    @Override
    protected void fillCardData(View card, Element element, int dataIndex, List<CoreField> fields) {
        super.fillCardData(card, element, dataIndex, fields);
        // The label fills the format argument of the tap_on string, and the result is rendered as
        // HTML, so markup in that string is applied.
        String label = element.getString(getPracticeField());
        ((TextView) card.findViewById(getQuestionTextId())).setText(Html.fromHtml(getString(getTapOnStringId(), label)));
    }

    private String getFieldValue(int id) {
        Element e = dataSource.getElement(id);
        return e.getString(getPracticeField());
    }

    public void onAreaClicked(int areaId) {
        lastClickedArea = areaId;

        ImageMap imageMap = (ImageMap) getCurrentCard().findViewById(getMapId());
        SessionData sessionData = getSessionData();
        int id = sessionData.getId();

        // getDataId maps the tapped area to an element id. A match with the session's current id
        // means the tap was correct.
        final int selectedElementId = imageMap.getDataId(areaId);
        if (selectedElementId == id) {
            String correctLabel = getFieldValue(id);
            correctAnswer(correctLabel, getPracticeField(), true);
        } else {
            // On a miss, both the tapped element's label and the expected label are looked up, so
            // the wrong answer records what was chosen.
            String labelSelected = getFieldValue(selectedElementId);
            String correctLabel = getFieldValue(id);
            wrongAnswer(labelSelected, correctLabel, getPracticeField(), true);
        }
    }

    protected abstract PaintType[] getHighlightColors();

    protected abstract CoreField getPracticeField();
}
