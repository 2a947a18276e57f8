/*
 * Shows a settings screen with three parts: a list of rows that open web pages, an email chooser
 * or a logout flow; a language picker that switches the app's resource locale; and a bottom popup
 * menu for moving to other screens. The chosen language index is stored in private preferences and
 * applied in onCreate, after a pick, and in onResume. Each time it is applied, the localized
 * strings, the typeface and a fresh SettingsListAdapter are rebuilt from resources. Logout asks
 * for confirmation, shows a progress dialog held in the dialog field and runs logout on a
 * background thread, then saveHandler dismisses that dialog and shows a toast on the main thread.
 * Result codes from screens started for a result are passed back unchanged and this screen
 * finishes, so home and top-channel requests unwind through it.
 */
package com.valvofen.yamgotv;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.android.Facebook;
import com.facebook.android.Util;
import com.valvofen.yamgotv.customAdapter.CustomCategoryListAdapter;
import com.valvofen.yamgotv.customdialogs.customDialogAndToast;
import com.valvofen.yamgotv.dataholder.AllChannelData;
import com.valvofen.yamgotv.utils.AllChannelImageLoader;
import com.valvofen.yamgotv1.R;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity extends MenuActivity
{
	/**
	 * Font used for the title, list rows, dialogs and menu entries. It is reassigned whenever a
	 * language is applied and stays null if the stored index matches none of 0, 1 or 2.
	 */
	Typeface typeface;
	/**
	 * Progress dialog shown during logout and dismissed by saveHandler. The local dialogs in
	 * customYesNoDialog and customCategoryDialog shadow this name, so inside them the field is
	 * reached as SettingsActivity.this.dialog.
	 */
	Dialog dialog;

	ListView settingListview;
	TextView settingsText;

	// Shared Preferences
	public SharedPreferences mPrefs;
	/**
	 * Name of the private preferences file. It holds the language index, the notification flag,
	 * the "topchannels" flag and the Facebook token values.
	 */
	public static String prefname = "accesstokenvalue";
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Non-null only between show building the popup and hide discarding it.
	 */
	private PopupWindow mPopupWindow = null;
	/**
	 * True only while doMenu has displayed the popup and no hide has run since.
	 */
	private boolean mIsShowing = false;

	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	/**
	 * Mirrors the "notification" preference. It is loaded in onCreate and written back by the row
	 * check box listener.
	 */
	boolean notificationChecked = false;

	// Language
	Resources res;
	/**
	 * Resource configuration whose locale is changed and then pushed back through
	 * updateConfiguration with metrics.
	 */
	Configuration conf;
	DisplayMetrics metrics;

	Context con;
	Activity act;

	// Strings to Localize
	String logoutTxt, yesTxt, noTxt, notLoggedTxt, successLogoutTxt, loadingTxt,
			pleaseTxt, categoriesTxt, closeTxt;
	/**
	 * Texts for the bottom popup entries, reloaded on every language change. show reads them only
	 * when it builds a new popup.
	 */
	String settingsTxt, menuHomeTxt, menuTopTxt, menuCategoriesTxt,										// 菜单项
			menuSocialTxt, menuSettingsTxt;

	/**
	 * Row labels. onCreate replaces these defaults with R.array.settings_array, so the positions
	 * handled by the row click listener refer to that resource array.
	 */
	String[] settingValues = { "Account", "About Us", "FAQ's", "Blog",
			"Contact Us", "Terms & Conditions", "Privacy", "Logout",
			"Notifications" };
	/**
	 * Channel list taken from the launching intent and passed on to the top-channel, social and
	 * single-category screens.
	 */
	ArrayList<AllChannelData> allChannelList;
	ImageView languageImage;
	/**
	 * Whether the language list is open. It decides whether the language image shows the plain
	 * icon or the arrow icon.
	 */
	boolean languageExpand = false;
	/**
	 * Language index: 0 is English (US), 1 is German, 2 is Hindi. This matches the order of
	 * languageValues, so a list position can be stored directly.
	 */
	int languageSelected = 0;

	String aboutUrl = "http://www.vendor.example/about";
	String blogUrl = "http://blog.vendor.example/";
	String faqUrl = "http://www.vendor.example/faq";
	String termsUrl = "http://www.vendor.example/terms";
	String privacyUrl = "http://www.vendor.example/privacy";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings_activity);

		con = this;
		act = this;

		res = getResources();
		conf = res.getConfiguration();

		metrics = new DisplayMetrics();
		// The metrics are needed by updateConfiguration, which takes the new locale together with
		// display metrics.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		settingListview = (ListView) findViewById(R.id.settingListview);
		languageImage = (ImageView) findViewById(R.id.langImage);
		settingsText = (TextView) findViewById(R.id.settingsText);

		// Shared Preferences
		mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);

		// Animation
		final Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		animation.setInterpolator(new LinearInterpolator());

		allChannelList = getIntent().getParcelableArrayListExtra(
				"AllChannelList");

		// Defaults to 0, English, when nothing has been saved yet.
		languageSelected = mPrefs.getInt("languageSelected", 0);

		// The three checks are independent, so at most one matches. A stored value outside 0 to 2
		// changes neither the locale nor the typeface.
		if (languageSelected == 0)
		{
			languageImage.setImageResource(R.drawable.language_en);
			// Only the English branch also changes the JVM default locale. The German and Hindi
			// branches change only the resource configuration.
			Locale.setDefault(Locale.US);// 美国
			conf.locale = Locale.US;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		if (languageSelected == 1)
		{
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;// 德国
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		if (languageSelected == 2)
		{
			languageImage.setImageResource(R.drawable.language_hi);
			conf.locale = new Locale("hi");// 印度
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		// Applying the configuration here makes every getString below return text in the selected
		// language, so the strings must be read after this call.
		res.updateConfiguration(conf, metrics);

		// For MenuActivity
		Intent in = getIntent();
		setHomeIntent(in, true, con, languageSelected);

		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		logoutTxt = getResources().getString(R.string.areYouLogout);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		notLoggedTxt = getResources().getString(R.string.notLogged);
		successLogoutTxt = getResources().getString(R.string.successLogout);
		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);

		menuHomeTxt = getResources().getString(R.string.menu_home);
		menuTopTxt = getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt = getResources().getString(R.string.menu_Categories);
		menuSocialTxt = getResources().getString(R.string.menu_Social);
		menuSettingsTxt = getResources().getString(R.string.menu_Settings);
		settingsTxt = getResources().getString(R.string.menu_Settings);
		settingsText.setTypeface(typeface);
		settingsText.setText(settingsTxt);

		// Replaces the hard-coded labels with the localized array. The adapter reads this field on
		// every getCount and getView.
		settingValues = getResources().getStringArray(R.array.settings_array);

		// The adapter reads settingValues and typeface when it binds rows, so it is built after
		// both are set.
		SettingsListAdapter adapter = new SettingsListAdapter();
		settingListview.setAdapter(adapter);

		// Display order must match the index mapping used in every branch on languageSelected.
		String[] languageValues = { "English", "German", "Hindi" };
		final ListView languageListView = (ListView) findViewById(R.id.languageListview);
		ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(this,
				R.layout.language_list_row, R.id.languageText, languageValues);
		languageListView.setAdapter(languageAdapter);

		// 监听语言选择栏
		languageImage.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Replays the 100 ms linear fade-in each time the image is tapped.
				languageImage.setAnimation(animation);

				// Toggles the list. Closing shows the plain flag for the current language; opening
				// shows the same flag with an arrow.
				if (languageExpand)
				{
					if (languageSelected == 0)
						languageImage.setImageResource(R.drawable.language_en);
					if (languageSelected == 1)
						languageImage.setImageResource(R.drawable.language_de);
					if (languageSelected == 2)
						languageImage.setImageResource(R.drawable.language_hi);

					languageListView.setVisibility(View.GONE);
					languageExpand = false;
				} else
				{
					if (languageSelected == 0)
						languageImage
								.setImageResource(R.drawable.language_en_arrow);
					if (languageSelected == 1)
						languageImage
								.setImageResource(R.drawable.language_de_arrow);
					if (languageSelected == 2)
						languageImage
								.setImageResource(R.drawable.language_hi_arrow);

					languageExpand = true;
					languageListView.setVisibility(View.VISIBLE);
				}
			}
		});

		languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{

				// 获取position，作为语言选择的索引
				languageSelected = position;

				if (languageSelected == 0)
				{
					languageImage.setImageResource(R.drawable.language_en);
					Locale.setDefault(Locale.US);
					conf.locale = Locale.US;
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}

				if (languageSelected == 1)
				{
					languageImage.setImageResource(R.drawable.language_de);
					conf.locale = Locale.GERMAN;
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}

				if (languageSelected == 2)
				{
					languageImage.setImageResource(R.drawable.language_hi);
					conf.locale = new Locale("hi");
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}

				res.updateConfiguration(conf, metrics);

				languageListView.setVisibility(View.GONE);
				// commit writes synchronously, so the onResume of this or any other screen reads
				// the new index.
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt("languageSelected", languageSelected);
				editor.commit();

				languageExpand = false;

				// 设置按语言按钮所更改的文本信息
				loadingTxt = getResources().getString(R.string.Loading);
				pleaseTxt = getResources().getString(R.string.Please);
				logoutTxt = getResources().getString(R.string.areYouLogout);
				yesTxt = getResources().getString(R.string.yes);
				noTxt = getResources().getString(R.string.no);
				notLoggedTxt = getResources().getString(R.string.notLogged);
				successLogoutTxt = getResources().getString(
						R.string.successLogout);
				categoriesTxt = getResources().getString(
						R.string.menu_Categories);
				closeTxt = getResources().getString(R.string.close);

				settingsTxt = getResources().getString(R.string.menu_Settings);
				settingsText.setTypeface(typeface);
				settingsText.setText(settingsTxt);

				menuHomeTxt = getResources().getString(R.string.menu_home);
				menuTopTxt = getResources()
						.getString(R.string.menu_topChannel);
				menuCategoriesTxt = getResources().getString(
						R.string.menu_Categories);
				menuSocialTxt = getResources()
						.getString(R.string.menu_Social);
				menuSettingsTxt = getResources().getString(
						R.string.menu_Settings);

				// Builds the popup from the reloaded menu strings only if no popup exists yet. It
				// does not display it.
				show(findViewById(R.id.parentLayout));

				settingValues = getResources().getStringArray(
						R.array.settings_array);

				// A new adapter makes the list rebind every row with the relabeled settingValues
				// and the new typeface.
				SettingsListAdapter adapter = new SettingsListAdapter();
				settingListview.setAdapter(adapter);
			}
		});

		notificationChecked = mPrefs.getBoolean("notification", false);
		// 根据position值来触发相对应的事件，即settingValues[]中的文本意思
		settingListview.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id)
			{

				// Positions map to actions: 0 about, 1 FAQ, 2 blog, 3 support email, 4 terms, 5
				// privacy, 6 logout. Any other position does nothing.
				if (pos == 0)
				{
					Intent in = new Intent(SettingsActivity.this,
							WebViewActivity.class);
					in.putExtra("url", aboutUrl);
					startActivity(in);
				}

				if (pos == 1)
				{
					Intent in = new Intent(SettingsActivity.this,
							WebViewActivity.class);
					in.putExtra("url", faqUrl);
					startActivity(in);
				}

				if (pos == 2)
				{
					Intent in = new Intent(SettingsActivity.this,
							WebViewActivity.class);
					in.putExtra("url", blogUrl);
					startActivity(in);
				}

				if (pos == 3)
				{
					Intent emailIntent = new Intent(
							android.content.Intent.ACTION_SEND);

					String[] recipients = new String[] { "appsupport@vendor.example",
							"", };

					emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
							recipients);

					emailIntent.putExtra(Intent.EXTRA_SUBJECT,
							"Android app support");

					emailIntent.setType("plain/text");

					// The chooser lets the user pick which app sends the prefilled message.
					startActivity(Intent.createChooser(emailIntent,
							"Send mail..."));

				}

				if (pos == 4)
				{
					Intent in = new Intent(SettingsActivity.this,
							WebViewActivity.class);
					in.putExtra("url", termsUrl);
					startActivity(in);
				}

				if (pos == 5)
				{
					Intent in = new Intent(SettingsActivity.this,
							WebViewActivity.class);
					in.putExtra("url", privacyUrl);
					startActivity(in);
				}

				if (pos == 6)
				{
					// The token is null when the user never logged in or after logout wrote null.
					// Only a non-null token leads to the confirmation dialog.
					String access_token = mPrefs.getString(
							"facebook_access_token", null);

					if (access_token != null)
					{
						customYesNoDialog(con, act, typeface, logoutTxt,
								yesTxt, noTxt);
					} else
					{
						customDialogAndToast.customToast(con, typeface, notLoggedTxt, act);
					}
				}
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean isSelected = false;

		switch (item.getItemId())
		{
		case R.id.home:
			// Tells the caller to show its home screen, then closes this one.
			setResult(HomeActivity.HOME_ACTIVITY);// 等于HomeActivity.HOME_ACTIVITY，标示主页面
			finish();
			isSelected = true;
			break;

		case R.id.topChannels:
			// If activity is started before
			boolean topactivity = mPrefs.getBoolean("topchannels", false);

			// When the flag is false, a new top-channels screen is started. When it is true, this
			// screen returns TOP_CHANNEL_ACTIVITY and finishes, leaving the caller to show that
			// screen.
			if (!topactivity)
			{
				Intent topIntent = new Intent(this, TopChannelsActivity.class);
				startActivityForResult(topIntent, 1);
			} else
			{
				setResult(HomeActivity.TOP_CHANNEL_ACTIVITY, new Intent());// 等于HomeActivity.TOP_CHANNEL_ACTIVITY，标示顶部频道页面
				finish();
			}

			isSelected = true;
			break;

		case R.id.categories:
			customCategoryDialog(con, act, typeface, categoryTitle, closeTxt);
			isSelected = true;
			break;

		case R.id.social:
			Intent socialIntent = new Intent(this, SocialSharingActivity.class);
			startActivityForResult(socialIntent, 1);
			isSelected = true;
			break;

		// Already on settings, so the item is consumed with no action.
		case R.id.settings:
			isSelected = true;
			break;
		}

		return isSelected;
	}

	/**
	 * Binds one row per entry of settingValues, reading the field each time so a relabeled array
	 * shows up after the adapter is replaced.
	 */
	class SettingsListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		AllChannelImageLoader allChannelImageLoader;

		public SettingsListAdapter()
		{
			mInflater = LayoutInflater.from(SettingsActivity.this);
		}

		public int getCount()
		{
			return settingValues.length;
		}

		public Object getItem(int position)
		{
			return settingValues[position];
		}

		public long getItemId(int position)
		{
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			try
			{

				// Inflates a row only when there is no recycled view, and caches its child views
				// in a ViewHolder tag so recycled rows skip findViewById.
				if (convertView == null)
				{
					convertView = mInflater.inflate(
							R.layout.settings_list_row, null);
					holder = new ViewHolder();

					holder.settingRowTxt = (TextView) convertView
							.findViewById(R.id.settingListRowText);
					holder.arrowBtn = (Button) convertView
							.findViewById(R.id.arrowBtn);
					holder.notificationCheckBox = (CheckBox) convertView
							.findViewById(R.id.notificationChkBox);
					convertView.setTag(holder);

				} else
				{
					holder = (ViewHolder) convertView.getTag();
				}

				holder.settingRowTxt.setTypeface(typeface);
				holder.settingRowTxt.setText(settingValues[position]);

				// Visibility is reset on every bind so a recycled row never keeps state from
				// another position. As written, every row hides the check box and shows the arrow.
				holder.notificationCheckBox.setVisibility(View.INVISIBLE);
				holder.arrowBtn.setVisibility(View.VISIBLE);

				// Installing a new listener on every bind replaces the one from the row's previous
				// position.
				holder.notificationCheckBox
						.setOnCheckedChangeListener(new OnCheckedChangeListener()
						{

							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked)
							{
								if (isChecked == true)
								{
									notificationChecked = true;
								} else
								{
									notificationChecked = false;
								}

								// Each toggle is saved immediately, so the next onCreate reads the
								// same value.
								SharedPreferences.Editor editor = mPrefs.edit();
								editor.putBoolean("notification",
										notificationChecked);
								editor.commit();
							}
						});

			} catch (Exception e)
			{
				Log.e("Error", e.toString());
				// On any binding error the row view is discarded and null is returned to the list.
				convertView = null;
			}

			return convertView;
		}
	}

	private class ViewHolder
	{
		TextView settingRowTxt;
		Button arrowBtn;
		CheckBox notificationCheckBox;
	}

	// ==Facebook Integration
	public String logout(Context context) throws MalformedURLException, IOException
	{
		// Clears cookies, then asks the Facebook client to log out. It performs network I/O and is
		// called only from a background thread here.
		Util.clearCookies(context);
		String response = facebook.logout(context);
		// Clearing the in-memory session first means the getters below return null and 0, which
		// are the values persisted.
		facebook.setAccessToken(null);
		facebook.setAccessExpires(0);

		SharedPreferences.Editor editor = mPrefs.edit();
		// Writing a null token is what makes later token checks in this screen treat the user as
		// logged out.
		editor.putString("facebook_access_token", facebook.getAccessToken());
		editor.putLong("facebook_access_expires", facebook.getAccessExpires());
		editor.putBoolean("facebook", false);
		editor.commit();

		return response;
	}

	// 重写onResume()，重新设置语言信息，并更新UI
	@Override
	protected void onResume()
	{
		super.onResume();

		// Rereads the index so a language picked on another screen while this one was paused is
		// applied on return.
		languageSelected = mPrefs.getInt("languageSelected", 0);

		if (languageSelected == 0)
		{
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		if (languageSelected == 1)
		{
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		if (languageSelected == 2)
		{
			languageImage.setImageResource(R.drawable.language_hi);
			conf.locale = new Locale("hi");
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");

		}

		res.updateConfiguration(conf, metrics);

		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		logoutTxt = getResources().getString(R.string.areYouLogout);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		notLoggedTxt = getResources().getString(R.string.notLogged);
		successLogoutTxt = getResources().getString(R.string.successLogout);
		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);

		settingsTxt = getResources().getString(R.string.menu_Settings);
		// The title is drawn bold here, while onCreate and the picker set the typeface without a
		// style.
		settingsText.setTypeface(typeface, Typeface.BOLD);
		settingsText.setText(settingsTxt);

		menuHomeTxt = getResources().getString(R.string.menu_home);
		menuTopTxt = getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt = getResources().getString(R.string.menu_Categories);
		menuSocialTxt = getResources().getString(R.string.menu_Social);
		menuSettingsTxt = getResources().getString(R.string.menu_Settings);

		settingValues = getResources()
				.getStringArray(R.array.settings_array);

		// A fresh adapter rebinds every row with the reloaded labels and typeface.
		SettingsListAdapter adapter = new SettingsListAdapter();
		settingListview.setAdapter(adapter);
	}

	public void customYesNoDialog(Context context, Activity act,
			Typeface typeface, String message, String yesTxt, String noTxt)
	{

		// The dialog is built on the activity field con rather than the context parameter.
		final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_yes_no_dialog);

		TextView text = (TextView) dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(message);

		Button dialogYesButton = (Button) dialog.findViewById(R.id.dialogYesBut);
		dialogYesButton.setTypeface(typeface);
		dialogYesButton.setText(yesTxt);

		// if button is clicked, close the custom dialog
		dialogYesButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				try
				{
					String access_token = mPrefs.getString(
							"facebook_access_token", null);

					// The progress dialog is stored in the field so saveHandler, running later,
					// can dismiss it.
					SettingsActivity.this.dialog = customDialogAndToast.customProgressDialog(con, act, typeface,
							loadingTxt, pleaseTxt);
					SettingsActivity.this.dialog.show();

					// The token is checked again because it may have changed since the row was
					// tapped.
					if (access_token != null)
					{
						// Runs logout off the main thread because it performs network I/O. The
						// result comes back only through saveHandler.
						new Thread()
						{
							@Override
							public void run()
							{
								String response = null;

								try
								{
									response = logout(con);
								} catch (MalformedURLException e)
								{
									e.printStackTrace();
								} catch (IOException e)
								{
									e.printStackTrace();
								}

								System.out.println("Logout Response"
										+ response);
								// Message 0 is sent when logout() returned, and message 1 when it
								// threw; in that case response is null.
								saveHandler.sendEmptyMessage(response != null ? 0 : 1);
							}
						}.start();
					} else
					{
						// Without a token, no thread is started, so the progress dialog is closed
						// here and the not-logged-in toast is shown.
						SettingsActivity.this.dialog.dismiss();
						customDialogAndToast.customToast(con, typeface, notLoggedTxt, act);
					}

				} catch (Exception e)
				{
					e.printStackTrace();
				}

				// Closes the confirmation dialog right after the thread starts. The progress
				// dialog stays up until saveHandler runs.
				dialog.dismiss();
			}
		});
		Button dialogNoButton = (Button) dialog.findViewById(R.id.dialogNoBut);
		dialogNoButton.setTypeface(typeface);
		dialogNoButton.setText(noTxt);

		// if button is clicked, close the custom dialog
		dialogNoButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs on that thread and may
	 * touch views and dialogs.
	 */
	Handler saveHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// Closes the progress dialog opened by the Yes button before showing the outcome.
			dialog.dismiss();

			super.handleMessage(msg);

			// 0 shows the logout success text; any other code shows the network error string.
			if (msg.what == 0)
			{
				customDialogAndToast.customToast(con, typeface, successLogoutTxt, act);
			} else
			{
				customDialogAndToast.customToast(con, typeface, getResources().getString(R.string.network), act);
			}
		}
	};

	// Method for Category
	// =========================================
	public void customCategoryDialog(Context con, Activity act,
			Typeface typeface, String titleTxt, String closeTxt)
	{
		final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_alert_category);

		TextView text = (TextView) dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(titleTxt);

		Button dialogCloseButton = (Button) dialog.findViewById(R.id.closeBut);
		dialogCloseButton.setTypeface(typeface);
		dialogCloseButton.setText(closeTxt);

		// if button is clicked, close the custom dialog
		dialogCloseButton.setOnClickListener(new OnClickListener()
		{

			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		// The rows come from categoriesList, and the click handler below indexes into the same
		// list by position.
		ListView list = (ListView) dialog.findViewById(R.id.list1);
		// Making Custom Adapter, Parameters indicate Context,Typeface, and
		// categoryList

		CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(con, act,
				typeface, categoriesList);

		// Setting the adapter
		list.setAdapter(adapter);

		// Registering callback for the item click in the listview
		list.setOnItemClickListener(new OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id)
			{
				// The dialog closes before the category screen starts.
				dialog.dismiss();

				System.out.println("position" + position);

				Intent catIntent = new Intent(SettingsActivity.this,
						SingleCategoryChannelActivity.class);
				// Passes the tapped category name and the full channel list to the category
				// screen.
				catIntent.putExtra("categoryName", categoriesList.get(position));
				catIntent.putExtra("AllChannelList", allChannelList);

				System.out.println("allChannelList Size"
						+ allChannelList.size());

				startActivityForResult(catIntent, 1);
			}
		});

		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded to the Facebook client so any authorization it started can complete.
		facebook.authorizeCallback(requestCode, resultCode, data);

		// A screen started from here that asks for home, top channels or a home refresh gets the
		// same code passed back to this screen's caller, and this screen finishes.
		if (resultCode == HomeActivity.HOME_ACTIVITY)
		{
			setResult(HomeActivity.HOME_ACTIVITY);// 等于HomeActivity.HOME_ACTIVITY，标示主页面
			finish();
		}

		if (resultCode == HomeActivity.TOP_CHANNEL_ACTIVITY)
		{
			setResult(HomeActivity.TOP_CHANNEL_ACTIVITY);
			finish();
		}

		if (resultCode == HomeActivity.HOME_ACTIVITY_REFRESH)
		{
			Intent in = new Intent();
			// Forwards the channel id when result data is present, otherwise null.
			in.putExtra("channelId", data != null ? data.getStringExtra("channelId") : null);

			setResult(HomeActivity.HOME_ACTIVITY_REFRESH, in);
			finish();
		}
	}

	// KeyDown For Menu
	// -------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		boolean isPressed = true;

		// The hardware menu key toggles the custom popup instead of the options menu and is always
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			doMenu();
		} else
		{
			isPressed = super.onKeyDown(keyCode, msg);
		}

		return isPressed;
	}

	/**
	 * Toggles the custom bottom menu.
	 */
	private void doMenu()
	{
		// Custom Menu
		if (mIsShowing)
			hide();
		else
		{
			// Builds the popup if needed, marks it shown, then anchors it to the bottom of the
			// parent layout.
			show(findViewById(R.id.parentLayout));
			mIsShowing = true;
			mPopupWindow.showAtLocation((View) findViewById(R.id.parentLayout),
					Gravity.BOTTOM, 0, 0);
		}
	}

	// Custom Menu From the Bottom =================================

	@SuppressWarnings("deprecation")
	public synchronized void show(View v)
	{
		float scale;
		// Popup height in pixels, chosen by display density. For example, density 1.0 keeps 150
		// and density 2.0 gives 200.
		int height_px = 150;

		mLayoutInflater = this.getLayoutInflater();

		// The popup and its listeners are built only once per show/hide cycle, since hide sets the
		// field back to null.
		if (mPopupWindow == null)
		{
			View mView = mLayoutInflater.inflate(R.layout.custom_menu, null);
			scale = getResources().getDisplayMetrics().density;

			if (scale >= 1.5)
				height_px = 200;

			mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, height_px, false);

			mPopupWindow.setContentView(mView);
			mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Lets touches outside the popup reach the popup window, together with the background
			// drawable set above.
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

			homeText.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						// Blocks the UI thread for 500 ms before returning the home result and
						// finishing.
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					setResult(HomeActivity.HOME_ACTIVITY);// 等于HomeActivity.HOME_ACTIVITY，标示主页面
					finish();
					hide();
				}
			});

			topChannelsText.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					// If activity is started before
					boolean topactivity = mPrefs.getBoolean("topchannels",
							false);

					// Same rule as the options menu: a new top-channels screen is started only
					// when the preference flag is false.
					if (!topactivity)
					{
						Intent topIntent = new Intent(SettingsActivity.this,
								TopChannelsActivity.class);
						topIntent.putExtra("AllChannelList", allChannelList);
						System.out.println("allChannelList Size"
								+ allChannelList.size());
						startActivityForResult(topIntent, 1);
					} else
					{
						setResult(HomeActivity.TOP_CHANNEL_ACTIVITY, new Intent());
						finish();
					}

					hide();
				}
			});

			categoriesText.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					// Uses categoriesTxt as the dialog title.
					customCategoryDialog(con, act, typeface, categoriesTxt, closeTxt);
					hide();
				}
			});

			socialText.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					Intent socialIntent = new Intent(SettingsActivity.this, SocialSharingActivity.class);
					socialIntent.putExtra("AllChannelList", allChannelList);

					System.out.println("allChannelList Size"
							+ allChannelList.size());

					startActivityForResult(socialIntent, 1);

					hide();
				}
			});

			settingsText.setOnClickListener(new OnClickListener()
			{
				public void onClick(View v)
				{
					try
					{
						Thread.sleep(500);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}

					// Settings is the current screen, so this entry only closes the menu after the
					// pause.
					hide();
				}
			});
		}
	}

	public synchronized void hide()
	{
		mIsShowing = false;
		if (mPopupWindow != null)
		{
			mPopupWindow.dismiss();
			// Nulling the popup makes the next show build a new one with the current menu strings
			// and typeface.
			mPopupWindow = null;
		}
	}

	// -------- Hide Popup Window When Touching Elsewhere on Screen
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Every touch event delivered to this activity, including moves and releases, closes the
		// popup before normal dispatch, so touches still reach the views below.
		mIsShowing = false;
		hide();
		return super.dispatchTouchEvent(event);
	}

}
