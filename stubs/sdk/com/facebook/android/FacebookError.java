/*
 * Stand-in for Facebook's Android SDK (com.facebook.android): an error the service reported.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
