/*
 * Practice screen whose cards each contain an image map that reports taps to the activity.
 */
package com.torrevio.mobile.strict;

import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.torrevio.mobile.ImageMap;
import com.torrevio.mobile.ImageMapListener;
import com.torrevio.mobile.R;

/**
 * A practice screen whose cards hold a map that it listens to.
 */
public abstract class StrictImageMapActivity extends StrictPracticeActivity implements ImageMapListener {

    protected int getMapId() {
        return R.id.map;
    }

    @Override
    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        ViewGroup card = super.createCard(viewFlipper, dataIndex);
        ((ImageMap) card.findViewById(getMapId())).setImageMapListener(this);
        return card;
    }
}
