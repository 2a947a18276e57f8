/*
 * Sends one check-in as a form-encoded POST through apiconnection.request, so it blocks the
 * calling thread and yields null on any failure.
 */
package com.valvofen.yamgotv.foursquare;

import com.valvofen.yamgotv.utils.apiconnection;

/**
 * Check-ins through Foursquare's API. Blocking; call it off the UI thread.
 */
public class Foursquare {

	private static final String ACCESS_TOKEN = "YOUR_FOURSQUARE_ACCESS_TOKEN";
	private static final String CHECKIN_URL = "https://api.foursquare.com/v2/checkins/add";

	/**
	 * Checks in at the given place with the shout; returns the API's JSON reply, or null when the
	 * check-in fails.
	 */
	public String checkin(String shout, double latitude, double longitude) {
		// The shout is URL-encoded. The coordinates go in as Java's decimal text joined by a
		// comma, so 52.5 and 13.4 become ll=52.5,13.4.
		return apiconnection.request(CHECKIN_URL, "POST", "application/x-www-form-urlencoded",
				"oauth_token=" + apiconnection.encode(ACCESS_TOKEN) + "&v=20130101&shout="
						+ apiconnection.encode(shout) + "&ll=" + latitude + "," + longitude);
	}
}
