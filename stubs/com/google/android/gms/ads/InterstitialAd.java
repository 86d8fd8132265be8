// Stand-in for AdMob's full-screen ad: it loads as AdRequest tells and has nothing to show, so
// show() closes at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd implements AdRequest.Answer {
	private final Context context;
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	/** No ad server: the unit id goes nowhere. */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = false;
		request.answer(context, this);
	}

	public AdListener listener() {
		return listener;
	}

	public void loaded(boolean loaded) {
		this.loaded = loaded;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * AdMob reports onAdOpened and waits for the user to close the ad; this stub skips both and
	 * calls only onAdClosed.
	 */
	public void show() {
		if (!loaded)
			return;
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
