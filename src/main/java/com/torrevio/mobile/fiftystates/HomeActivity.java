/*
 * Home screen that shows at most one interstitial ad before launching an action picked from a
 * button. onCreate restores adShown from the saved bundle and loads an ad only if none has been
 * shown; onSaveInstanceState writes the flag back so it survives recreation. Buttons call
 * startWithAd with a tag naming an Action, and displayInterstitial either shows the ad and starts
 * the action once it closes, or starts the action at once.
 */
package com.torrevio.mobile.fiftystates;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torrevio.mobile.Action;
import com.torrevio.mobile.strict.StrictHomeActivity;
import com.torrevio.mobile.strict.Utils;

public final class HomeActivity extends StrictHomeActivity {

	private static final String AD_SHOWN = "ad-shown";
	private InterstitialAd ad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The assignment restores adShown from the bundle; with no bundle the flag stays false and
		// the ad is loaded.
		if (savedInstanceState == null || !(adShown = savedInstanceState.getBoolean(AD_SHOWN))) {
			ad = new InterstitialAd(this);
			ad.setAdUnitId(getString(R.string.ad_unit_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			ad.loadAd(adRequest);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(AD_SHOWN, adShown);
		super.onSaveInstanceState(outState);
	}
	
	public void startWithAd(View view) {
		// The view's tag text must match an Action constant name, or valueOf throws
		// IllegalArgumentException.
		displayInterstitial(Action.valueOf(view.getTag().toString()));
	}

	public void displayInterstitial(final Action action) {
		if (ad != null && !adShown) {
			ad.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					// The action starts only after the ad is dismissed, and the flag then stops
					// further ads.
					startActivity(action);
					adShown = true;
				}
			});
			if (ad.isLoaded()) {
				ad.show();
			} else {
				// An ad not yet loaded is skipped without setting adShown, so a later tap may
				// still show it.
				startActivity(action);
			}
		} else {
			startActivity(action);
		}
	}

	@Override
	protected Action[] getMenuActions() {
		return new Action[] { Action.SHOW_MORE_APPS };
	}

	@Override
	protected int[] getMenuViews() {
		return new int[] { R.id.MoreAppsIcon };
	}

	private static final String STATES_PLAYLIST_ID = "PLi01XoE8jYohHx8MEpqM9zYny9RNsCTas";
	private boolean adShown;

	public void showVideos(View v) {
		startActivity(Utils.createYoutubePlaylistIntent(this, STATES_PLAYLIST_ID));
	}
}
