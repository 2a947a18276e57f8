/*
 * Drives SocialSharingActivity under Robolectric and checks each sharing path against
 * StandInServer and the Android shadows: Facebook invites, the Twitter invite with its short link,
 * contact and SMS invites, the per-network toggles, and the Twitter sign-in pieces. Each test
 * opens a fresh activity through open() and acts through its list rows. StandInServer keeps its
 * posts and short links in static lists that outlive a test, so a test notes the size before it
 * acts and reads only what came after.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valvofen.yamgotv.twitter.TwitterApp;
import com.valvofen.yamgotv.twitter.TwitterDialog;
import com.valvofen.yamgotv.twitter.TwitterSession;
import com.valvofen.yamgotv.utils.Constants;
import com.valvofen.yamgotv1.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import twitter4j.http.AccessToken;

public class SocialSharingActivityTest extends AppTest {

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so its
	 * list views are laid out before a test taps a row.
	 */
	static SocialSharingActivity open() {
		return Robolectric.buildActivity(SocialSharingActivity.class).setup().get();
	}

	/**
	 * The row is passed as both position and id, and no row view is given; row 0 is Facebook, 1
	 * Twitter and 2 contacts.
	 */
	static void tapInvite(SocialSharingActivity social, int row) {
		((ListView) social.findViewById(R.id.sharingListview)).performItemClick(null, row, row);
	}

	@Test
	public void facebookInvitePostsToTheTickedFriendsOnly() throws Exception {
		SocialSharingActivity social = open();
		// Earlier tests may have left posts in the shared list, so only entries from this index on
		// belong to this test.
		int posts = StandInServer.posts.size();
		tapInvite(social, 0);
		// The picker is polled for rather than read at once, since its friend list is not there
		// right after the tap.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.list1) != null);
		Dialog picker = ShadowDialog.getLatestDialog();
		ListView friends = (ListView) picker.findViewById(R.id.list1);
		// Four rows means every friend in the server's friends.json is listed.
		assertEquals(4, friends.getAdapter().getCount());
		// Ticking rows 0 and 2 should post to 5001 and 5003, the first and third friends, and to
		// no one else.
		friends.getAdapter().getView(0, null, friends).findViewById(R.id.notificationChkBox).performClick();
		friends.getAdapter().getView(2, null, friends).findViewById(R.id.notificationChkBox).performClick();
		picker.findViewById(R.id.closeBut).performClick();
		waitFor(() -> "Posted on Facebook.".equals(toastText()));
		List<String> targets = new ArrayList<String>();
		// Each new post must carry the Facebook invite text; its target is collected so the check
		// below also proves the order and that no extra post was made.
		for (int i = posts; i < StandInServer.posts.size(); i++) {
			targets.add(StandInServer.posts.get(i).getString("to"));
			assertEquals(Constants.socialMenuFacebookText, StandInServer.posts.get(i).getString("message"));
		}
		assertEquals(List.of("5001", "5003"), targets);
	}

	@Test
	public void twitterInviteOpensTheTweetPageWithAShortLink() throws Exception {
		SocialSharingActivity social = open();
		tapInvite(social, 1);
		waitFor(() -> shadowOf(social).peekNextStartedActivity() != null);
		String url = shadowOf(social).getNextStartedActivity().getStringExtra("url");
		// The tweet text is URL-encoded into the page URL, and the short link must follow it
		// directly, with no separator.
		String prefix = Constants.twitterWebviewUrl + URLEncoder.encode(Constants.socialMenuTwitterText, "UTF-8");
		assertTrue(url, url.startsWith(prefix) && url.substring(prefix.length()).matches("https://goo\\.gl/\\w+"));
	}

	@Test
	public void contactsInviteSaysThereAreNoContacts() {
		SocialSharingActivity social = open();
		tapInvite(social, 2);
		// Read straight after the tap with no wait, so the toast must be shown during the click
		// itself.
		assertEquals("No contacts found.", toastText());
	}

	@Test
	public void aSharingToggleIsStoredUnderItsKey() {
		SocialSharingActivity social = open();
		ListView toggles = (ListView) social.findViewById(R.id.socialListview);
		// The keys follow the rows of socialListview in order: row 0 is facebook, up to row 3
		// google.
		String[] keys = { "facebook", "twitter", "foursquare", "google" };
		View[] boxes = new View[keys.length];
		for (int i = 0; i < keys.length; i++) {
			boxes[i] = toggles.getAdapter().getView(i, null, toggles).findViewById(R.id.notificationChkBox);
			boxes[i].performClick();
			assertTrue(keys[i], prefs().getBoolean(keys[i], false));
			// A fresh row view is built from the adapter, so this proves the ticked state is
			// rebuilt from storage, not just kept on the clicked box.
			assertTrue(keys[i], ((CheckBox) toggles.getAdapter().getView(i, null, toggles).findViewById(R.id.notificationChkBox)).isChecked());
		}
		// A second click on foursquare turns it off; the default of true shows false was really
		// stored, not just missing.
		boxes[2].performClick();
		assertFalse(prefs().getBoolean("foursquare", true));
	}

	@Test
	public void aFailedLinkShortenerShowsTheNetworkTextAndClosesTheProgress() throws Exception {
		SocialSharingActivity social = open();
		// Set only after open(), so that only the shortener call made by the tap meets the 503.
		StandInServer.down = true;
		tapInvite(social, 1);
		// Taken right after the tap, while the progress dialog is the latest one shown.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		assertEquals("No network connection. Please check it and try again.", toastText());
		// With the shortener failing, no tweet page may be started.
		assertNull(shadowOf(social).getNextStartedActivity());
	}

	@Test
	public void eachSmsInviteReportsItsDeliveryOnce() throws Exception {
		SocialSharingActivity social = open();
		// sendSMS is private, so it is reached by reflection.
		Method send = SocialSharingActivity.class.getDeclaredMethod("sendSMS", String.class, String.class);
		send.setAccessible(true);
		// Noted before sending so the final check shows that each send leaves no receiver
		// registered behind it.
		int receivers = shadowOf(social.getApplication()).getRegisteredReceivers().size();
		for (int i = 0; i < 2; i++) {
			send.invoke(social, "555010" + i, Constants.socialMenuSmsContactsText);
			social.sendBroadcast(new Intent("SMS_SENT"));
			social.sendBroadcast(new Intent("SMS_DELIVERED"));
			// Broadcasts reach their receivers only when the main looper runs its queued work.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Two sends and four broadcasts give two toasts, one per invite, and not one per receiver
		// left over from an earlier send.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(receivers, shadowOf(social.getApplication()).getRegisteredReceivers().size());
	}

	@Test
	public void emailAddressesOfEveryCommonFormPass() {
		SocialSharingActivity social = open();
		// Covers a one-letter local part, a hyphen, a plus tag, and dots with a long top-level
		// domain.
		for (String address : new String[] { "a@example.org", "ann-lee@example.org", "ann+tv@example.org", "ann.lee@mail.example.museum" }) {
			assertTrue(address, social.isValidEmailAddress(address));
		}
		// A dot just before the @ and a missing @ must both be rejected.
		assertFalse(social.isValidEmailAddress("ann.@example.org"));
		assertFalse(social.isValidEmailAddress("ann.example.org"));
	}

	@Test
	public void theScreensTwitterAppReportsAFailedSignInThroughTheScreen() throws Exception {
		SocialSharingActivity social = open();
		// mTwitter is private; the test drives the screen's own TwitterApp so any failure is
		// reported through the screen.
		Field field = SocialSharingActivity.class.getDeclaredField("mTwitter");
		field.setAccessible(true);
		// twitter.com's sign-in is not rebuilt: the hosts setting leaves the name unresolved.
		((TwitterApp) field.get(social)).authorize();
		waitFor(() -> "Could not connect to Twitter.".equals(toastText()));
	}

	@Test
	public void twitterAppKeepsItsSessionInTwitterSession() {
		SocialSharingActivity social = open();
		// Stored by one TwitterSession and read by a new TwitterApp, so both must use the same
		// storage, not memory of their own.
		new TwitterSession(social).storeAccessToken(new AccessToken("12345-token", "secret"), "Ann");
		TwitterApp twitter = new TwitterApp(social, "key", "secret");
		assertTrue(twitter.hasAccessToken());
		assertEquals("Ann", twitter.getUsername());
		twitter.resetAccessToken();
		// resetAccessToken must clear the stored token, not just the one TwitterApp holds.
		assertEquals(null, new TwitterSession(social).getAccessToken());
		assertFalse(new TwitterApp(social, "key", "secret").hasAccessToken());
	}

	@Test
	public void twitterDialogHandsOverTheCallbackAndCloses() {
		SocialSharingActivity social = open();
		final List<String> completed = new ArrayList<String>();
		TwitterDialog dialog = new TwitterDialog(social, "https://twitter.com/oauth/authorize?oauth_token=t",
				new TwitterApp.TwDialogListener() {
					public void onComplete(String value) {
						completed.add(value);
					}

					public void onError(String value) {
						completed.add("error " + value);
					}
				});
		dialog.show();
		// The dialog's WebView is the first child of its content view.
		WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://twitter.com/oauth/authorize?oauth_token=t", shadowOf(page).getLastLoadedUrl());
		// Any URL other than the callback must load in the page (false).
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://twitter.com/login"));
		String callback = TwitterApp.CALLBACK_URL + "?oauth_verifier=v";
		// The callback URL is intercepted, handed whole to onComplete exactly once, and the dialog
		// is closed.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, callback));
		assertEquals(List.of(callback), completed);
		assertFalse(dialog.isShowing());
	}
}
