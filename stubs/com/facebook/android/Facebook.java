// Stand-in for the Facebook SDK's Facebook class, a sign-in service that is not rebuilt here.
// authorize starts a login screen and keeps the access token that it returns; dialog posts to
// <graph>/me/<action>. <graph> is the system property facebook.graph.url, by default the Graph API.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.facebook.Session;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class Facebook {
	/** The login screen's action; it answers RESULT_OK with an access_token extra, or RESULT_CANCELED. */
	public static final String LOGIN = "com.facebook.android.LOGIN";

	private final String appId;
	private final Session session = new Session();
	private int authorizeRequestCode;
	private DialogListener authorizeListener;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		// The SDK also counts an expired token as invalid; this stub keeps no expiry, so any token
		// counts.
		return session.getAccessToken() != null;
	}

	public String getAccessToken() {
		return session.getAccessToken();
	}

	public Session getSession() {
		return session;
	}

	/** The stand-in publishes no install to Facebook. */
	public void setShouldAutoPublishInstall(boolean value) {
	}

	public void authorize(Activity activity, String[] permissions, int requestCode, DialogListener listener) {
		authorizeRequestCode = requestCode;
		authorizeListener = listener;
		// The SDK signs in through the Facebook app or a web dialog; this stub only starts an
		// activity for the LOGIN action and opens the session with whatever token it returns.
		Intent login = new Intent(LOGIN);
		login.putExtra("client_id", appId);
		login.putExtra("scope", TextUtils.join(",", permissions));
		activity.startActivityForResult(login, requestCode);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		DialogListener listener = authorizeListener;
		if (requestCode != authorizeRequestCode || listener == null)
			return;
		authorizeListener = null;
		String token = data == null ? null : data.getStringExtra("access_token");
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		} else if (resultCode != Activity.RESULT_OK || token == null) {
			listener.onFacebookError(new FacebookError("The login screen gave no access token"));
		} else {
			session.open(token);
			listener.onComplete(data.getExtras());
		}
	}

	/** Posts the parameters and the token on a thread of its own; the listener hears on the main thread. */
	public void dialog(Context context, final String action, final Bundle parameters, final DialogListener listener) {
		// The SDK's dialog shows a web page that the user confirms; this stub shows nothing and
		// posts straight to the Graph API.
		final Handler main = new Handler(context.getMainLooper());
		final String token = getAccessToken();
		new Thread() {
			public void run() {
				Runnable answer;
				try {
					String response = call("me/" + action, token, parameters);
					final FacebookError error = error(response);
					final Bundle values = new Bundle();
					String id = json(response).optString("id", null);
					if (id != null)
						values.putString("post_id", id);
					answer = new Runnable() {
						public void run() {
							if (error != null)
								listener.onFacebookError(error);
							else
								listener.onComplete(values);
						}
					};
				} catch (final IOException e) {
					answer = new Runnable() {
						public void run() {
							listener.onError(new DialogError(e.toString()));
						}
					};
				}
				main.post(answer);
			}
		}.start();
	}

	/** GETs <graph>/<path>, or POSTs to it when there are parameters; a 404 is a FileNotFoundException. */
	static String call(String path, String token, Bundle parameters) throws IOException {
		StringBuilder query = new StringBuilder("access_token=").append(URLEncoder.encode(String.valueOf(token), "UTF-8"));
		if (parameters != null)
			for (String key : parameters.keySet())
				query.append('&').append(URLEncoder.encode(key, "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(parameters.get(key)), "UTF-8"));
		String graph = System.getProperty("facebook.graph.url", "https://graph.facebook.com");
		URL url = new URL(graph + "/" + path + (parameters == null ? "?" + query : ""));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			if (parameters != null) {
				connection.setDoOutput(true);
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			int status = connection.getResponseCode();
			if (status == HttpURLConnection.HTTP_NOT_FOUND)
				throw new FileNotFoundException(url.toString());
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			String response = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
			if (status >= 400 && error(response) == null)
				throw new IOException("HTTP " + status + " from " + url);
			return response;
		} finally {
			connection.disconnect();
		}
	}

	/** The Graph API's "error" object in a response, or null. */
	static FacebookError error(String response) {
		JSONObject error = json(response).optJSONObject("error");
		return error == null ? null : new FacebookError(error.optString("message"));
	}

	private static JSONObject json(String response) {
		try {
			return new JSONObject(response);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
