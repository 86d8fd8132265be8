// Stand-in for AdMob's AdRequest: no ad server behind it. An ad loads when the device has a
// connected network and fails with ERROR_CODE_NETWORK_ERROR when it has none.
package com.google.android.gms.ads;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
	public static final int ERROR_CODE_NETWORK_ERROR = 2;

	/** What the ad asks on the main thread once a load answers: its listener now, and whether it loaded. */
	interface Answer {
		AdListener listener();

		void loaded(boolean loaded);
	}

	/** Answers a load later, on the main thread, so a listener set after loadAd still hears it. */
	void answer(final Context context, final Answer ad) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo network = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				boolean loaded = network != null && network.isConnected();
				ad.loaded(loaded);
				AdListener listener = ad.listener();
				if (listener == null)
					return;
				if (loaded)
					listener.onAdLoaded();
				else
					listener.onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	/** With no ad server behind the stand-in, the location and the child-directed tag go nowhere. */
	public static final class Builder {

		public Builder setLocation(Location location) {
			return this;
		}

		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
