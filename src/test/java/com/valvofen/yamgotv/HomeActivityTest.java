/*
 * Tests HomeActivity: the carousel and channel list loaded from StandInServer's catalogue and
 * cached in the database, opening a row, the exit prompt, the no-network path, and dropping a
 * channel after a refresh result. featureOnly edits the server's catalogue before the screen
 * opens, which changes which channels form the carousel. refreshWithout calls onActivityResult
 * directly with the same result the detail screen sends for an inactive channel. rows counts a
 * cursor and closes it, so database checks leave no cursor open.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.widget.ListView;
import android.widget.TextView;

import com.valvofen.yamgotv.dataholder.AllChannelData;
import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv1.R;

import java.util.Arrays;

import standin.StandInServer;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class HomeActivityTest extends AppTest {

	static HomeActivity openHome() throws Exception {
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The adapter is set only after the feed has loaded.
		waitFor(() -> home.adapter != null);
		return home;
	}

	static int rows(Cursor cursor) {
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** Leaves only the given channels in the feed's carousel. */
	static void featureOnly(String... ids) throws Exception {
		JSONArray channels = StandInServer.catalogue.getJSONArray("channels");
		for (int i = 0; i < channels.length(); i++) {
			// Every channel gets a featured boolean, true only if its id is among ids; with no
			// ids, no channel is featured.
			channels.getJSONObject(i).put("featured", Arrays.asList(ids).contains(channels.getJSONObject(i).getString("id")));
		}
	}

	static void refreshWithout(HomeActivity home, String channelId) {
		// Same result code and channelId extra as the detail screen's report of an inactive
		// channel.
		home.onActivityResult(1, HomeActivity.HOME_ACTIVITY_REFRESH, new Intent().putExtra("channelId", channelId));
	}

	@Test
	public void showsTheCarouselAndTheChannelsOfTheFeedAndCachesThem() throws Exception {
		HomeActivity home = openHome();
		assertEquals(3, home.carouselList.size());
		assertEquals("World News 24", home.carouselList.get(0).getChannelName());
		assertEquals(13, home.allChannelList.size());
		ListView list = (ListView) home.findViewById(R.id.listview);
		// The carousel is the list's one header, so the adapter's position 2 is the feed's second
		// channel.
		assertEquals(1, list.getHeaderViewsCount());
		TextView name = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.channel_name);
		assertEquals("Business Today", name.getText().toString());
		assertEquals(13, rows(StoredDataUtility.GetAllChannelTable(home)));
		assertEquals(3, rows(StoredDataUtility.GetCarousalTable(home)));
		assertEquals(4, rows(StoredDataUtility.GetAllCategeoryTable(home)));

		// A second open must rewrite the cache, not append to it, so the counts stay 13 and 3.
		openHome();
		assertEquals(13, rows(StoredDataUtility.GetAllChannelTable(home)));
		assertEquals(3, rows(StoredDataUtility.GetCarousalTable(home)));
	}

	@Test
	public void aRowTapOpensTheChannelDetail() throws Exception {
		HomeActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.listview);
		// With the header at position 0, position 3 is channel 103.
		list.performItemClick(null, 3, 3);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(ChannelDetailActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("103", started.getStringExtra("channelId"));
	}

	@Test
	public void backAsksToExitAndYesReturnsToLogin() throws Exception {
		HomeActivity home = openHome();
		// A full down and up pair is sent, as a real key press would be. The screen must ask first
		// rather than finish.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(false, home.isFinishing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(R.id.titleText)).getText().toString());
		dialog.findViewById(R.id.dialogYesBut).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
		// The flags must be exactly CLEAR_TOP, so login replaces the screens above it.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags());
		assertEquals(true, home.isFinishing());
	}

	@Test
	public void withoutANetworkShowsTheToastAndAsksNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network counts as no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		int asked = StandInServer.requests.size();
		Robolectric.buildActivity(HomeActivity.class).setup();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("No network connection. Please check it and try again.", toastText());
		// An unchanged request count proves the screen sent nothing to the server.
		assertEquals(asked, StandInServer.requests.size());
	}

	@Test
	public void withoutACarouselRowsOpenTheirOwnChannelAndARefreshDropsOne() throws Exception {
		featureOnly();
		HomeActivity home = openHome();
		ListView list = (ListView) home.findViewById(R.id.listview);
		// With nothing featured there is no header, so position 0 is the first channel, 101.
		assertEquals(0, list.getHeaderViewsCount());
		list.performItemClick(null, 0, 0);
		assertEquals("101", shadowOf(home).getNextStartedActivity().getStringExtra("channelId"));
		refreshWithout(home, "101");
		// Dropping 101 leaves 13 - 1 = 12 rows.
		assertEquals(12, list.getAdapter().getCount());
	}

	@Test
	public void droppingTheLastCarouselChannelEmptiesTheCarousel() throws Exception {
		featureOnly("101");
		HomeActivity home = openHome();
		refreshWithout(home, "101");
		MyGallery gallery = (MyGallery) home.findViewById(R.id.gallery);
		// The gallery is given a fixed 480x300 layout so that any remaining child would be placed;
		// it must have none.
		gallery.layout(0, 0, 480, 300);
		assertEquals(0, gallery.getChildCount());
	}

	@Test
	public void aCarouselRecordKeepsItsSlideThumbnailThroughAParcel() {
		// The slide thumbnail is the eleventh constructor argument.
		AllChannelData record = new AllChannelData("101", "d", "s", "n", "live", "a", "l", "t", "1", "News", "slide.png", "");
		Parcel parcel = Parcel.obtain();
		record.writeToParcel(parcel, 0);
		// Rewinds the parcel so reading starts where writing began.
		parcel.setDataPosition(0);
		assertEquals("slide.png", AllChannelData.CREATOR.createFromParcel(parcel).getChannelSlideThumbnail());
	}
}
