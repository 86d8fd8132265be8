// Stand-in for AdMob's AdListener: the callbacks an ad reports its load and close through.
package com.google.android.gms.ads;

/**
 * AdMob's AdListener also has onAdOpened and onAdLeftApplication, which this stub lacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
