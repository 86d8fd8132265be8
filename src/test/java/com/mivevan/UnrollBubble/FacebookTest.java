/*
 * Each test points the Facebook stub at a JDK HttpServer on a free local port through the
 * facebook.graph.url property; the server's handler writes each request into asked and replies
 * with whatever status and answer the test set last. Those three fields are volatile because the
 * server thread and the test thread share them. The login screen is answered by hand through
 * answerLogin. Graph calls run on background threads and report through the main looper, so await
 * polls and idles until a result shows, and nextMessage walks the alerts in order by remembering
 * the last one it returned.
 */
package com.mivevan.UnrollBubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.facebook.android.Facebook;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Login, like, share and logout, against a Graph server that the test runs on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	/**
	 * The text the app shows for a cancelled login or a failed Graph request; tests compare it
	 * word for word.
	 */
	static final String FAILED = "Unable to process the request, please check WIFI or GPRS settings and try again later.";

	HttpServer graph;
	volatile int status = 200;
	volatile String answer = "{}";
	volatile String asked;
	AlertDialog seen;
	UnrollBubble activity = Robolectric.buildActivity(UnrollBubble.class).setup().get();

	@Before
	public void startGraph() throws Exception {
		// Port 0 lets the system choose a free port, which is read back below for the property.
		graph = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		graph.createContext("/", exchange -> {
			// Method, URI with its query, then the URL-decoded body, so a GET ends in a space and
			// nothing, as in "GET /me/likes?access_token=T2 ".
			asked = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
					+ URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8");
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		graph.start();
		// Facebook.call reads this property on every request, so it has to be set before the test
		// makes its first call.
		System.setProperty("facebook.graph.url", "http://127.0.0.1:" + graph.getAddress().getPort());
	}

	@After
	public void stopGraph() {
		graph.stop(0);
		// Cleared so that later tests fall back to the default Graph URL rather than this stopped
		// server.
		System.clearProperty("facebook.graph.url");
	}

	/** Answers the login screen that the last call started, with a token or with a cancel. */
	private void answerLogin(String token) {
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Facebook.LOGIN, login.intent.getAction());
		// The stub's authorizeCallback acts only on the request code that authorize was given.
		assertEquals(1, login.requestCode);
		// Robolectric records the intent in both started lists; taking it from this one too keeps
		// later getNextStartedActivity checks, such as the page URL in the like test, from seeing
		// it.
		assertEquals(login.intent, shadowOf(activity).getNextStartedActivity());
		// A null token answers RESULT_CANCELED, which the stub turns into onCancel; any token
		// answers RESULT_OK and opens the session with it.
		shadowOf(activity).receiveResult(login.intent, token == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				new Intent().putExtra("access_token", token));
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int tries = 0; !done.getAsBoolean(); tries++) {
			// Up to 1000 rounds of 10 ms, about ten seconds, before the test fails.
			assertTrue("nothing came back", tries < 1000);
			Thread.sleep(10);
			// Runs what background threads posted to the main looper, such as the stub dialog's
			// answer.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The message of the next alert that shows, the progress dialog aside. */
	private String nextMessage() throws InterruptedException {
		// ProgressDialog is an AlertDialog too, so it is passed over; comparing with seen stops
		// one alert from being read twice.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != seen
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		seen = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(seen).getMessage().toString();
	}

	@Test
	public void loginKeepsTheTokenAndACancelShowsTheFailure() throws Exception {
		UnrollBubble.ConnecterFb("0");
		answerLogin("T1");
		assertTrue(activity.fb.isSessionValid());
		assertEquals("T1", activity.fb.getAccessToken());
		// No log line may contain the token.
		assertFalse("the token is in the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("T1")));
		UnrollBubble.ConnecterFb("0");
		// The session is still valid, so a second login request starts no login screen.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		// Clearing the token makes the next request start the login screen again.
		activity.fb.getSession().closeAndClearTokenInformation();
		UnrollBubble.ConnecterFb("0");
		answerLogin(null);
		assertFalse(activity.fb.isSessionValid());
		assertEquals(FAILED, nextMessage());
	}

	@Test
	public void likeLogsInThenChecksThePagesLikes() throws Exception {
		// The page list holds the app's page id, which the app reads as already liked.
		answer = "{\"data\":[{\"name\":\"Studio\",\"id\":\"YOUR_FACEBOOK_PAGE_ID\"}]}";
		UnrollBubble.ConnecterFb("1");
		answerLogin("T2");
		assertEquals("You already liked the page.", nextMessage());
		// The likes check is a GET with the token in the query and no body.
		assertEquals("GET /me/likes?access_token=T2 ", asked);

		answer = "{\"data\":[]}";
		UnrollBubble.ConnecterFb("1");
		// The T2 session is still valid, so there is no login; the page opens only after the
		// background request answers, hence await.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals("http://touch.facebook.com/pages/ExampleGameStudio/YOUR_FACEBOOK_PAGE_ID",
				shadowOf(activity).getNextStartedActivity().getDataString());

		status = 500;
		UnrollBubble.ConnecterFb("1");
		// A 500 whose body has no error object makes the stub throw IOException, which the app
		// shows as the same failure.
		assertEquals(FAILED, nextMessage());
	}

	@Test
	public void shareLinkAndScorePostTheirDescriptionToTheFeed() throws Exception {
		// An id in the answer becomes post_id, which the app reports as a success.
		answer = "{\"id\":\"10_20\"}";
		UnrollBubble.ConnecterFb("2", "0");
		answerLogin("T3");
		assertEquals("Shared successfully on the facebook.", nextMessage());
		// A post carries the token first, then the share's parameters, in the body.
		assertTrue(asked, asked.startsWith("POST /me/feed access_token=T3&"));
		assertTrue(asked, asked.contains("description=I want to play Unroll Bubble with you."));

		answer = "{}";
		UnrollBubble.ConnecterFb("4", "250");
		// A 200 with no id still fails: without a post_id the app shows the failure text.
		assertEquals(FAILED, nextMessage());
		assertTrue(asked, asked.contains("description=Wow, I scored 250 points."));

		answer = "{\"id\":\"10_21\"}";
		// With four arguments the score is taken from the last one, 300 here.
		UnrollBubble.ConnecterFb("4", "room", "level", "300");
		assertEquals("Shared successfully on the facebook.", nextMessage());
		assertTrue(asked, asked.contains("description=Wow, I scored 300 points."));
	}

	@Test
	public void logoutAndAnUnknownCodeClearTheSession() {
		UnrollBubble.ConnecterFb("0");
		answerLogin("T4");
		UnrollBubble.ConnecterFb("3");
		// Code 3 logs out by clearing the session.
		assertFalse(activity.fb.isSessionValid());

		UnrollBubble.ConnecterFb("0");
		answerLogin("T5");
		// A code that is not a number clears the session as well.
		UnrollBubble.ConnecterFb("not a number");
		assertFalse(activity.fb.isSessionValid());
	}
}
