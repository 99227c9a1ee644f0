/*
 * Shows the parent preferences screen and hides the view with id home once the parent's onCreate
 * has built it.
 */
package com.torrevio.mobile.fiftystates;

import android.os.Bundle;
import android.view.View;

import com.torrevio.mobile.strict.StrictPreferencesActivity;

public class PreferencesActivity extends StrictPreferencesActivity {

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.home).setVisibility(View.GONE);
    }
}
