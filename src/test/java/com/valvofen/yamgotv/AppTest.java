/*
 * Shared base for the Robolectric tests: before every test it starts StandInServer and clears the
 * static database handle. It also gives every subclass helpers to read the app's preferences, to
 * pump the main looper until an asynchronous load has finished, to read the latest toast whether
 * plain or custom, and to drive the bottom popup menu. The helpers are static so subclasses can
 * call them from their own static openers as well as from tests.
 */
package com.valvofen.yamgotv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv1.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Base of the app's tests: the stand-in server runs, and each test starts on a new database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		StandInServer.start();
		// The handle is static and would point at the previous test's closed database.
		StoredDataUtility.db = null;
	}

	static SharedPreferences prefs() {
		// Mode 0 is private mode; tests use this file to seed and check tokens, share toggles and
		// launch counters.
		return RuntimeEnvironment.getApplication().getSharedPreferences("accesstokenvalue", 0);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each round idles the looper first so posted callbacks run, then checks the condition.
		// The 20 ms sleep lets background threads progress between rounds. After ten seconds the
		// test fails with "timed out" instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** The text of the latest toast, plain or from customDialogAndToast; null when none. */
	static String toastText() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		View view = toast.getView();
		// A toast built with a custom view keeps its text in customToastText, so that view is
		// searched first; otherwise the shadow's plain toast text is returned.
		TextView custom = view == null ? null : (TextView) view.findViewById(R.id.customToastText);
		return custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Presses the menu key and taps an entry of the bottom popup. */
	static void tapMenu(Activity activity, int textId) {
		// The menu key makes the activity show its popup, and the entry is then looked up in the
		// latest popup window. The click must therefore follow the key press.
		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(textId).performClick();
	}
}
