/*
 * Tabbed lookup screen offering map, index and search fragments. getFragments and getLabels return
 * parallel arrays: the label at each index names the tab for the fragment at the same index.
 */
package com.torrevio.mobile.fiftystates;

import android.support.v4.app.Fragment;

import com.torrevio.mobile.activities.FragmentTabsActivity;
import com.torrevio.mobile.fragments.IndexFragment;
import com.torrevio.mobile.fragments.MapFragment;
import com.torrevio.mobile.fragments.SearchFragment;

public class LookupActivity extends FragmentTabsActivity {

	@Override
	protected Class<? extends Fragment>[] getFragments() {
		// Java forbids creating a generic array directly, so a raw Class array is assigned under
		// an unchecked suppression.
		@SuppressWarnings("unchecked")
		Class<? extends Fragment>[] fragments = new Class[] { MapFragment.class,
				IndexFragment.class, SearchFragment.class };
		return fragments;
	}

	@Override
	protected int[] getLabels() {
		return new int[] { R.string.show_map, R.string.show_index,
				R.string.show_search };
	}

}
