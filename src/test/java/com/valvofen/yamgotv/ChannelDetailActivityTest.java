/*
 * Exercises ChannelDetailActivity: loading and caching a channel from StandInServer, reporting an
 * inactive channel back to HomeActivity, handing the stream to a player, and the four share
 * buttons. Every test opens the screen through openDetail, which waits until the channel name is
 * filled in because the load finishes asynchronously. Each share service is gated by a boolean
 * preference, and share sets that preference before the click. Tests then check what StandInServer
 * recorded, or which intent was started, reading only the entries added after a count taken
 * beforehand.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.DialogFragment;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.valvofen.yamgotv.utils.Constants;
import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv.utils.apiconnection;
import com.valvofen.yamgotv1.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class ChannelDetailActivityTest extends AppTest {

	static ChannelDetailActivity openDetail(String channelId) throws Exception {
		// The channelId extra is all the screen needs to pick which channel to load.
		return openDetail(new Intent(RuntimeEnvironment.getApplication(), ChannelDetailActivity.class).putExtra("channelId", channelId));
	}

	static ChannelDetailActivity openDetail(Intent intent) throws Exception {
		final ChannelDetailActivity detail = Robolectric.buildActivity(ChannelDetailActivity.class, intent).setup().get();
		// channelNameText stays empty until the channel's data arrive, so a non-empty name marks
		// the end of the load.
		waitFor(() -> detail.channelNameText.getText().length() > 0);
		return detail;
	}

	static void share(ChannelDetailActivity detail, int button, String toggle) {
		// commit writes synchronously, so the toggle is already set when the click handler runs.
		prefs().edit().putBoolean(toggle, true).commit();
		detail.findViewById(button).performClick();
	}

	@Test
	public void showsAnActiveChannelAndCachesIt() throws Exception {
		ChannelDetailActivity detail = openDetail("201");
		assertEquals("Goal TV", detail.channelNameText.getText().toString());
		assertEquals("Every goal from every league.", detail.channelDescriptionText.getText().toString().trim());
		// The channel must now be cached with its status column.
		Cursor cursor = StoredDataUtility.getSingleChannelByChannelId("201", detail);
		assertTrue(cursor.moveToFirst());
		assertEquals("active", cursor.getString(cursor.getColumnIndex("channelStatus")));
		cursor.close();
		// Opening the same channel again must update the cached row rather than add one, so the
		// table still holds exactly one row.
		openDetail("201");
		assertEquals(1, HomeActivityTest.rows(StoredDataUtility.GetSingleChannelTable(detail)));
	}

	@Test
	public void anInactiveChannelIsReportedAndHomeDropsIt() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		((android.widget.ListView) home.findViewById(R.id.listview)).performItemClick(null, 4, 4);
		Intent opened = shadowOf(home).getNextStartedActivity();
		ChannelDetailActivity detail = openDetail(opened);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("This channel is not available any more.", ((TextView) dialog.findViewById(R.id.statusText)).getText().toString());
		// OK finishes the detail screen with HOME_ACTIVITY_REFRESH and the channel id, the pair
		// HomeActivity acts on.
		dialog.findViewById(R.id.dialogOkBut).performClick();
		assertTrue(detail.isFinishing());
		assertEquals(HomeActivity.HOME_ACTIVITY_REFRESH, shadowOf(detail).getResultCode());
		Intent result = shadowOf(detail).getResultIntent();
		assertEquals("104", result.getStringExtra("channelId"));

		// The result is delivered by hand. Home then drops 104 from its list (13 down to 12),
		// deletes that channel's cached row, and leaves 12 rows in the table.
		shadowOf(home).receiveResult(opened, HomeActivity.HOME_ACTIVITY_REFRESH, result);
		assertEquals(12, home.allChannelList.size());
		assertEquals(0, HomeActivityTest.rows(StoredDataUtility.getChannelByChannelId("104", home)));
		assertEquals(12, HomeActivityTest.rows(StoredDataUtility.GetAllChannelTable(home)));
	}

	@Test
	public void playHandsTheStreamToTheVideoPlayer() throws Exception {
		ChannelDetailActivity detail = openDetail("101");
		// The play intent carries the stream address with a generic video type, so any installed
		// player can take it.
		detail.findViewById(R.id.playBtn).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("https://api.tvservice.example/live/101/hvga.m3u8", play.getDataString());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void eachShareWithItsToggleOffSaysSo() throws Exception {
		// No toggle is set, so each button must only toast. The null at the end proves none of
		// them started an activity.
		ChannelDetailActivity detail = openDetail("101");
		int[] buttons = { R.id.facebookBtn, R.id.twitterBtn, R.id.foursquareBtn, R.id.googleBtn };
		String[] names = { "Facebook", "Twitter", "Foursquare", "Google+" };
		for (int i = 0; i < buttons.length; i++) {
			detail.findViewById(buttons[i]).performClick();
			assertEquals(names[i] + " sharing is off. Turn it on under Social.", toastText());
		}
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void facebookSignsInAndPostsToTheFeed() throws Exception {
		ChannelDetailActivity detail = openDetail("101");
		// Counted first so that get(posts) reads the post this share created.
		int posts = StandInServer.posts.size();
		share(detail, R.id.facebookBtn, "facebook");
		waitFor(() -> "Posted on Facebook.".equals(toastText()));
		// A saved token shows the share signed in before it posted.
		assertNotNull(prefs().getString("facebook_access_token", null));
		JSONObject post = StandInServer.posts.get(posts);
		assertEquals("me", post.getString("to"));
		assertEquals(Constants.shareWatchFacebookText + "World News 24" + Constants.channelDetailFacebookText, post.getString("message"));
	}

	@Test
	public void twitterOpensTheTweetPageWithAShortLink() throws Exception {
		ChannelDetailActivity detail = openDetail("301");
		share(detail, R.id.twitterBtn, "twitter");
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		// The expected URL is the tweet page address followed by the encoded message; whatever
		// follows that prefix must be the short link.
		String prefix = Constants.twitterWebviewUrl + apiconnection.encode(Constants.shareWatchTwitterText + "Classic Cinema" + Constants.channelDetailTwitterText);
		String url = page.getStringExtra("url");
		assertTrue(url, url.startsWith(prefix));
		String shortLink = url.substring(prefix.length());
		assertTrue(shortLink, shortLink.matches("https://goo\\.gl/\\w+"));
		// Redirects are not followed, so the Location header can be read; the short link must
		// point at the store page.
		java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(shortLink).openConnection();
		conn.setInstanceFollowRedirects(false);
		assertEquals(Constants.playStoreUrl, conn.getHeaderField("Location"));
	}

	@Test
	public void googlePlusChecksPlayServicesThenTheAppThenShares() throws Exception {
		ChannelDetailActivity detail = openDetail("101");
		share(detail, R.id.googleBtn, "google");
		// With no Play services package installed, the Play services error fragment shows.
		// Dismissing it frees the "errorDialog" tag for the next check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		DialogFragment fragment = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("errorDialog");
		assertTrue(fragment instanceof GooglePlayServicesErrorDialogFragment);
		assertTrue(fragment.getDialog().isShowing());
		fragment.dismiss();

		// Each install clears one check in turn: first the Google+ error replaces the Play
		// services one, then with both packages present the click sends.
		install("com.google.android.gms");
		detail.findViewById(R.id.googleBtn).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(detail.getSupportFragmentManager().findFragmentByTag("errorDialog") instanceof GooglePlusErrorDialogFragment);

		install("com.google.android.apps.plus");
		detail.findViewById(R.id.googleBtn).performClick();
		Intent sent = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.google.android.apps.plus", sent.getPackage());
		assertEquals(Constants.shareWatchText + "World News 24" + Constants.channelDetailGoogleText, sent.getStringExtra(Intent.EXTRA_TEXT));
	}

	/**
	 * Registers a bare PackageInfo, so lookups by this package name find it.
	 */
	static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void foursquareChecksInAtTheLastKnownLocation() throws Exception {
		ChannelDetailActivity detail = openDetail("401");
		// The permission is granted first, so the GPS check, not the permission check, is what
		// stops the first click.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locationManager = (LocationManager) detail.getSystemService(Context.LOCATION_SERVICE);
		// With GPS off, the click must stop at a toast and record no check-in.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		share(detail, R.id.foursquareBtn, "foursquare");
		assertEquals("Please turn on GPS to check in.", toastText());

		// 52.5 and 13.25 are exact in binary, so the "ll" field compares as the plain string
		// "52.5,13.25".
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(52.5);
		location.setLongitude(13.25);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// Counted first so that get(checkins) reads the check-in this click created.
		int checkins = StandInServer.checkins.size();
		detail.findViewById(R.id.foursquareBtn).performClick();
		waitFor(() -> "Checked in on Foursquare.".equals(toastText()));
		JSONObject checkin = StandInServer.checkins.get(checkins);
		assertEquals("52.5,13.25", checkin.getString("ll"));
		assertEquals(Constants.shareWatchText + "Hits Radio TV" + Constants.channelDetailFourSquareText, checkin.getString("shout"));
	}
}
