/*
 * Builds each browse card with the parent activity's logic, then hands the card's gallery view to
 * registerIgnoreFlipView before returning the card.
 */
package com.torrevio.mobile.fiftystates;

import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.torrevio.mobile.strict.StrictBrowseActivity;

public class BrowseActivity extends StrictBrowseActivity {

    @Override
    protected ViewGroup createCard(ViewFlipper viewFlipper, int dataIndex) {
        ViewGroup group = super.createCard(viewFlipper, dataIndex);
        registerIgnoreFlipView(group.findViewById(R.id.gallery));
        return group;
    }
}
