/*
 * Builds a tab host in onCreate with one tab per fragment class, labelled from the matching string
 * resource; the host creates each tab's fragment inside R.id.realtabcontent.
 */
package com.torrevio.mobile.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.R;

/**
 * One tab a fragment class of {@link #getFragments()}, labelled by the string of the same place in
 * {@link #getLabels()}.
 */
public abstract class FragmentTabsActivity extends CoreActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tabs);
        FragmentTabHost tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        Class<? extends Fragment>[] fragments = getFragments();
        int[] labels = getLabels();
        // labels needs at least as many entries as fragments.
        for (int i = 0; i < fragments.length; i++) {
            String label = getString(labels[i]);
            // The label also serves as the tab's tag, so two tabs with the same label would share
            // one.
            tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label), fragments[i], null);
        }
    }

    protected abstract Class<? extends Fragment>[] getFragments();

    protected abstract int[] getLabels();
}
