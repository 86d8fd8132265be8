/*
 * Wraps one InterstitialAd and mirrors its listener callbacks into adState, passing each new state
 * and each load result on to static methods of UnrollBubble. The constructor starts the only load
 * this class ever makes, so once the ad has failed (state 3) or closed (state 4) the object stays
 * there, and another ad needs a new Interstitials. showFullScreenAd does anything only after a
 * successful load.
 */
package com.mivevan.UnrollBubble;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The full-screen ad that UnrollBubble keeps in fullScreenAd. Its state is 1 while it loads, 2 once
 * loaded, 3 when the load failed and 4 after it was shown and closed; each change is told to the game.
 */
public class Interstitials {
	final String AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	InterstitialAd interstitial;
	int adState;

	public Interstitials(UnrollBubble activity) {
		interstitial = new InterstitialAd(activity);
		interstitial.setAdUnitId(AD_UNIT_ID);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				setAdState(2);
				UnrollBubble.AdLoaded(true);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				setAdState(3);
				UnrollBubble.AdLoaded(false);
			}

			@Override
			public void onAdClosed() {
				setAdState(4);
			}
		});
		// Reported before loadAd starts, so the game always hears 1 first and the listener's later
		// 2 or 3 is never overwritten by it.
		setAdState(1);
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	void setAdState(int state) {
		adState = state;
		UnrollBubble.AdCurrentState(state);
	}

	public int getAdState() {
		return adState;
	}

	public void showFullScreenAd() {
		// Before a load succeeds (state 1 or 3) this does nothing and no state change is reported.
		if (interstitial.isLoaded())
			interstitial.show();
	}

	// After this the dropped ad reports nothing more.
	public void nullAllListeners() {
		interstitial.setAdListener(null);
	}
}
