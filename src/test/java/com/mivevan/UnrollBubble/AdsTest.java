/*
 * Robolectric tests of UnrollBubble's banner, full-screen ad and location code, driven through its
 * static entry points as the game would call them. Start.network decides whether the shadow
 * ConnectivityManager reports a connection, and the AdRequest stub reads that when it answers a
 * load. The answer is posted to the main looper, so an ad stays loading until idle() runs it. Each
 * test gets a freshly set-up activity from the field initializers, while the static fullScreenAd
 * is cleared before each test because it outlives activities.
 */
package com.mivevan.UnrollBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * setup() takes the activity through create, start and resume; the controller is kept so tests
	 * can drive pause, stop and destroy later.
	 */
	ActivityController<UnrollBubble> controller = Robolectric.buildActivity(UnrollBubble.class).setup();
	UnrollBubble activity = controller.get();

	@Before
	public void dropTheLastTestsInterstitial() {
		UnrollBubble.fullScreenAd = null;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerIsMadeOnceHiddenUntilLoadedAndDestroyedWithTheActivity() {
		Start.network(true);
		UnrollBubble.LoadBannerAd("");
		AdView banner = activity.adView;
		assertSame(activity.findViewById(R.id.ad), banner);
		// The view already exists, taken from the layout, but stays GONE while its load answer is
		// still queued.
		assertEquals(View.GONE, banner.getVisibility());
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// A second call with the view already made reuses it rather than making or loading
		// another.
		UnrollBubble.LoadBannerAd("");
		assertSame(banner, activity.adView);

		controller.pause().stop().destroy();
		// Destroying the activity releases the banner and clears the field.
		assertNull(activity.adView);
	}

	@Test
	public void bannerWithoutNetworkWaitsForResume() {
		Start.network(false);
		UnrollBubble.LoadBannerAd("");
		// Offline, no banner view is made at all, not even a hidden one.
		assertNull(activity.adView);
		Start.network(true);
		// Going back online does nothing by itself; the banner is made only when the activity
		// resumes.
		controller.pause().resume();
		assertNotNull(activity.adView);
	}

	@Test
	public void locationIsTheNetworkFixElseGpsElseTheSavedOne() {
		// No provider has a last known location and this fresh app has saved none, so there is
		// nothing to return.
		assertNull(activity.getLocation());
		LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		Location gps = at(LocationManager.GPS_PROVIDER, 10);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		assertSame(gps, activity.getLocation());
		Location network = at(LocationManager.NETWORK_PROVIDER, 20);
		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		// Once both providers have a location, the network one is preferred over the GPS one.
		assertSame(network, activity.getLocation());

		shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		// With both providers empty, the answer comes from storage and is the last location
		// returned, the network one at latitude 20.
		Location saved = activity.getLocation();
		assertEquals(LocationManager.NETWORK_PROVIDER, saved.getProvider());
		assertEquals(20, saved.getLatitude(), 1e-5);
	}

	@Test
	public void savedLocationKeepsItsHasFlags() {
		// The latitude has more decimals than the 1e-5 check, so storage must keep at least that
		// precision; the longitude is -3 from at().
		Location location = at(LocationManager.GPS_PROVIDER, 12.3456789);
		location.setTime(1234);
		location.setAltitude(100);
		location.setAccuracy(5);
		activity.saveLocation(location);

		Location read = activity.readLocation();
		assertEquals(1234, read.getTime());
		assertEquals(12.3456789, read.getLatitude(), 1e-5);
		assertEquals(-3, read.getLongitude(), 1e-5);
		assertTrue(read.hasAltitude());
		assertEquals(100, read.getAltitude(), 1e-5);
		assertTrue(read.hasAccuracy());
		// Speed and bearing were never set, so the read-back copy must not claim them; the
		// has-flags survive storage, not just the values.
		assertFalse(read.hasSpeed());
		assertFalse(read.hasBearing());
	}

	private static Location at(String provider, double latitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(-3);
		return location;
	}

	@Test
	public void interstitialLoadsShowsAndIsRequestedAgainAfterClosing() {
		Start.network(true);
		UnrollBubble.CreateFullScreenAd("");
		Interstitials first = UnrollBubble.fullScreenAd;
		assertEquals(1, first.getAdState());
		idle();
		assertEquals(2, first.getAdState());
		UnrollBubble.ShowFullScreenAd("");
		// The stub's show() closes at once, so the state goes straight from 2 to 4 with nothing in
		// between.
		assertEquals(4, first.getAdState());

		// Showing an ad that has closed builds a new Interstitials instead; idle() lets that new
		// one finish loading to 2.
		UnrollBubble.ShowFullScreenAd("");
		idle();
		assertNotSame(first, UnrollBubble.fullScreenAd);
		assertEquals(2, UnrollBubble.fullScreenAd.getAdState());
	}

	@Test
	public void interstitialIsDroppedWithTheActivityAndNotMadeOffline() {
		Start.network(true);
		UnrollBubble.CreateFullScreenAd("");
		Interstitials dropped = UnrollBubble.fullScreenAd;
		activity.AdOnDestroy();
		idle();
		// AdOnDestroy took the listener away, so the queued answer finds none and the dropped ad
		// never leaves state 1.
		assertEquals(1, dropped.getAdState());
		UnrollBubble.CreateFullScreenAd("");
		controller.pause().stop().destroy();
		// Destroying the activity clears the static ad made just before.
		assertNull(UnrollBubble.fullScreenAd);

		Start.network(false);
		Robolectric.buildActivity(UnrollBubble.class).setup();
		UnrollBubble.CreateFullScreenAd("");
		UnrollBubble.ShowFullScreenAd("");
		// Offline, neither creating nor showing leaves an ad behind.
		assertNull(UnrollBubble.fullScreenAd);
	}
}
