/*
 * Stand-in for Facebook's Android SDK (com.facebook.android): a sign-in page that failed to load.
 */
package com.facebook.android;

public class DialogError extends Throwable {

	public DialogError(String message) {
		super(message);
	}
}
