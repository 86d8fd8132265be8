// Stand-in for AdMob's banner view: it shows no ad, but answers loadAd as AdRequest tells.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements AdRequest.Answer {
	private AdListener listener;

	/**
	 * Only the layout constructor is given, so unlike AdMob's banner this one can't be made with
	 * new AdView(context).
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		request.answer(getContext(), this);
	}

	public AdListener listener() {
		return listener;
	}

	public void loaded(boolean loaded) {
	}

	/** The stand-in refreshes nothing, so there is nothing to pause or resume. */
	public void pause() {
	}

	public void resume() {
	}

	/** A destroyed banner reports nothing more. */
	public void destroy() {
		listener = null;
	}
}
