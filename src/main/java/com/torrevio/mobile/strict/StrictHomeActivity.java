/*
 * Home screen that inflates the shared home layout.
 */
package com.torrevio.mobile.strict;

import com.torrevio.mobile.CoreHomeActivity;
import com.torrevio.mobile.R;

public abstract class StrictHomeActivity extends CoreHomeActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.home;
    }
}
