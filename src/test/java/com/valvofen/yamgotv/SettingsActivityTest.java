/*
 * Tests SettingsActivity's seven rows: the page rows open WebViewActivity with their url, row 3
 * opens a mail chooser, and row 6 logs out after a confirmation. tapRow clicks a row and returns
 * the intent it started, or null if it started none.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvofen.yamgotv1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends AppTest {

	static SettingsActivity open() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	static Intent tapRow(SettingsActivity settings, int row) {
		((ListView) settings.findViewById(R.id.settingListview)).performItemClick(null, row, row);
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void theRowsOpenTheirPages() {
		SettingsActivity settings = open();
		// Rows 3 and 6 are left out because they open no page.
		int[] rows = { 0, 1, 2, 4, 5 };
		String[] urls = { "http://www.vendor.example/about", "http://www.vendor.example/faq", "http://blog.vendor.example/",
				"http://www.vendor.example/terms", "http://www.vendor.example/privacy" };
		for (int i = 0; i < rows.length; i++) {
			Intent page = tapRow(settings, rows[i]);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(urls[i], page.getStringExtra("url"));
		}
	}

	@Test
	public void contactOpensTheMailChooserToSupport() {
		Intent chooser = tapRow(open(), 3);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the mail intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("appsupport@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void logoutAsksThenClearsTheToken() throws Exception {
		// Seeds a signed-in state: a token and the facebook toggle.
		prefs().edit().putString("facebook_access_token", "token").putBoolean("facebook", true).commit();
		SettingsActivity settings = open();
		tapRow(settings, 6);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to log out?", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
		dialog.findViewById(R.id.dialogYesBut).performClick();
		// The logout completes asynchronously, so the test waits for its toast before checking the
		// preferences.
		waitFor(() -> "You have been logged out.".equals(toastText()));
		assertEquals(null, prefs().getString("facebook_access_token", null));
		assertEquals(false, prefs().getBoolean("facebook", true));

		// With the token gone, a second tap only reports that nobody is logged in.
		tapRow(settings, 6);
		assertEquals("You are not logged in.", toastText());
	}
}
