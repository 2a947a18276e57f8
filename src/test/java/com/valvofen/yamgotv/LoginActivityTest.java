/*
 * Tests LoginActivity: its texts, the launch counter behind the rating prompt, Facebook sign-in
 * with the token saved in the preferences, the no-network toast, and skip. Every launch builds a
 * new activity through setup and advances initialRatingCount; the rating tests seed that counter
 * and then step through launches. startedActivity takes the next started intent off the queue, so
 * two calls in a row see different intents.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import com.valvofen.yamgotv1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends AppTest {

	static LoginActivity launch() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	static String text(LoginActivity login, int id) {
		return ((TextView) login.findViewById(id)).getText().toString();
	}

	static String startedActivity(LoginActivity login) {
		return shadowOf(login).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsItsFourTextsAndCountsTheLaunch() {
		LoginActivity login = launch();
		assertEquals("Welcome to Valvofen TV", text(login, R.id.welcome_txt));
		assertEquals("Thank you for downloading the app.", text(login, R.id.download_txt));
		assertEquals("Sign in with Facebook to share what you watch.", text(login, R.id.signin_txt));
		assertEquals("Skip", text(login, R.id.skip_txt));
		// One launch on empty preferences leaves the counter at 2.
		assertEquals(2, prefs().getLong("initialRatingCount", 0));
	}

	@Test
	public void theNinthLaunchAsksForARatingAndOkOpensTheStoreOnce() {
		// Seeded at 8, the first launch shows nothing and the second shows the prompt. After OK, a
		// third launch shows none, so the dialog count stays at 1.
		prefs().edit().putLong("initialRatingCount", 8).commit();
		launch();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		LoginActivity login = launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("If you enjoy the app, please take a moment to rate it.", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
		dialog.findViewById(R.id.dialogYesBut).performClick();
		Intent store = shadowOf(login).getNextStartedActivity();
		// OK opens the store app's page for the app by its market URI.
		assertEquals("market://details?id=com.valvofen.tv", store.getDataString());
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void withoutAStoreAppOkOpensTheStoresWebPage() {
		prefs().edit().putLong("initialRatingCount", 9).commit();
		// checkActivities makes startActivity fail when no activity resolves the intent. The
		// market intent has no handler, so only the registered web intent can be started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.valvofen.tv"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		LoginActivity login = launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogYesBut).performClick();
		assertEquals(web.getData(), shadowOf(login).getNextStartedActivity().getData());
	}

	@Test
	public void cancelStopsAskingAndRemindAsksAgainAtTheThirtiethLaunch() {
		prefs().edit().putLong("initialRatingCount", 9).commit();
		launch();
		// Remind restarts the wait: 29 more launches show nothing and the 30th shows the prompt
		// again. Cancel then stops it for at least 30 more launches.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRemindBut).performClick();
		for (int i = 1; i < 30; i++) {
			launch();
		}
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		launch();
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogNoBut).performClick();
		for (int i = 0; i < 30; i++) {
			launch();
		}
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void signInSavesTheTokenAndOpensHome() {
		LoginActivity login = launch();
		login.findViewById(R.id.login_but).performClick();
		// Sign-in must save a token whose expiry lies in the future.
		assertNotNull(prefs().getString("facebook_access_token", null));
		assertTrue(prefs().getLong("facebook_access_expires", 0) > System.currentTimeMillis());
		assertEquals(HomeActivity.class.getName(), startedActivity(login));

		LoginActivity again = launch();
		// With a token already saved, the press also sets the facebook share toggle and opens
		// home.
		again.findViewById(R.id.login_but).performClick();
		assertTrue(prefs().getBoolean("facebook", false));
		assertEquals(HomeActivity.class.getName(), startedActivity(again));
	}

	@Test
	public void anExpiredTokenSignsInAgainBeforeHomeOpens() {
		// An expiry of 1000 ms after the epoch is long past, so the token counts as expired.
		prefs().edit().putString("facebook_access_token", "old").putLong("facebook_access_expires", 1000).commit();
		LoginActivity login = launch();
		login.findViewById(R.id.login_but).performClick();
		assertEquals(HomeActivity.class.getName(), startedActivity(login));
		// Home opens only once, after signing in again.
		assertNull(shadowOf(login).getNextStartedActivity());
		assertTrue(prefs().getLong("facebook_access_expires", 0) > System.currentTimeMillis());
	}

	@Test
	public void signInWithoutANetworkShowsTheNetworkToast() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network counts as no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		LoginActivity login = launch();
		login.findViewById(R.id.login_but).performClick();
		assertEquals("No network connection. Please check it and try again.", toastText());
		// No activity may start without a network.
		assertEquals(null, shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void skipOpensHome() {
		LoginActivity login = launch();
		// Skip opens home without signing in.
		login.findViewById(R.id.skip_txt).performClick();
		assertEquals(HomeActivity.class.getName(), startedActivity(login));
	}
}
