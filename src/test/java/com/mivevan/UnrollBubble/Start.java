/*
 * Acts as a launcher rather than a check: start() sets up the activity with a connected network,
 * then for each comma-separated entry of the calls system property finds the UnrollBubble static
 * method through pick, pads the arguments with empty strings, invokes it and idles the main
 * looper. After each call it prints the banner's state, a dialog only if it is new, the last
 * activity started and whether the activity is finishing. Other tests reuse network() to switch
 * the shadow connectivity on and off.
 */
package com.mivevan.UnrollBubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app as the host does: `mvn -q test -Dtest=Start -Dcalls=NAME,NAME:ARG:ARG`. Each call
 * runs UnrollBubble's public static method of that name with String arguments, as the game's
 * native side does, and prints what then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// The game's native side writes to the process's stderr; printing there too keeps the lines in order.
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.err), true));
		// Robolectric's log output goes to the same stream, so Log lines interleave with the
		// printed results.
		ShadowLog.stream = System.out;
		network(true);
		UnrollBubble activity = Robolectric.buildActivity(UnrollBubble.class).setup().get();
		AlertDialog shown = null;

		// With no calls property the split yields one empty entry, which is skipped, so only the
		// launch happens.
		for (String entry : System.getProperty("calls", "").split(",")) {
			if (entry.isEmpty())
				continue;
			// Split only at the first colon: the name, then all arguments as one string for pick
			// and for the split below.
			String[] parts = entry.split(":", 2);
			Method method = pick(parts[0], parts.length > 1 ? parts[1] : null);
			int count = method.getParameterCount();
			String[] args = new String[count];
			// Parameters without a given value receive "" rather than null.
			Arrays.fill(args, "");
			if (parts.length > 1 && count > 0) {
				String[] given = parts[1].split(":", count);
				System.arraycopy(given, 0, args, 0, given.length);
			}
			System.out.println("> " + method.getName() + Arrays.toString(args));
			method.invoke(null, (Object[]) args);
			// Lets posted work, such as ad load answers and dialog clicks, run before the state is
			// printed.
			shadowOf(Looper.getMainLooper()).idle();

			View banner = activity.findViewById(R.id.ad);
			System.out.println("  banner: " + (activity.adView == null ? "not made"
					: banner.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// A dialog left over from an earlier call is printed only once.
			if (dialog != null && dialog != shown)
				System.out.println("  dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
			Intent started = null;
			// Drains every activity this call started and keeps the last, so none of them carries
			// over into the next call's output.
			for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;)
				started = next;
			shown = dialog;
			if (started != null)
				System.out.println("  started: " + started);
			System.out.println("  finishing: " + activity.isFinishing());
		}
	}

	/** Gives the device a connected Wi-Fi network, or none. */
	static void network(boolean connected) {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
				: null);
	}

	/** The public static method of that name taking only Strings, with the fewest parameters that hold the arguments. */
	private static Method pick(String name, String arguments) {
		// A limit of -1 keeps trailing empty pieces, so "250:" counts as two arguments.
		int given = arguments == null ? 0 : arguments.split(":", -1).length;
		Method[] methods = Arrays.stream(UnrollBubble.class.getMethods())
				.filter(m -> m.getName().equals(name) && Modifier.isStatic(m.getModifiers())
						&& Arrays.stream(m.getParameterTypes()).allMatch(String.class::equals))
				.sorted(Comparator.comparingInt(Method::getParameterCount)).toArray(Method[]::new);
		if (methods.length == 0)
			throw new IllegalArgumentException("UnrollBubble has no public static method " + name + "(String...)");
		// Methods are sorted by parameter count, so this is the smallest overload that fits every
		// argument.
		for (Method method : methods)
			if (method.getParameterCount() >= given)
				return method;
		// If none has enough, the longest is used, and its last parameter receives the surplus
		// through the split limit in start().
		return methods[methods.length - 1];
	}
}
