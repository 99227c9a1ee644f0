/*
 * Sets up the parent find-on-map quiz to ask about the state field and to mark results with the
 * parent's default highlight colors.
 */
package com.torrevio.mobile.fiftystates;

import com.torrevio.mobile.ImageMapListener;
import com.torrevio.mobile.PaintType;
import com.torrevio.mobile.strict.StrictFindOnMapActivity;

public class FindOnMapActivity extends StrictFindOnMapActivity implements ImageMapListener, Runnable {

    @Override
    protected Field getPracticeField() {
        return Field.state;
    }

    @Override
    protected PaintType[] getHighlightColors() {
        return DEFAULT_HIGHLIGHT_COLORS;
    }
}
