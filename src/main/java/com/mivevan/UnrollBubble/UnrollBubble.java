/*
 * Hosts the Cocos2d-x game, whose native code is loaded from the cocos2dcpp library, and bridges
 * it to Android services: AdMob banner and full-screen ads, Facebook login, page-like and feed
 * sharing, an exit dialog, and touch and version reporting back to native code. The native side
 * calls the static entry points, which reach the live activity through the static m_pthis and run
 * their work on the UI thread, so onCreate must have run before any of them is called. A Facebook
 * request records its task code in state_button; if login is needed first, the login listener
 * reads that field to resume the same task, and postToWall reads it again to pick the post text.
 * The last known device location is cached in the "LOCATION" preferences so banner requests can
 * still carry a location when no provider has a fix.
 */
package com.mivevan.UnrollBubble;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class UnrollBubble extends Cocos2dxActivity implements
		View.OnClickListener {
	Cocos2dxHandler mHandler;
	AdView adView;
	/**
	 * Set in onCreate and read by every static entry point, so a native call arriving before
	 * onCreate throws a NullPointerException.
	 */
	static UnrollBubble m_pthis;
	/**
	 * Only openURL uses this reference to start activities from static code.
	 */
	private static Cocos2dxActivity me = null;
	/**
	 * Stays false until LoadBannerAd runs; AdOnResume creates a missing banner only when it is
	 * true, so no banner appears unless native code has asked for one.
	 */
	public boolean calledBannerFromCocos;
	/**
	 * Native code passes these task codes as decimal strings to ConnecterFb; the parsed value is
	 * also stored in state_button.
	 */
	public static final int TASK_LOGIN = 0;
	public static final int TASK_LIKEPAGE = 1;
	public static final int TASK_SHARELINK = 2;
	public static final int TASK_LOGOUT = 3;
	public static final int TASK_SHARESCORE = 4;
	public static final int TASK_SAVEUPDATE_SCORE = 5;
	public static final int TASK_GET_SCOREWITHFRINDS = 6;
	public static final int TASK_GET_SCOREGLOBAL = 7;
	static int responseCounter = 0;
	/**
	 * Filled from the package versionName in onCreate and sent to native code on the first touch
	 * event.
	 */
	public static String appVersion = "";

	final String Failed_title = "Message";
	final String Failed_msg = "Unable to process the request, please check WIFI or GPRS settings and try again later.";
	final String msg_title = "Message";
	final String msg_liked = "You already liked the page.";
	final String msg_share_done = "Shared successfully on the facebook.";
	final String msg_score_share_done = "Score shared successfully on the facebook.";
	final String msg_update = "Score is successfully updated.";
	final String msg_scr_saved = "Score is successfully saved.";
	final String msg_previous_higher = "Previous score is higher than your current score.";
	final String msg_datanotfound = "No data available at this moment,please try again later.";

	/**
	 * Static score text set by the two- and four-argument ConnecterFb overloads and placed in the
	 * score-share description; the one-argument overload leaves it unchanged.
	 */
	private static String points = "";
	/**
	 * Created in onCreate, shown by getLikedPages, and dismissed by showMsg and close_app.
	 */
	ProgressDialog pd;
	/**
	 * The last task code passed to ConnecterFb. LoginToFb's completion uses it to resume the task,
	 * and postToWall uses it to choose the description.
	 */
	int state_button;
	Boolean isexit = false;
	/**
	 * Ensures setversion is sent to native code only once, on the first dispatched touch event.
	 */
	Boolean versionAssigned = false ;

	InterstitialAd interstitial = null, interstitial_exit = null;
	/**
	 * Static, so it is shared by CreateFullScreenAd, ShowFullScreenAd and AdOnDestroy and outlives
	 * a single activity instance until AdOnDestroy clears it.
	 */
	public static Interstitials fullScreenAd = null;
	boolean interstitial_exit_called = false;
	String accessToken;
	Context temp;
	String currentscore = "0";
	int maxlist = 25;
	String fb_pagename = "ExampleGameStudio";
	String fb_pageid = "YOUR_FACEBOOK_PAGE_ID";

	String post_link = "https://play.google.com/store/apps/details?id=com.mivevan.UnrollBubble";
	String post_msg = "I want to play Unroll Bubble with you. Download the free app and let's play.";
	String pictureUrl = "http://cdn.shephertz.com/repository/files/a8b56eb09d05fe7244da566a31794fbbaba4547a6443598ade24520190bdacff/78c1ad8263d75c540cd85894c0e2b44f8d107fdc/UnrollBubble.png";
	/**
	 * Requested in LoginToFb; publish_actions is the permission that feed posting depends on.
	 */
	String[] appPermissions = { "publish_actions" };

	static {
		// Runs when the class loads, so every native method below is bound before any call to it;
		// if the library is missing, class loading fails with UnsatisfiedLinkError.
		System.loadLibrary("cocos2dcpp");
	}

	final String FB_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Built when the activity object is constructed; mAsyncRunner wraps the same instance, so
	 * Graph requests use the session that LoginToFb establishes.
	 */
	Facebook fb = new Facebook(FB_ID);
	private AsyncFacebookRunner mAsyncRunner = new AsyncFacebookRunner(fb);

	RelativeLayout rel;
	/**
	 * These static natives are implemented in the cocos2dcpp library loaded above.
	 */
	public static native void stopSound(String abc);

	public static native void stopCocosSound(String abc);

	public static native void AdLoaded(boolean loaded);

	public static native void AdCurrentState(int state);
	public static native void setversion(String version);
	public static native void setLife(int abc);
	public static native void restartGame(int value);
    public static native void MyTouchevent(boolean istouchdown);
	Cocos2dxGLSurfaceView mGLSurfaceView = null;


	/**
	 * The arguments request 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil
	 * buffer.
	 */
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// UnrollBubble should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mHandler = new Cocos2dxHandler(this);
		// Assigned right after super.onCreate so the static entry points and the location helpers
		// can reach this instance.
		m_pthis = this;
		pd = new ProgressDialog(this);
		pd.setTitle("Processing...");
		pd.setMessage("Please wait.");
		pd.setCancelable(false);
		pd.setIndeterminate(true);
		Cocos2dxHelper.init(this, this);

		// The layout must contain the GL view with id game_gl_surfaceview and the AdView with id
		// ad that createBanner looks up.
		setContentView(R.layout.main);

		mGLSurfaceView = (Cocos2dxGLSurfaceView) findViewById(R.id.game_gl_surfaceview);

		// The OpenGL ES 2 client version is set before the renderer is attached.
		mGLSurfaceView.setEGLContextClientVersion(2);
		mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());

		me = this;
		appVersion = getAppVersion();
		// Only logs the signing key hashes; nothing is stored.
		getAppKeyHash();
		calledBannerFromCocos = false;
		
	}

	/**
	 * Creates the banner at most once: it does nothing while adView is non-null, and does nothing
	 * while offline, in which case AdOnResume retries later. The view stays hidden until
	 * onAdLoaded makes it visible. Each failed load reloads the same request if the network is
	 * still up, so failures can repeat the request many times.
	 */
	private void createBanner() {
		// The listener's network check below reads this field rather than the activity reference.
		temp = this;
		if (adView == null && isNetworkAvailable(temp) == true) {
			adView = (AdView) findViewById(R.id.ad);
			 adView.setVisibility(View.GONE);
			// May be null when no provider has a fix and nothing was saved earlier; the request is
			// then built without a location.
			Location loc = getLocation();
				final AdRequest request;
			    if (loc != null)
				  request = new AdRequest.Builder().setLocation(loc).tagForChildDirectedTreatment(false).build();
			    else
				  request = new AdRequest.Builder().tagForChildDirectedTreatment(false).build();
				  adView.loadAd(request);
				  adView.setAdListener(new AdListener() {
			  			@Override
			  			public void onAdLoaded() {
				  		adView.setVisibility(View.VISIBLE);
				                }
			 		
			  		    @Override
			  			public void onAdFailedToLoad(int errorCode) {
			  			if(isNetworkAvailable(temp)) {
			  				adView.loadAd(request);
			  				}
				            }
             		
            		});
		    }
	    }
    

	public void AdOnPause() {
		if (adView != null)
			adView.pause();
			
	}

	/**
	 * Resumes an existing banner. If native code asked for a banner but none exists yet, for
	 * example because the device was offline, creation is retried on each resume.
	 */
	public void AdOnResume() {
		if (adView != null) {
			adView.resume();
		} else if(calledBannerFromCocos) {
			createBanner();
		}
	}

	/**
	 * Clearing the static fullScreenAd here means the next CreateFullScreenAd builds a new
	 * interstitial.
	 */
	public void AdOnDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		adView = null;
		if (fullScreenAd != null) {
			fullScreenAd.nullAllListeners();
			fullScreenAd = null;
		}

	}

	/**
	 * Tries the network provider, then GPS, then the copy in preferences. A live fix is saved each
	 * time it is found. Example: the network provider returns null and GPS returns a fix, so that
	 * fix is saved and returned. If both return null and nothing was saved, the result is null.
	 */
	public Location getLocation() {
		LocationManager locManager = (LocationManager) m_pthis.getSystemService(LOCATION_SERVICE);
		Location location = locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null)
		saveLocation(location);
		else {
		 location= locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		 if (location != null)
			saveLocation(location);
			else
			location = readLocation();
		  }
	 return location;
     }

/**
 * Latitude, longitude and altitude are stored as floats, so they keep only about 7 significant
 * digits (37.4219983 is read back as about 37.42200). The elapsed-realtime value is always written
 * as 0. commit writes synchronously on the calling thread.
 */
public void saveLocation(Location location) {
	 long mElapsedRealtimeNanos = 0 ;
	 String mProvider = location.getProvider();
     long mTime =location.getTime();
     double mLatitude = location.getLatitude();
     double mLongitude =location.getLongitude();
     boolean mHasAltitude = location.hasAltitude();
     double mAltitude = location.getAltitude();
     boolean mHasSpeed = location.hasSpeed();
     float mSpeed = location.getSpeed();
     boolean mHasBearing = location.hasBearing();
     float mBearing = location.getBearing();
     boolean mHasAccuracy = location.hasAccuracy();
     float mAccuracy =location.getAccuracy();
     SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", MODE_PRIVATE);
     SharedPreferences.Editor editor = sp.edit();
     editor.putBoolean("SAVED", true);
     editor.putString("mProvider", mProvider);
     editor.putLong("mTime", mTime);
     editor.putLong("mElapsedRealtimeNanos", mElapsedRealtimeNanos);
     editor.putFloat("mLatitude", (float) mLatitude);
     editor.putFloat("mLongitude", (float) mLongitude);
     editor.putBoolean("mHasAltitude", mHasAltitude);
     editor.putFloat("mAltitude", (float) mAltitude);
     editor.putBoolean("mHasSpeed", mHasSpeed);
     editor.putFloat("mSpeed", mSpeed);
     editor.putBoolean("mHasBearing", mHasBearing);
     editor.putFloat("mBearing", mBearing);
     editor.putBoolean("mHasAccuracy", mHasAccuracy);
     editor.putFloat("mAccuracy", mAccuracy);
     editor.commit();
}

/**
 * Returns null unless a location has been saved. The has-flags decide whether each optional field
 * is set or removed, so an altitude that was absent when saved stays absent and is not restored as
 * 0.
 */
public Location readLocation() {
     Location location = null ;
     SharedPreferences sp = m_pthis.getSharedPreferences("LOCATION", MODE_PRIVATE);
	 if (sp.getBoolean("SAVED", false)) {
	location = new Location(sp.getString("mProvider", null));
	location.setProvider(sp.getString("mProvider", null));
	location.setTime(sp.getLong("mTime", 0));
	location.setLatitude(sp.getFloat("mLatitude", 0));
	location.setLongitude(sp.getFloat("mLongitude", 0));
	if (sp.getBoolean("mHasAltitude", false))
	location.setAltitude(sp.getFloat("mAltitude", 0));
	else
	location.removeAltitude();
	if (sp.getBoolean("mHasSpeed", false))
	location.setSpeed(sp.getFloat("mSpeed", 0));
    else
	location.removeSpeed();
    if (sp.getBoolean("mHasBearing", false))
	location.setBearing(sp.getFloat("mBearing", 0));
	else
	location.removeBearing();
	if (sp.getBoolean("mHasAccuracy", false))
	location.setAccuracy(sp.getFloat("mAccuracy", 0));
	else
	location.removeAccuracy();
	// Extras are not persisted, so the rebuilt location carries none.
	location.setExtras(null);
	  }
   return location;
  }



/**
 * Returns true only when an active network exists and reports both connected and available; a null
 * context or any exception gives false.
 */
public boolean isNetworkAvailable(Context context) {
		if (context != null) {
			try {
				ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable())
					return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}

	 /**
	  * Starts an ACTION_VIEW intent through me, so it needs an app that handles the URL's scheme,
	  * such as a store app for the market: links from myexit.
	  */
	 public static void openURL(String url)
	    {
	        Intent urlIntent = new Intent(
	                "android.intent.action.VIEW");
	        urlIntent.setData(Uri.parse(url));
	        me.startActivity(urlIntent);
	    }
	 
	
	public static void ConnecterFb(final String taskCode,final String score) {
		points = score;
		responseCounter = 0;
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				// If taskCode is null or not a number, parseInt throws and the default of
				// TASK_LOGOUT stays. A bad code therefore logs the user out instead of doing nothing.
				int action_id = TASK_LOGOUT;
				try {
					action_id = Integer.parseInt(taskCode);
				} catch (Exception e) {
					Log.v("ConnecterFb", e.toString());
				}

				// Recorded before dispatch so a login started below can resume this task when it
				// completes.
				m_pthis.state_button = action_id;
				switch (action_id) {
				    case TASK_LOGIN:
						// With a valid session, login does nothing and no message is shown.
						if (!m_pthis.fb.isSessionValid()) {
							m_pthis.LoginToFb();
						}
					    break;
				
				   case TASK_LIKEPAGE:
					    if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
						break;
					     }
					    m_pthis.getLikedPages();
					
					    break;
				
				  // Share-link has no body and falls through to the share-score branch; postToWall
				  // tells the two apart by state_button.
				  case TASK_SHARELINK:
					
				  case TASK_SHARESCORE:
					    if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
						break;
					     }
					    m_pthis.postToWall();
					   break;
					
				
				   // The token is cleared only when a session is valid; with no session, logout is
				   // silent.
				   case TASK_LOGOUT:
					if (m_pthis.fb.isSessionValid()) {
						m_pthis.fb.getSession().closeAndClearTokenInformation();
					}
					break;
					
				   default:
					 break;  
				}
			}
		});
	}
	

	/**
	 * Like the two-argument form, this stores the score in points, which postToWall uses for the
	 * score text.
	 */
	public static void ConnecterFb(final String taskCode, final String room, final String level, final String score) {
		points = score;
		responseCounter = 0;
		// currentscore holds a trimmed copy, so " 120 " becomes "120", while points keeps the text
		// exactly as passed.
		m_pthis.currentscore = score;
		m_pthis.currentscore = m_pthis.currentscore.trim();
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				// Same default as the two-argument form, but the parse failure is not logged here.
				int action_id = TASK_LOGOUT;
				try {
					action_id = Integer.parseInt(taskCode);
				} catch (Exception e) {
			    }
				
				m_pthis.state_button = action_id;
				
				switch (action_id) {
				
                    case TASK_LOGIN:
						if (!m_pthis.fb.isSessionValid()) {
							m_pthis.LoginToFb();
						}
					    break;
					
					
				   case TASK_LIKEPAGE:
					    if (!m_pthis.fb.isSessionValid()) {
						  m_pthis.LoginToFb();
						  break;
					    }
					    m_pthis.getLikedPages();
					    break;
					
					
				  case TASK_SHARELINK:
				  case TASK_SHARESCORE:
					    if (!m_pthis.fb.isSessionValid()) {
						m_pthis.LoginToFb();
						break;
					    }
					     m_pthis.postToWall();
					     break;
					
					
				   case TASK_LOGOUT:
					if (m_pthis.fb.isSessionValid()) {
						m_pthis.fb.getSession().closeAndClearTokenInformation();
					}
					break;
					
				    default:
					break;
				}
			}
		});
	}

	
	public void onClick(DialogInterface dialog, int which) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarding the result to authorizeCallback completes the login that LoginToFb starts
		// with request code 1.
		super.onActivityResult(requestCode, resultCode, data);
		fb.authorizeCallback(requestCode, resultCode, data);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onStart() {
		System.out.println("onStart()");
		super.onStart();
	}

	@Override
	public void finish() {
		super.finish();
		Log.e("on finish", "called");
	}

	@Override
	public void onDestroy() {
		System.out.println("onDestroy()");

		Log.e("on Destroy", "called");
		// Banner and interstitial are released before the superclass tears down the activity.
		AdOnDestroy();

		super.onDestroy();

	}

	@Override
	public void onResume() {
		System.out.println("onResume()");
		super.onResume();
		// Runs after super.onResume, so the banner is resumed, or created if requested earlier,
		// every time the activity returns to the foreground.
		AdOnResume();
		
		if (mGLSurfaceView != null) {
			if (mGLSurfaceView.isFocused()) {
				System.out.println("isFocused()");
			} else {
				// Returns focus to the GL view so key events keep reaching the game.
				mGLSurfaceView.requestFocus();
			}
		}
		Log.e("onResume()", "onResume");

	}

	/**
	 * Does not call super, so the back key does not finish the activity; exiting goes through
	 * myexit or exit_app.
	 */
	@Override
	public void onBackPressed() {
		System.out.println("onBackPressed()");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Focus is restored before the key is passed on to the superclass.
		if (mGLSurfaceView.isFocused()) {
			System.out.println("isFocused()");
		} else {
			mGLSurfaceView.requestFocus();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		System.out.println("onRestart()");
		super.onRestart();
	}

	@Override
	public void onStop() {
		System.out.println("onStop()");
		super.onStop();
		Log.e("onStop()r", "onStop");

	}
	@Override
	public void onPause() {
		System.out.println("onPause()");
		super.onPause();
		// The banner is paused after the superclass has paused the activity.
		AdOnPause();
	}
	/**
	 * *****************************FACEBOOKRELATED******************
	 */

	void onFbError(String errorMsg) {
		// The user sees only the generic failure text; errorMsg goes only to the log.
		showMsg(Failed_title, Failed_msg);
		Log.e("onFbError", errorMsg);
	}

	/**
	 * fb login
	 */
	private void LoginToFb() {
		getAppKeyHash();
		// The result returns through onActivityResult and authorizeCallback to this listener. On
		// success the token is kept and state_button is dispatched: like-page checks likes, either
		// share task opens the feed dialog, login does nothing, and any other value shows the
		// failure dialog.
		fb.authorize(this, appPermissions, 1,
				new Facebook.DialogListener() {
					@Override
					public void onComplete(Bundle values) {

						if (fb.isSessionValid()) {
							accessToken = fb.getAccessToken();
							Log.v("MyLog", "access token received");
							fb.setShouldAutoPublishInstall(true);

							switch (state_button) {
		
							case TASK_LOGIN:

								break;

							

						    case TASK_LIKEPAGE:
							     getLikedPages();
							     break;

						     case TASK_SHARELINK:

						     case TASK_SHARESCORE:
							     if (!m_pthis.fb.isSessionValid()) {
								 m_pthis.LoginToFb();
								 break;
							    }
							 m_pthis.postToWall();
							 break;
								
							
				          default:
					           showMsg(Failed_title, Failed_msg);
														
							}

						} else {
							// onComplete without a valid session counts as failure.
							showMsg(Failed_title, Failed_msg);
						}
					}

					@Override
					public void onFacebookError(FacebookError e) {
						showMsg(Failed_title, Failed_msg);
						Log.v("onFacebookError", e.toString());

					}

					@Override
					public void onError(DialogError e) {
						showMsg(Failed_title, Failed_msg);
						Log.e("onError", e.toString());

					}

					@Override
					public void onCancel() {
						// Cancelling the login shows the same failure message as an error.
						showMsg(Failed_title, Failed_msg);
					}
				});
	}

	/**
	 * Same dispatch as the other overloads, but points is left untouched, so a score share uses
	 * the last score stored. Example: after ConnecterFb("4","150"), a later ConnecterFb("4") again
	 * posts 150; with no earlier call the score text is empty.
	 */
	public static void ConnecterFb(final String taskCode) {

		System.out.println("ConnecterFb==================================java");

		responseCounter = 0;

		m_pthis.runOnUiThread(new Runnable() {

			public void run() {
				int action_id = TASK_LOGOUT;
				try {
					action_id = Integer.parseInt(taskCode);
				} catch (Exception e) {

					Log.v("ConnecterFb", e.toString());

				}
				m_pthis.state_button = action_id;
				switch (action_id) {

				
					case TASK_LOGIN:
						if (!m_pthis.fb.isSessionValid()) {
							m_pthis.LoginToFb();
						}
						break;

					

						case TASK_LIKEPAGE:
						if (!m_pthis.fb.isSessionValid()) {
							m_pthis.LoginToFb();
							break;
						}
						m_pthis.getLikedPages();
						break;

					case TASK_SHARELINK:
						

					case TASK_SHARESCORE:
						if (!m_pthis.fb.isSessionValid()) {
							m_pthis.LoginToFb();
							break;
						}
						m_pthis.postToWall();
						break;

					
					case TASK_LOGOUT:
						if (m_pthis.fb.isSessionValid()) {
							m_pthis.fb.getSession().closeAndClearTokenInformation();
						}

						break;
						
						default:
						break;
				}

			}

		});

	}

	public void getLikedPages() {
		// The progress dialog is closed by showMsg or, before the page is opened, by the dismiss
		// below.
		pd.show();
		AsyncFacebookRunner.RequestListener likesListener = new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				Log.d("Profile", response);
				try {
					JSONObject profile = new JSONObject(response);

					String likedpages = profile.toString();
					// A plain substring test on the whole response text: the page counts as liked
					// if fb_pageid appears anywhere in it, with no check of which field contains
					// it.
					if (likedpages.contains(fb_pageid)) {
						showMsg(msg_title, msg_liked);

					} else {
						pd.dismiss();
						// The mobile page URL is tried first; only if starting that activity
						// throws is the desktop https URL opened.
						try {
							startActivity(new Intent(
									"android.intent.action.VIEW", Uri
											.parse("http://touch.facebook.com/pages/"
													+ fb_pagename + "/"
													+ fb_pageid)));
						} catch (Exception e) {
							startActivity(new Intent(
									"android.intent.action.VIEW",
									Uri.parse("https://www.facebook.com/pages/"
											+ fb_pagename + "/" + fb_pageid)));
						}
					}

				} catch (JSONException e) {
					showMsg(Failed_title, Failed_msg);
					e.printStackTrace();
				}
			}

			@Override
			public void onIOException(IOException e, Object state) {
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
				showMsg(Failed_title, Failed_msg);
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
				showMsg(Failed_title, Failed_msg);
			}
		};

		// The runner performs the request off the UI thread and calls the listener when it
		// finishes.
		mAsyncRunner.request("me/likes", likesListener);

	}

	/**
	 * Callable from any thread. The progress dialog is dismissed right away and the alert is built
	 * on the UI thread, so Facebook callbacks running on background threads can use it.
	 */
	private void showMsg(final String title, final String msg) {
		pd.dismiss();
		runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder dlgAlert = new AlertDialog.Builder(UnrollBubble.this);
				dlgAlert.setTitle(title);
				dlgAlert.setMessage(msg);
				dlgAlert.setPositiveButton("OK", null);
				dlgAlert.setCancelable(true);
				dlgAlert.create().show();
				dlgAlert.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Log.v("OK", "Pressed");
							}
						});
			}
		});
	}

	/**
	 * Fb Friends invite dailog
	 */
	private void SendFriendRequest() {
		Bundle params = new Bundle();
		params.putString("title", "invite friends");
		params.putString("message", "abcdefgh");
		// Opens the apprequests dialog; every outcome is only printed to standard output.
		fb.dialog(this, "apprequests", params, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				System.out.println("HHHHHHHHHHHHHH" + values.toString());
			}

			@Override
			public void onFacebookError(FacebookError error) {
				System.out.println("ERROR" + error.toString());
			}

			@Override
			public void onError(DialogError e) {
				System.out.println("EEEE" + e.toString());
			}

			@Override
			public void onCancel() {
				System.out.println("onCancel()");
			}
		});

	}

	@Override
	public void onClick(View v) {

	}

	private void switchActivity() {

	}

	/**********************
	 * 
	 * FOR Banner Ad
	 **************************/

	public static void LoadBannerAd(String temp2) {
		// The argument is ignored. The flag is set before createBanner so that, if the device is
		// offline now, AdOnResume creates the banner on a later resume.
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				m_pthis.calledBannerFromCocos = true;
				m_pthis.createBanner();
			}
		});
	}

	public static void CreateFullScreenAd(final String temp) {
		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				// While offline nothing is created, and ShowFullScreenAd will call this again.
				if (m_pthis.isNetworkAvailable(m_pthis)) {
					if (fullScreenAd == null) {
						fullScreenAd = new Interstitials(m_pthis);

					} else {
						// An existing interstitial is replaced only when getAdState() returns 3 or
						// 4. For any other value the current one is kept.
						if (fullScreenAd.getAdState() == 3
								|| fullScreenAd.getAdState() == 4) {
							// Listeners are cleared before the old object is dropped, so its
							// callbacks stop before the new one is built.
							fullScreenAd.nullAllListeners();
							fullScreenAd = null;
							fullScreenAd = new Interstitials(m_pthis);
						}
					}
				}
			}
		});
	}

	public static void ShowFullScreenAd(final String temp) {

		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				if (m_pthis.isNetworkAvailable(m_pthis)) {

					// getAdState() returning 2 is the only state that shows the ad. For 3, 4 or
					// null a new one is requested instead. Any other state does nothing and
					// nothing is shown.
					if (fullScreenAd != null
							&& fullScreenAd.getAdState() == 2) {
						fullScreenAd.showFullScreenAd();

					} else if (fullScreenAd == null
							|| (fullScreenAd != null && fullScreenAd.getAdState() == 3)
							|| (fullScreenAd != null && fullScreenAd.getAdState() == 4)) {
						// CreateFullScreenAd posts another runnable, so this call only starts a
						// new interstitial; nothing is shown until a later ShowFullScreenAd finds
						// state 2.
						CreateFullScreenAd(" ");

					}
				}
			}
		});
	}

	public static void myexit(String temp) {

		m_pthis.runOnUiThread(new Runnable() {
			public void run() {
				// Three choices: Exit runs close_app, Rate Us opens the store page for this
				// package, and Cancel only closes the dialog.
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						m_pthis);
				alertDialog.setTitle("Confirm Exit...");
				alertDialog.setMessage("");
				alertDialog.setIcon(R.drawable.icon);
				alertDialog.setPositiveButton("Exit",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// close_app dismisses the progress dialog, stops sound and
								// finishes the activity.
								m_pthis.close_app();
							}
						});

				alertDialog.setNeutralButton("Rate Us",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								openURL("market://details?id="
										+ m_pthis.getPackageName());
							}
						});

				alertDialog.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
				alertDialog.show();
			}
		});

	}

	final void close_app() {
		pd.dismiss();
		// Both native sound-stop calls run before finish, so sound stops as the activity closes.
		isexit = false;

		stopSound("abc");
		stopCocosSound("stopsound");
		finish();
	}

	public static void exit_app(String temp) {
		Log.e("exit_app ", "00000");
		// Unlike close_app, this finishes right away without confirmation, without stopping sound
		// and without dismissing the progress dialog.
		m_pthis.finish();
	}

	private void getAppKeyHash() {
		try {
			// The hashes are only logged; each failure is caught and logged, so login never
			// depends on this method.
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" is SHA-1. The Base64 of each signing certificate's digest is the key hash
				// Facebook login checks. With Base64.DEFAULT the logged text ends with a newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
				Log.e("Hash key", keyHash);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());
		}

	}

	private void postToWall() {
		Bundle parameters = new Bundle();
		parameters.putString("name", "Unroll Bubble");
		parameters.putString("link", post_link);
		parameters.putString("display", "page");
		parameters.putString("app_id", FB_ID);

		if (TASK_SHARELINK == m_pthis.state_button) {
			parameters.putString("description", post_msg);
		} else if (TASK_SHARESCORE == m_pthis.state_button) {
			String description = "Wow, I scored " + points
					+ " points. Click on the link to challenge me!";
			parameters.putString("description", description);
		}

		fb.dialog(this, "feed", parameters, new Facebook.DialogListener() {

			@Override
			public void onFacebookError(FacebookError e) {
				showMsg(Failed_title, Failed_msg);

			}

			@Override
			public void onError(DialogError e) {
				showMsg(Failed_title, Failed_msg);

			}

			@Override
			public void onComplete(Bundle values) {
				Log.e("onComplete", values.toString());
				// Success is shown only when the returned values include post_id; anything else
				// shows the failure dialog.
				if (values.getString("post_id") == null) {
					showMsg(Failed_title, Failed_msg);

				} else {
					showMsg(msg_title, msg_share_done);

				}
			}

			@Override
			public void onCancel() {
				showMsg(Failed_title, Failed_msg);

			}
		});
	}
	
	/**
	 * The last touch state sent to native code.
	 */
	Boolean istouchdown = false;
	
	public boolean dispatchTouchEvent(MotionEvent evt){
    // reports touch down/up state to the native side
        if (!versionAssigned){
            versionAssigned =true;
            setversion(appVersion);
        }
        // getActionMasked removes the pointer index, so a second finger arrives as
        // ACTION_POINTER_DOWN and is not reported; moves are not reported either.
        int action = evt.getActionMasked();
		if(action==MotionEvent.ACTION_DOWN){
   		istouchdown=true;
   		MyTouchevent(istouchdown);

	   }
		else if(action==MotionEvent.ACTION_UP){
   		istouchdown=false;
		MyTouchevent(istouchdown);
		}
		else if(action==MotionEvent.ACTION_CANCEL){
   		istouchdown=false;
		MyTouchevent(istouchdown);
		}
     // Every event, reported or not, still goes through normal dispatch.
     return super.dispatchTouchEvent(evt);
   }
	private String getAppVersion() {
		String version = "";
	    try {
	    PackageManager manager = getApplicationContext().getPackageManager();
	    PackageInfo info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
	    // If the lookup fails, the empty string is returned and the error is logged.
	    version = info.versionName;
	    } catch (Exception e) {
	      Log.e("YourActivity", "Error getting version");
	    }
	    Log.i("Application.Version", version); 
	   return version;
	}
   
}
