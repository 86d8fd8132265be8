// Stand-in for the Facebook SDK's AsyncFacebookRunner: GETs <graph>/<path> on a thread of its own
// and calls back on that thread.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	private final Facebook fb;

	public AsyncFacebookRunner(Facebook fb) {
		this.fb = fb;
	}

	public void request(final String graphPath, final RequestListener listener) {
		final String token = fb.getAccessToken();
		new Thread() {
			public void run() {
				try {
					String response = Facebook.call(graphPath, token, null);
					// The SDK hands any Graph body, error included, to onComplete for the caller
					// to parse; this stub routes an error object to onFacebookError instead.
					FacebookError error = Facebook.error(response);
					if (error != null)
						listener.onFacebookError(error, null);
					else
						listener.onComplete(response, null);
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, null);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}
}
