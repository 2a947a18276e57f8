/*
 * Stand-in for Facebook's Android SDK (com.facebook.android), whose sign-in is not rebuilt here.
 * authorize() signs in at once with a token it makes; the Graph calls go over HTTPS to
 * graph.facebook.com, which the hosts setting of a run points at the stand-in server.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class Facebook {

	public static final int FORCE_DIALOG_AUTH = -1;
	static final String GRAPH_BASE_URL = "https://graph.facebook.com/";
	/** How long a session handed out by authorize() lasts: 60 days. */
	static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;

	private final String mAppId;
	private String mAccessToken;
	private long mAccessExpires;

	public Facebook(String appId) {
		mAppId = appId;
	}

	/**
	 * Signs in at once and hands the listener the new token and its lifetime in seconds.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		// permissions and activityCode are ignored here; in the SDK they name the rights asked for
		// and the request code its sign-in activity uses.
		setAccessToken(mAppId + "-" + UUID.randomUUID());
		setAccessExpires(System.currentTimeMillis() + SESSION_LENGTH);
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", String.valueOf(SESSION_LENGTH / 1000));
		listener.onComplete(values);
	}

	/**
	 * Sign-in finishes inside authorize(), so no activity result belongs to it.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	public String logout(Context context) throws IOException {
		Util.clearCookies(context);
		setAccessToken(null);
		setAccessExpires(0);
		// Returns a fixed "true" and makes no server call; the SDK's logout sends an
		// auth.expireSession request and returns its reply.
		return "true";
	}

	public String request(String graphPath) throws IOException {
		return request(graphPath, new Bundle(), "GET");
	}

	/**
	 * Calls the Graph API with the session's token and returns the reply, an error reply included.
	 */
	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		parameters.putString("format", "json");
		if (isSessionValid()) {
			parameters.putString("access_token", mAccessToken);
		}
		return Util.openUrl(GRAPH_BASE_URL + graphPath, httpMethod, parameters);
	}

	/**
	 * A token, and no expiry or one still ahead.
	 */
	public boolean isSessionValid() {
		return mAccessToken != null && (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}
}
