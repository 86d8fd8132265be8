// Stand-in for the Facebook SDK's Session: it holds the access token that login gave.
package com.facebook;

public class Session {
	private String accessToken;

	public String getAccessToken() {
		return accessToken;
	}

	public void open(String accessToken) {
		this.accessToken = accessToken;
	}

	public void closeAndClearTokenInformation() {
		accessToken = null;
	}
}
