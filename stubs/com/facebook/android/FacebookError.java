// Stand-in for the Facebook SDK's FacebookError: an "error" answer from the Graph API.
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
