/*
 * Shows the channels of one category, read from local storage by name, and routes the user to
 * detail, top-channel, category, social and settings screens. onCreate applies the stored
 * language, shows a progress dialog and starts a background thread that fills
 * singleCategoryChannelList from a cursor. That thread then messages saveHandler on the UI thread,
 * which dismisses the dialog and attaches TopChannelListAdapter. A language picker swaps locale,
 * typeface and cached strings and saves the choice. Screens started here return result codes that
 * onActivityResult passes upward by finishing with the same code, so a chain of these screens
 * unwinds together.
 */
package com.valvofen.yamgotv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvofen.yamgotv.customAdapter.CustomCategoryListAdapter;
import com.valvofen.yamgotv.customdialogs.customDialogAndToast;
import com.valvofen.yamgotv.dataholder.AllChannelData;
import com.valvofen.yamgotv.dataholder.TopChannelData;
import com.valvofen.yamgotv.utils.AllChannelImageLoader;
import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv1.R;

import java.util.ArrayList;
import java.util.Locale;

public class SingleCategoryChannelActivity extends MenuActivity {

	Resources res;
	Configuration conf;
	DisplayMetrics metrics;
	int width;
	int height;
	ImageView imageView;
	LinearLayout topLayout;
	Activity act;
	Context con;
	Dialog dialog;
	/**
	 * Name of the preferences file holding deviceId, apiKey, languageSelected and the topchannels
	 * flag.
	 */
	public static String prefname = "accesstokenvalue";
	public SharedPreferences mPrefs;
	Button rightArrBtn, leftArrBtn;
	ListView lv;
	ImageView languageImage;
	String url = "http://api.streamhost.example/channel?";
	String deviceId = "", apiKey = "", resultString = "";
	int count = 0;
	String categoryName = "";
	/**
	 * True while the language list is open; the image click toggles it and picks arrow or plain
	 * flag images from it.
	 */
	boolean languageExpand = false;
	/**
	 * Index into the values array in onCreate: 0 English (US), 1 German, 2 Hindi with a bundled
	 * font.
	 */
	int languageSelected = 0;

	/**
	 * Full channel list received from the caller; it is never filtered here, only forwarded to
	 * every screen started from this one.
	 */
	ArrayList<AllChannelData> allChannelList;

	String networkTxt = "";
	String loadingTxt;
	String pleaseTxt;

	String categoriesTxt;
	String closeTxt;
	String menuHomeTxt;
	String menuTopTxt;
	String menuCategoriesTxt;
	String menuSocialTxt;
	String menuSettingsTxt;

	Typeface typeface;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_activity);
		con = this;
		act = this;
		res = getResources();
		conf = res.getConfiguration();

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;

		// Stored device id and API key
		mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		deviceId = mPrefs.getString("deviceId", "");
		apiKey = mPrefs.getString("apiKey", "");

		// Which category's channels to load; the background thread queries storage with this name.
		categoryName = getIntent().getStringExtra("categoryName");
		allChannelList = getIntent().getParcelableArrayListExtra(
				"AllChannelList");

		languageImage = (ImageView) findViewById(R.id.langImage);
		
		// Applies the saved language before any string is read, so the text fetched below follows
		// it. Unknown indexes match no branch and keep the current locale and a null typeface.
		languageSelected = mPrefs.getInt("languageSelected", 0);
		if (languageSelected == 0) {
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.SANS_SERIF;
		}
		if (languageSelected == 1) {
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface = Typeface.SANS_SERIF;
		}
		if (languageSelected == 2) {
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi");
			conf.locale = locale;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}
		// The layout was inflated above with the previous configuration; only strings fetched
		// after this update are translated.
		res.updateConfiguration(conf, metrics);

		networkTxt = getResources().getString(R.string.network);
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);

		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);
		menuHomeTxt = getResources().getString(R.string.menu_home);
		menuTopTxt = getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt = getResources().getString(R.string.menu_Categories);
		menuSocialTxt = getResources().getString(R.string.menu_Social);
		menuSettingsTxt = getResources().getString(R.string.menu_Settings);

		// First Setting the Proper Home Intent
		Intent in = getIntent();
		setHomeIntent(in, false, con, languageSelected);

		imageView = (ImageView) findViewById(R.id.top_image);
		lv = (ListView) findViewById(R.id.listview);

		// A 100 ms fade-in played on the language flag each time it is tapped.
		final Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		animation.setInterpolator(new LinearInterpolator());

		// Row order defines the language index: tapping "German" gives position 1, which
		// onItemClick stores as languageSelected 1 and maps to Locale.GERMAN.
		final String values[] = { "English", "German", "Hindi" };
		final ListView languageListView = (ListView) findViewById(R.id.languageListview);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.language_list_row, R.id.languageText, values);
		languageListView.setAdapter(adapter);

		languageImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				languageImage.setAnimation(animation);
				// Closing shows the plain flag for the current language; opening shows its arrow
				// variant and reveals the list.
				if (languageExpand) {
					if (languageSelected == 0)
						languageImage.setImageResource(R.drawable.language_en);
					if (languageSelected == 1)
						languageImage.setImageResource(R.drawable.language_de);
					if (languageSelected == 2)
						languageImage.setImageResource(R.drawable.language_hi);
					// Collapse the Language List View
					languageListView.setVisibility(View.GONE);
					languageExpand = false;
				} else {
					if (languageSelected == 0)
						languageImage
								.setImageResource(R.drawable.language_en_arrow);
					if (languageSelected == 1)
						languageImage
								.setImageResource(R.drawable.language_de_arrow);
					if (languageSelected == 2)
						languageImage
								.setImageResource(R.drawable.language_hi_arrow);
					// Expand the Language List View
					languageExpand = true;
					languageListView.setVisibility(View.VISIBLE);
				}
			}
		});

		// ItemClick Listener for Language List
		languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position becomes the language index directly, then the same three-way
				// mapping as onCreate sets locale and typeface.
				languageSelected = position;
				if (languageSelected == 0) {
					languageImage.setImageResource(R.drawable.language_en);
					Locale.setDefault(Locale.US);
					conf.locale = Locale.US;
					typeface = Typeface.SANS_SERIF;
				}
				if (languageSelected == 1) {
					languageImage.setImageResource(R.drawable.language_de);
					conf.locale = Locale.GERMAN;
					typeface = Typeface.SANS_SERIF;
				}
				if (languageSelected == 2) {
					languageImage.setImageResource(R.drawable.language_hi);
					Locale locale = new Locale("hi");
					conf.locale = locale;
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}
				res.updateConfiguration(conf, metrics);
				languageListView.setVisibility(View.GONE);// Collapse list View
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt("languageSelected", languageSelected);
				// commit writes synchronously, so onResume and other screens reading
				// "languageSelected" see the new value at once.
				editor.commit();
				languageExpand = false;

				// Assigning the Translated Strings on run-time
				loadingTxt = getResources().getString(R.string.Loading);
				pleaseTxt = getResources().getString(R.string.Please);

				networkTxt = getResources().getString(R.string.network);
				categoriesTxt = getResources().getString(
						R.string.menu_Categories);
				closeTxt = getResources().getString(R.string.close);
				menuHomeTxt = getResources().getString(R.string.menu_home);
				menuTopTxt = getResources().getString(R.string.menu_topChannel);
				menuCategoriesTxt = getResources().getString(
						R.string.menu_Categories);
				menuSocialTxt = getResources().getString(R.string.menu_Social);
				menuSettingsTxt = getResources()
						.getString(R.string.menu_Settings);

				// Called while no popup exists, show builds a new one from the strings just
				// fetched, so the menu opened next uses the new language; show builds but does not
				// display the popup.
				show(findViewById(R.id.parentLayout));
			}
		});
		// Positions map one-to-one onto singleCategoryChannelList because the adapter's count is
		// that list's size.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent in = new Intent(SingleCategoryChannelActivity.this,
						ChannelDetailActivity.class);
				in.putExtra("channelId",
						singleCategoryChannelList.get(position).getChannelId());
				in.putExtra("AllChannelList", allChannelList);
				System.out.println("allChannelList Size"
						+ allChannelList.size());
				startActivityForResult(in, 1);
			}
		});
		// The dialog stays up until saveHandler receives the loader's message.
		dialog = customDialogAndToast.customProgressDialog(con, act, typeface,
				loadingTxt, pleaseTxt);
		dialog.show();
		// th is used as a Runnable here, so its run body executes on this newly started thread.
		Thread thr = new Thread(th);
		thr.start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean status = false;
		// Returns true only for the five handled ids, so any other item falls through with false.
		switch (item.getItemId()) {
		case R.id.home:
			Intent in = new Intent();
			status = true;
			setResult(HomeActivity.HOME_ACTIVITY, in);
			finish();
			break;
		case R.id.topChannels:
			// When the "topchannels" flag is false a TopChannelsActivity is started over this
			// screen; when true this screen returns TOP_CHANNEL_ACTIVITY and finishes instead.
			boolean topactivity = mPrefs.getBoolean("topchannels", false);
			status = true;
			if (topactivity == false) {
				Intent topIntent = new Intent(this, TopChannelsActivity.class);
				startActivityForResult(topIntent, 1);
			} else {
				setResult(HomeActivity.TOP_CHANNEL_ACTIVITY, new Intent());
				finish();
			}
			break;
		case R.id.categories:
			// Opens the category picker titled with categoryTitle.
			customCategoryDialog(con, act, typeface, categoryTitle, closeTxt);
			status = true;
			break;
		case R.id.social:
			Intent socialIntent = new Intent(this, SocialSharingActivity.class);
			status = true;
			startActivityForResult(socialIntent, 1);
			break;
		case R.id.settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			status = true;
			startActivityForResult(settingsIntent, 1);
			break;
		}
		return status;
	}

	/**
	 * Reads every stored channel of categoryName into TopChannelData objects off the UI thread. An
	 * exception stops reading but keeps rows already added, and the cursor is still closed and
	 * message 0 still sent, so the progress dialog is dismissed either way.
	 */
	Thread th = new Thread(new Runnable() {
		@Override
		public void run() {
			Cursor cur = null;
			try {
				String channelId, channelDesc, channelStrapLine,
						channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, categoryId, channelCategoryName;
				
				// If this returns null, isRecordExist throws a NullPointerException, which the
				// catch below absorbs.
				cur = StoredDataUtility.getChannelByCategeory(categoryName, con);
				// isRecordExist leaves the cursor on its first row, which the do-while relies on
				// to read that row before calling moveToNext.
				if (isRecordExist(cur) == true) {
					do {
						System.out.println("Hicath");
						channelId = cur.getString(cur
								.getColumnIndex("channelId"));
						channelDesc = cur.getString(cur
								.getColumnIndex("channelDescription"));
						channelStrapLine = cur.getString(cur
								.getColumnIndex("channelStrapline"));
						channelName = cur.getString(cur
								.getColumnIndex("channelName"));
						channelType = cur.getString(cur
								.getColumnIndex("channelType"));
						channelAppLogo = cur.getString(cur
								.getColumnIndex("channelAppLogo"));
						channelLogo = cur.getString(cur
								.getColumnIndex("channelLogo"));
						channelThumbnail = cur.getString(cur
								.getColumnIndex("channelThumbnail"));
						categoryId = cur.getString(cur.getColumnIndex("channelCategeoryId"));
						channelCategoryName = cur.getString(cur.getColumnIndex("channelCategeoryName"));

						TopChannelData channeldata = new TopChannelData(
								channelId, channelDesc, channelStrapLine,
								channelName, channelType, channelAppLogo,
								channelLogo, channelThumbnail, categoryId, channelCategoryName);

						singleCategoryChannelList.add(channeldata);
					} while (cur.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cur != null)
				cur.close();
			// Hands control back to the UI thread; only what 0 is handled.
			saveHandler.sendEmptyMessage(0);
		}
	});

	/**
	 * Filled by the background thread and read by the adapter and the row click handler; the
	 * adapter is attached only after the loader finishes.
	 */
	ArrayList<TopChannelData> singleCategoryChannelList = new ArrayList<TopChannelData>();

	/**
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread where views may be touched.
	 */
	Handler saveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dialog.dismiss();

			switch (msg.what) {
			case 0:
				// An empty category leaves the list without an adapter, so nothing is shown.
				if (singleCategoryChannelList.size() > 0) {
					TopChannelListAdapter topListAdapter = new TopChannelListAdapter();
					lv.setAdapter(topListAdapter);
				}
				break;
			}
		}
	};

	/**
	 * The progress dialog goes with the screen; a load that ends later finds it dismissed.
	 */
	@Override
	protected void onDestroy() {
		if (dialog != null) dialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Binds each loaded channel to an all_channels_list_row view showing name, strapline and logo.
	 */
	class TopChannelListAdapter extends BaseAdapter {
		private LayoutInflater mInflater = LayoutInflater
				.from(SingleCategoryChannelActivity.this);
		AllChannelImageLoader allChannelImageLoader = new AllChannelImageLoader(
				con, "All Channels");


		@Override
		public int getCount() {
			return singleCategoryChannelList.size();
		}

		@Override
		public Object getItem(int pos) {
			return singleCategoryChannelList.get(pos).getCategory();
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View vi, ViewGroup arg2) {
			try {
				ViewHolder holder;
				if (vi == null) {
					vi = mInflater.inflate(R.layout.all_channels_list_row,
							null);
					holder = new ViewHolder();
					holder.channelNameTxt = (TextView) vi
							.findViewById(R.id.channel_name);
					holder.channelDescTxt = (TextView) vi
							.findViewById(R.id.channel_description);
					holder.channel_imageview = (ImageView) vi
							.findViewById(R.id.channel_image);
					holder.progress = (ProgressBar) vi
							.findViewById(R.id.progressBar1);
					vi.setTag(holder);
				} else
					holder = (ViewHolder) vi.getTag();

				holder.channelNameTxt.setText(singleCategoryChannelList.get(pos).getChannelName());
				String description = singleCategoryChannelList.get(pos).getChannelStrapLine();
				// Caps the strapline at 120 characters plus seven dots: a 150-character strapline
				// becomes 127 characters. The result is then parsed as HTML.
				if (description.length() > 120)
					description = description.substring(0, 120) + ".......";

				holder.channelDescTxt.setText(Html.fromHtml(description));

				String url = singleCategoryChannelList.get(pos).getChannelLogo();
				// The logo URL is stored on the image view as its tag before the loader is asked
				// for a 100 by 100 image with the row's progress bar.
				holder.channel_imageview.setTag(url);
				System.out.println("Url value" + url);
				allChannelImageLoader.DisplayImage(url, act,
						holder.channel_imageview, 100, 100, holder.progress);

			} catch (Exception e) {
				Log.e("Error", e.toString());
			}

			return vi;
		}
	}


	/**
	 * Caches a row's child views so recycled rows skip repeated lookups.
	 */
	private class ViewHolder { // Class Added to Hold View Data
		TextView channelNameTxt, channelDescTxt;
		ProgressBar progress;
		ImageView channel_imageview;
	}
	
	/**
	 * Moves the cursor to its first row and returns whether one exists; an empty cursor gives
	 * false.
	 */
	public boolean isRecordExist(Cursor c) {
		if (c.moveToFirst()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Relays the three HomeActivity codes by finishing with the same code. HOME_ACTIVITY_REFRESH
	 * also forwards the child's channelId, or null when no data intent came back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == HomeActivity.HOME_ACTIVITY) {
			setResult(HomeActivity.HOME_ACTIVITY);
			finish();
		}
		if (resultCode == HomeActivity.TOP_CHANNEL_ACTIVITY) {
			setResult(HomeActivity.TOP_CHANNEL_ACTIVITY);
			finish();
		}
		if (resultCode == HomeActivity.HOME_ACTIVITY_REFRESH) {
			Intent in = new Intent();
			in.putExtra("channelId", data != null ? data.getStringExtra("channelId") : null);
			setResult(HomeActivity.HOME_ACTIVITY_REFRESH, in);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reapplies the stored language on every resume, so a value saved while another screen was
		// in front takes effect here, and refreshes the cached strings.
		languageSelected = mPrefs.getInt("languageSelected", 0);
		if (languageSelected == 0) {
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.SANS_SERIF;
		}
		if (languageSelected == 1) {
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface = Typeface.SANS_SERIF;
		}
		if (languageSelected == 2) {
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi");
			conf.locale = locale;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}
		res.updateConfiguration(conf, metrics);

		// Assigning the Translated Strings on resume
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);

		networkTxt = getResources().getString(R.string.network);
		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);
		menuHomeTxt = getResources().getString(R.string.menu_home);
		menuTopTxt = getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt = getResources().getString(R.string.menu_Categories);
		menuSocialTxt = getResources().getString(R.string.menu_Social);
		menuSettingsTxt = getResources().getString(R.string.menu_Settings);
	}

	/**
	 * Builds a full-height category picker whose list comes from categoriesList. The local dialog
	 * shadows the progress-dialog field, so closing the picker leaves that one untouched.
	 */
	public void customCategoryDialog(final Context con, Activity act,
			Typeface typeface, String titleTxt, String closeTxt) {
		final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_category);

		TextView text = (TextView) dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(titleTxt);

		Button dialogCloseButton = (Button) dialog.findViewById(R.id.closeBut);
		dialogCloseButton.setTypeface(typeface);
		dialogCloseButton.setText(closeTxt);
		dialogCloseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ListView list = (ListView) dialog.findViewById(R.id.list1);
		CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(con,
				act, typeface, categoriesList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				System.out.println("position" + position);
				// Choosing a category opens another instance of this activity for that category,
				// passing the full channel list along.
				Intent catIntent = new Intent(
						SingleCategoryChannelActivity.this,
						SingleCategoryChannelActivity.class);
				catIntent.putExtra("categoryName", categoriesList.get(position));
				catIntent.putExtra("AllChannelList", allChannelList);
				System.out.println("allChannelList Size"
						+ allChannelList.size());
				startActivityForResult(catIntent, 1);
			}
		});
		dialog.show();
	}

	/**
	 * The hardware menu key toggles the custom popup menu instead of the options menu.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private LayoutInflater mLayoutInflater = null;
	private PopupWindow mPopupWindow = null;
	/**
	 * Tracks whether doMenu treats the popup as displayed; hide and every touch reset it.
	 */
	private boolean mIsShowing = false;

	/**
	 * Toggles the popup: when shown it is hidden; otherwise it is built if needed and displayed at
	 * the bottom of the parent layout.
	 */
	private void doMenu() {
		if (mIsShowing) {
			hide();
		} else {
			show(this.findViewById(R.id.parentLayout));
			mIsShowing = true;
			mPopupWindow.showAtLocation((View) this.findViewById(R.id.parentLayout),
					Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Builds the popup only when none exists; an existing popup keeps the strings and typeface it
	 * was built with until hide discards it.
	 */
	public synchronized void show(final View v) {

		mLayoutInflater = getLayoutInflater();
		if (mPopupWindow == null) {
			final View mView = mLayoutInflater.inflate(R.layout.custom_menu,
					null);

			// Height in raw pixels: 150, or 200 when density is at least 1.5, so density 2.0 gives
			// 200.
			int height_px = 150;
			float scale = getResources().getDisplayMetrics().density;
			if (scale >= 1.5) {
				height_px = 200;
			}
			mPopupWindow = new PopupWindow(mView, WindowManager.LayoutParams.FILL_PARENT, height_px,
					false);
			mPopupWindow.setContentView(mView);
			mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			// A background drawable is set together with outside-touchable so that touches outside
			// the popup can dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);

			TextView homeText = (TextView) mView.findViewById(R.id.menuHomeText);
			TextView topChannelsText = (TextView) mView.findViewById(R.id.menuTopChannelsText);
			TextView categoriesText = (TextView) mView.findViewById(R.id.menuCategoriesText);
			TextView socialText = (TextView) mView.findViewById(R.id.menuSocialText);
			TextView settingsText = (TextView) mView.findViewById(R.id.menuSettingsText);

			homeText.setTypeface(typeface);
			homeText.setText(menuHomeTxt);
			topChannelsText.setTypeface(typeface);
			topChannelsText.setText(menuTopTxt);
			categoriesText.setTypeface(typeface);
			categoriesText.setText(menuCategoriesTxt);
			socialText.setTypeface(typeface);
			socialText.setText(menuSocialTxt);
			settingsText.setTypeface(typeface);
			settingsText.setText(menuSettingsTxt);

			homeText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pauses the UI thread for 500 ms before returning HOME_ACTIVITY and
					// finishing.
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					Intent in = new Intent();
					setResult(HomeActivity.HOME_ACTIVITY, in);
					finish();
					hide();
				}
			});
			
			topChannelsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same flag check as the options menu, but this path also forwards the full
					// channel list.
					boolean topactivity = mPrefs.getBoolean("topchannels", false);
					if (topactivity == false) {
						Intent topIntent = new Intent(
								SingleCategoryChannelActivity.this,
								TopChannelsActivity.class);
						topIntent.putExtra("AllChannelList", allChannelList);
						System.out.println("allChannelList Size"
								+ allChannelList.size());
						startActivityForResult(topIntent, 1);
					} else {
						setResult(HomeActivity.TOP_CHANNEL_ACTIVITY, new Intent());
						finish();
					}
					hide();
				}
			});

			categoriesText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

					// Unlike the options menu path, this titles the picker with the translated
					// categoriesTxt.
					customCategoryDialog(con, act, typeface, categoriesTxt,
							closeTxt);
					hide();
				}
			});

			socialText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent socialIntent = new Intent(
							SingleCategoryChannelActivity.this,
							SocialSharingActivity.class);
					socialIntent.putExtra("AllChannelList", allChannelList);
					System.out.println("allChannelList Size"
							+ allChannelList.size());
					startActivityForResult(socialIntent, 1);
					hide();
				}
			});

			settingsText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent settingsIntent = new Intent(
							SingleCategoryChannelActivity.this,
							SettingsActivity.class);
					settingsIntent.putExtra("AllChannelList", allChannelList);
					System.out.println("allChannelList Size"
							+ allChannelList.size());
					startActivityForResult(settingsIntent, 1);
					hide();
				}
			});
		}
	}

	/**
	 * Dismisses and discards the popup, so the next show rebuilds it with current strings.
	 */
	public synchronized void hide() {
		mIsShowing = false;
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Every touch delivered to this window closes the popup first, then dispatches normally.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mIsShowing = false;
		hide();
		return super.dispatchTouchEvent(ev);
	}
}
