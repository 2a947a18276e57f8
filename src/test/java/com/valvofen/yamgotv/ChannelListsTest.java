/*
 * Covers the list screens reached from the menu: the top-channels list, a category picked in the
 * categories dialog, unwinding back to home through result codes, and dismissing progress dialogs
 * when a screen is destroyed mid-load. openList waits until the ListView gets an adapter, which
 * happens once the data arrive. name reads a row's channel name straight from the adapter.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv1.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class ChannelListsTest extends AppTest {

	static String name(ListView list, int position) {
		// The adapter builds a fresh row view (convertView is null), so the name is read without
		// layout or scrolling.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.channel_name)).getText().toString();
	}

	static <T extends MenuActivity> T openList(Class<T> screen, Intent intent) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		return activity;
	}

	@Test
	public void topChannelsListsTheTopChannelsInRankOrder() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		tapMenu(home, R.id.menuTopChannelsText);
		// The intent the menu entry started is the one the list screen is built from.
		TopChannelsActivity top = openList(TopChannelsActivity.class, shadowOf(home).getNextStartedActivity());
		ListView list = (ListView) top.findViewById(R.id.listview);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("World News 24", name(list, 0));
		assertEquals("Goal TV", name(list, 1));
		assertEquals("Action Max", name(list, 2));
		assertEquals("Motor World", name(list, 4));
		// The topchannels flag and five cached rows show that the list was stored after loading.
		assertTrue(prefs().getBoolean("topchannels", false));
		assertEquals(5, HomeActivityTest.rows(StoredDataUtility.GetAllTopChannelTable(top)));
		// This list has no header, so position 2 is the third ranked channel, 302.
		list.performItemClick(null, 2, 2);
		assertEquals("302", shadowOf(top).getNextStartedActivity().getStringExtra("channelId"));
	}

	@Test
	public void aCategoryFromTheDialogListsThatCategoryFromTheStore() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		tapMenu(home, R.id.menuCategoriesText);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Categories", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
		ListView categories = (ListView) dialog.findViewById(R.id.list1);
		assertEquals(4, categories.getAdapter().getCount());
		// Position 1 of the four categories is Sports, passed on by name. Its list then holds
		// three channels, in the order checked below.
		categories.performItemClick(null, 1, 1);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals("Sports", intent.getStringExtra("categoryName"));
		SingleCategoryChannelActivity sports = openList(SingleCategoryChannelActivity.class, intent);
		ListView list = (ListView) sports.findViewById(R.id.listview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Goal TV", name(list, 0));
		assertEquals("Cricket Live", name(list, 1));
		assertEquals("Motor World", name(list, 2));
	}

	@Test
	public void homeFromAChildsMenuUnwindsTheStack() throws Exception {
		HomeActivity home = HomeActivityTest.openHome();
		tapMenu(home, R.id.menuSettingsText);
		Intent toSettings = shadowOf(home).getNextStartedActivity();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
		tapMenu(settings, R.id.menuTopChannelsText);
		Intent toTop = shadowOf(settings).getNextStartedActivity();
		TopChannelsActivity top = openList(TopChannelsActivity.class, toTop);
		// The static HomeScreen flag is false while a child screen is on top, and true again once
		// home gets the result.
		assertFalse(MenuActivity.HomeScreen);

		// Home from the menu finishes the child with HOME_ACTIVITY. Each parent that receives that
		// code finishes with it in turn, so the stack unwinds one screen at a time until
		// HomeActivity, which stays open.
		tapMenu(top, R.id.menuHomeText);
		assertTrue(top.isFinishing());
		assertEquals(HomeActivity.HOME_ACTIVITY, shadowOf(top).getResultCode());
		// Results are passed up by hand, from top to settings and then from settings to home.
		shadowOf(settings).receiveResult(toTop, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
		assertTrue(settings.isFinishing());
		assertEquals(HomeActivity.HOME_ACTIVITY, shadowOf(settings).getResultCode());
		shadowOf(home).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
		assertTrue(MenuActivity.HomeScreen);
		assertFalse(home.isFinishing());
	}

	@Test
	public void leavingAScreenWhileItLoadsLetsItsProgressDialogGo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent[] screens = {
				new Intent(app, HomeActivity.class),
				new Intent(app, TopChannelsActivity.class),
				new Intent(app, ChannelDetailActivity.class).putExtra("channelId", "201") };
		for (Intent screen : screens) {
			// The activity class is taken from the intent's component, so one loop covers all
			// three screens.
			Class<? extends Activity> type = Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class);
			// the stand-in server holds the screen's request until the screen is gone
			synchronized (StandInServer.requests) {
				// setup runs through onResume, so the progress dialog is already showing. Because
				// the request is still unanswered, only the destroy can have dismissed it.
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, screen).setup();
				Dialog progress = ShadowDialog.getLatestDialog();
				assertTrue(progress.isShowing());
				controller.pause().stop().destroy();
				assertFalse(screen.getComponent().getShortClassName(), progress.isShowing());
			}
			// the load ends on the screen that is gone
			for (long end = System.currentTimeMillis() + 10000; shadowOf(Looper.getMainLooper()).isIdle()
					&& System.currentTimeMillis() < end;) {
				// Waits until the late response posts work to the main looper, which then stops
				// being idle, or until ten seconds pass.
				Thread.sleep(20);
			}
			// Runs that callback against the destroyed screen; it must not throw, or the next
			// screen in the loop would fail.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
