/*
 * Robolectric tests of what UnrollBubble does at launch and on touch, and of its exit dialog,
 * openURL and exit_app entry points. Each test gets its own activity taken through setup(), and
 * the static methods act on that running activity.
 */
package com.mivevan.UnrollBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	UnrollBubble activity = Robolectric.buildActivity(UnrollBubble.class).setup().get();

	@Test
	public void launchInflatesTheGameViewWithItsRendererAndReadsTheVersion() {
		// The GL view comes from the layout rather than being made in code.
		assertSame(activity.mGLSurfaceView, activity.findViewById(R.id.game_gl_surfaceview));
		// The client version can no longer be set once a renderer is attached.
		assertThrows(IllegalStateException.class, () -> activity.mGLSurfaceView.setEGLContextClientVersion(2));
		assertEquals("1.0", UnrollBubble.appVersion);
	}

	@Test
	public void firstTouchSendsTheVersionAndTouchesReportDownUpAndCancel() {
		// versionAssigned stays false until the first touch.
		assertFalse(activity.versionAssigned);
		touch(MotionEvent.ACTION_DOWN);
		assertTrue(activity.versionAssigned);
		assertTrue(activity.istouchdown);
		touch(MotionEvent.ACTION_UP);
		assertFalse(activity.istouchdown);
		touch(MotionEvent.ACTION_DOWN);
		// CANCEL clears the pressed flag just as UP does.
		touch(MotionEvent.ACTION_CANCEL);
		assertFalse(activity.istouchdown);
	}

	private void touch(int action) {
		// obtain(downTime, eventTime, action, x, y, metaState); the times and position don't
		// matter to these checks.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
	}

	@Test
	public void exitDialogRatesAndExits() {
		AlertDialog dialog = exitDialog();
		assertEquals("Confirm Exit...", shadowOf(dialog).getTitle());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		// The neutral button rates the app: it opens the store page and leaves the activity
		// running.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		// AlertDialog delivers button clicks through a message on the main looper, so the listener
		// runs only once the looper idles.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.mivevan.UnrollBubble",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(activity.isFinishing());

		// A new dialog is fetched because the rate click dismissed the first one.
		exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	private AlertDialog exitDialog() {
		// The static call builds the dialog on the running activity, and the shadow hands back the
		// last alert shown.
		UnrollBubble.myexit("");
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void openUrlOpensItAndExitAppFinishes() {
		UnrollBubble.openURL("https://example.com/page");
		assertEquals("https://example.com/page", shadowOf(activity).getNextStartedActivity().getDataString());
		UnrollBubble.exit_app("");
		assertTrue(activity.isFinishing());
	}
}
