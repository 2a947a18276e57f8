/*
 * Presents two lists for sharing the app: an invite list whose rows, by position, start a Facebook
 * friend post, a Twitter share, an e-mail to a device contact or an SMS, and a list of four
 * checkboxes that store per-service flags in the preferences file named by prefname. onCreate
 * applies the saved language, builds both lists and, when both share flags in Constants are on,
 * loads phone and SIM contacts on a background thread. Network work runs on plain threads that
 * report back through three UI-thread handlers, each of which dismisses whatever progress dialog
 * the shared dialog field holds, so one such flow should run at a time. A bottom popup menu
 * toggled by the menu key, and onActivityResult, pass navigation results back to the calling
 * activity.
 */
package com.valvofen.yamgotv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.telephony.gsm.SmsManager;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.valvofen.yamgotv.customAdapter.CustomCategoryListAdapter;
import com.valvofen.yamgotv.customdialogs.customDialogAndToast;
import com.valvofen.yamgotv.dataholder.AllChannelData;
import com.valvofen.yamgotv.dataholder.SMSData;
import com.valvofen.yamgotv.facebook.FacebookFriendsData;
import com.valvofen.yamgotv.foursquare.Foursquare;
import com.valvofen.yamgotv.twitter.TwitterApp;
import com.valvofen.yamgotv.twitter.TwitterSession;
import com.valvofen.yamgotv.utils.AllChannelImageLoader;
import com.valvofen.yamgotv.utils.Constants;
import com.valvofen.yamgotv.utils.Networking;
import com.valvofen.yamgotv.utils.apiconnection;
import com.valvofen.yamgotv1.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import twitter4j.conf.ConfigurationBuilder;
import twitter4j.http.AccessToken;
import twitter4j.http.OAuthAuthorization;
import twitter4j.util.ImageUpload;

/**
 * The fields categoryTitle and categoriesList, and the static setHomeIntent, used below are not
 * declared here and are taken from MenuActivity.
 */
public class SocialSharingActivity extends MenuActivity {

	private static final int REQUEST_CODE_RESOLVE_GOOGLE_PLUS_ERROR = 1;
	private static final String TAG_ERROR_DIALOG_FRAGMENT = "errorDialog";
	static String BASEFOLDER = "/sdcard/valvofen/";
	/**
	 * Name of the private preferences file holding the Facebook token and expiry, the four
	 * per-service flags, the language index, the Twitter user name and the top-channels flag.
	 */
	public static String prefname = "accesstokenvalue";
	/**
	 * Opened in onCreate before any flag or language index is read; every later read and write in
	 * this class goes through it.
	 */
	public SharedPreferences mPrefs;
	private static final int PRESSED_COLOR_FILTER = Color.argb(30, 0, 0, 0);
	private LayoutInflater mLayoutInflater = null;
	/**
	 * Built lazily by show() and set back to null by hide(), so each rebuild picks up the current
	 * menu strings and typeface.
	 */
	private PopupWindow mPopupWindow = null;
	/**
	 * Tells doMenu whether the next menu key press should close the popup or open it.
	 */
	private boolean mIsShowing = false;
	/**
	 * The e-mail or SMS contact picker opened last; the row listener reads this field at click
	 * time, so it dismisses the picker that was just shown.
	 */
	public AlertDialog alertDialog;
	public AlertDialog.Builder builder;
	/**
	 * One client shared by postOnFaceBook, the posting thread and onActivityResult, which hands it
	 * the login result through authorizeCallback.
	 */
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	/**
	 * messageText is set to the same contacts text before both an e-mail and an SMS; twitterTxt
	 * holds either the plain tweet text or the composer URL built in postToTwitter, and mHandler
	 * opens whatever it holds when it runs.
	 */
	String captionText = "", messageText = "", twitterText = "",
			facebookTxt = "", twitterTxt = "", channelName = "",
			channelDescription = "";
	Bitmap appLogo;
	TextView inviteText, sharingText;
	Context con;
	Activity act;
	CheckBox sharingFacebookChkBox, sharingTwitterChkBox,
			sharingFoursquareChkBox, sharingGoogleChkBox;
	/**
	 * In-memory copies of the four preference flags: read in onCreate, updated by the checkbox
	 * listeners and read back whenever a row of the sharing list is bound.
	 */
	boolean facebookChecked = false, twitterChecked = false,
			fouesquareChecked = false, googleChecked = false;
	ListView inviteListview, socialListView;
	/**
	 * Replaced by a string-array resource in onCreate, after a language pick and in onResume; the
	 * invite click listener treats position 0 as Facebook, 1 as Twitter, 2 as e-mail and 3 as SMS.
	 */
	String[] inviteValues = { "From Facebook", "From Twitter", "From Contacts" };
	/**
	 * Order fixes the mapping from row position to preference key: 0 facebook, 1 twitter, 2
	 * foursquare, 3 google.
	 */
	String[] socialValues = { "Facebook", "Twitter", "Foursquare", "Google+" };
	Typeface typeface;
	/**
	 * True while the language dropdown list is visible; the flag image click flips it.
	 */
	boolean languageExpand = false;
	/**
	 * Index 0 English, 1 German, 2 Hindi, matching the order of languageValues; persisted under
	 * the languageSelected key.
	 */
	int languageSelected = 0;
	ImageView languageImage;
	Resources res;
	Configuration conf;
	DisplayMetrics metrics;
	SortedMap<String, String> allContacts;
	ArrayList<String> facebookName;
	ArrayList<String> facebookId;
	ArrayList<FacebookFriendsData> faceBookFriendsList;
	ArrayList<Integer> twitterId;
	ArrayList<String> twitterName;
	/**
	 * The progress dialog currently shown; every flow reassigns it before starting its thread, and
	 * saveHandler, inviteHandler and mHandler dismiss whichever dialog it refers to when their
	 * message arrives.
	 */
	Dialog dialog;
	private Dialog webViewDialog;
	Foursquare foursquare;
	/**
	 * These display strings are re-read after every locale change, in onCreate, after a language
	 * pick and in onResume, so they always come from the active configuration.
	 */
	String loadingTxt = "";
	String pleaseTxt = "";
	String networkTxt = "";
	String successFacebookTxt = "";
	String successTwitterTxt = "";
	String successFoursquareTxt = "";
	String failTwitterPostTxt = "";
	String failTwitterConnectionTxt = "";
	String fourSquareText = "";
	String categoriesTxt = "";
	String closeTxt = "";
	String inviteTxt = "";
	String sharingTxt = "";
	String smsSentTxt = "";
	String smsFailureTxt = "";
	String smsNoServiceTxt = "";
	String smsNullPduTxt = "";
	String smsRadioOffTxt = "";
	String smsDeliveredTxt = "";
	String smsNotdeliveredTxt = "";
	String menuHomeTxt = "";
	String menuTopTxt = "";
	String menuCategoriesTxt = "";
	String menuSocialTxt = "";
	String menuSettingsTxt = "";
	String noContactsText = "";
	/**
	 * smsName and contactNumber serve as lookup lists for dropping duplicates while contacts load;
	 * smsData holds the SMS picker rows.
	 */
	ArrayList<String> smsName;
	/**
	 * contactName and contactEmail are parallel lists: index i of one belongs with index i of the
	 * other, and the e-mail picker relies on that alignment.
	 */
	ArrayList<String> contactName;
	ArrayList<String> contactNumber;
	ArrayList<String> contactEmail;
	TreeMap<String, String> treeMap;
	ArrayList<SMSData> smsData;
	/**
	 * Taken from the launching intent and passed on unchanged to the category, top-channels and
	 * settings screens.
	 */
	ArrayList<AllChannelData> allChannelList;
	/**
	 * Holds the state of the checkbox that changed last; it is also written under the shared
	 * notification key.
	 */
	boolean notificationChecked = false;
	String twitterNotInstalledTxt = "";
	String yesTxt = "", noTxt = "", okTxt = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_sharing_activity);
		// Both refer to this activity; the dialog and toast helpers and the inner listeners take
		// them as context and activity.
		con = this;
		act = this;

		res = getResources();
		conf = res.getConfiguration();
		// The metrics are needed later by updateConfiguration when the locale is switched.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		inviteText = (TextView) findViewById(R.id.inviteText);
		sharingText = (TextView) findViewById(R.id.sharingText);
		inviteListview = (ListView) findViewById(R.id.sharingListview);
		socialListView = (ListView) findViewById(R.id.socialListview);
		// Must be opened before the flags and the language index below are read.
		mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		facebookChecked = mPrefs.getBoolean("facebook", false);
		twitterChecked = mPrefs.getBoolean("twitter", false);
		fouesquareChecked = mPrefs.getBoolean("foursquare", false);
		googleChecked = mPrefs.getBoolean("google", false);
		allChannelList = getIntent().getParcelableArrayListExtra(
				"AllChannelList");
		languageImage = (ImageView) findViewById(R.id.langImage);

		languageSelected = mPrefs.getInt("languageSelected", 0);
		Intent in = getIntent();
		MenuActivity
				.setHomeIntent(in, true, con, languageSelected);

		// Each index sets its flag image and locale; all three load the same font asset, and only
		// English also changes the JVM default locale.
		if (languageSelected == 0) {
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		if (languageSelected == 1) {
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}
		if (languageSelected == 2) {
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi");
			conf.locale = locale;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}
		// Pushes the chosen locale into the resources, so every getString call after this line
		// returns text in that language; reading the strings before this step would give the
		// previous language.
		res.updateConfiguration(conf, metrics);

		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		networkTxt = getResources().getString(R.string.network);
		successFacebookTxt = getResources().getString(R.string.successFacebook);
		successTwitterTxt = getResources().getString(R.string.successTwitter);
		successFoursquareTxt = getResources().getString(
				R.string.successFoursquare);
		failTwitterPostTxt = getResources().getString(R.string.failTwitterPost);
		failTwitterConnectionTxt = getResources().getString(
				R.string.failTwitterConnection);
		noContactsText = getResources().getString(R.string.noContacts);
		sharingTxt = getResources().getString(R.string.social_sharing);
		inviteTxt = getResources().getString(R.string.social_invite);
		smsSentTxt = getResources().getString(R.string.smsSent);
		smsFailureTxt = getResources().getString(R.string.smsFailure);
		smsNoServiceTxt = getResources().getString(R.string.smsNoService);
		smsNullPduTxt = getResources().getString(R.string.smsNullPdu);
		smsRadioOffTxt = getResources().getString(R.string.smsRadioOff);
		smsDeliveredTxt = getResources().getString(R.string.smsDelivered);
		smsNotdeliveredTxt = getResources().getString(R.string.smsNotDelivered);
		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);
		menuHomeTxt = getResources().getString(R.string.menu_home);
		menuTopTxt = getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt = getResources().getString(R.string.menu_Categories);
		menuSocialTxt = getResources().getString(R.string.menu_Social);
		menuSettingsTxt = getResources().getString(R.string.menu_Settings);
		twitterNotInstalledTxt = getResources().getString(
				R.string.twitterNotInstalled);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		okTxt = getResources().getString(R.string.rateOk);
		inviteText.setTypeface(typeface, Typeface.BOLD);
		sharingText.setTypeface(typeface, Typeface.BOLD);
		inviteText.setText(inviteTxt);
		sharingText.setText(sharingTxt);
		// The adapter reads inviteValues when it binds rows, so the array must be replaced before
		// the adapter is set.
		inviteValues = getResources().getStringArray(R.array.social_invite_array);
		inviteAdapter adapter = new inviteAdapter();
		inviteListview.setAdapter(adapter);
		SharingListAdapter sharingAdapter = new SharingListAdapter();
		socialListView.setAdapter(sharingAdapter);

		// A 100 ms fade-in applied to the flag image on every tap.
		final Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		animation.setInterpolator(new LinearInterpolator());
		// The position picked in this list becomes languageSelected, so this order must match the
		// index checks.
		String languageValues[] = { "English", "German", "Hindi" };
		final ListView languageListView = (ListView) findViewById(R.id.languageListview);
		ArrayAdapter<String> languageAdapter = new ArrayAdapter<String>(this,
				R.layout.language_list_row, R.id.languageText, languageValues);
		languageListView.setAdapter(languageAdapter);

		// Toggles the dropdown: when open, it restores the plain flag and hides the list; when
		// closed, it shows the arrow variant of the current flag and reveals the list.
		languageImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				languageImage.setAnimation(animation);

				if (languageExpand) {
					if (languageSelected == 0) {
						languageImage.setImageResource(R.drawable.language_en);
					}
					if (languageSelected == 1) {
						languageImage.setImageResource(R.drawable.language_de);
					}
					if (languageSelected == 2) {
						languageImage.setImageResource(R.drawable.language_hi);
					}
					languageListView.setVisibility(View.GONE);
					languageExpand = false;
				} else {
					if (languageSelected == 0) {
						languageImage
								.setImageResource(R.drawable.language_en_arrow);
					}
					if (languageSelected == 1) {
						languageImage
								.setImageResource(R.drawable.language_de_arrow);
					}
					if (languageSelected == 2) {
						languageImage
								.setImageResource(R.drawable.language_hi_arrow);
					}
					languageExpand = true;
					languageListView.setVisibility(View.VISIBLE);
				}

			}
		});
		// Applies the picked language the same way as onCreate, saves the index, hides the list,
		// then re-reads every string so later toasts, dialogs and the popup menu use the new
		// language.
		languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				languageSelected = arg2;

				if (languageSelected == 0) {
					languageImage.setImageResource(R.drawable.language_en);
					Locale.setDefault(Locale.US);
					conf.locale = Locale.US;
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}

				if (languageSelected == 1) {
					languageImage.setImageResource(R.drawable.language_de);
					conf.locale = Locale.GERMAN;
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}
				if (languageSelected == 2) {
					languageImage.setImageResource(R.drawable.language_hi);
					Locale locale = new Locale("hi");
					conf.locale = locale;
					typeface = Typeface.createFromAsset(getAssets(),
							"fonts/DroidHindi.ttf");
				}
				// The locale must be applied before the strings below are re-read, or they would
				// still resolve in the old language.
				res.updateConfiguration(conf, metrics);
				languageListView.setVisibility(View.GONE);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt("languageSelected", languageSelected);
				editor.commit();
				languageExpand = false;
				loadingTxt = getResources().getString(R.string.Loading);
				pleaseTxt = getResources().getString(R.string.Please);
				networkTxt = getResources().getString(R.string.network);
				successFacebookTxt = getResources().getString(
						R.string.successFacebook);
				successTwitterTxt = getResources().getString(
						R.string.successTwitter);
				successFoursquareTxt = getResources().getString(
						R.string.successFoursquare);
				failTwitterPostTxt = getResources().getString(
						R.string.failTwitterPost);
				failTwitterConnectionTxt = getResources().getString(
						R.string.failTwitterConnection);
				inviteValues = getResources().getStringArray(R.array.social_invite_array);
				noContactsText = getResources().getString(R.string.noContacts);
				categoriesTxt = getResources()
						.getString(R.string.menu_Categories);
				closeTxt = getResources().getString(R.string.close);
				smsSentTxt = getResources().getString(R.string.smsSent);
				smsFailureTxt = getResources().getString(R.string.smsFailure);
				smsNoServiceTxt = getResources()
						.getString(R.string.smsNoService);
				smsNullPduTxt = getResources().getString(R.string.smsNullPdu);
				smsRadioOffTxt = getResources().getString(R.string.smsRadioOff);
				smsDeliveredTxt = getResources().getString(
						R.string.smsDelivered);
				smsNotdeliveredTxt = getResources().getString(
						R.string.smsNotDelivered);
				menuHomeTxt = getResources().getString(R.string.menu_home);
				menuTopTxt = getResources().getString(R.string.menu_topChannel);
				menuCategoriesTxt = getResources().getString(
						R.string.menu_Categories);
				menuSocialTxt = getResources().getString(R.string.menu_Social);
				menuSettingsTxt = getResources().getString(
						R.string.menu_Settings);
				twitterNotInstalledTxt = getResources().getString(
						R.string.twitterNotInstalled);
				yesTxt = getResources().getString(R.string.yes);
				noTxt = getResources().getString(R.string.no);
				okTxt = getResources().getString(R.string.rateOk);
				// show() builds the popup only when none exists and does not display it; doMenu
				// shows it later. Since every touch runs hide() first, the popup is normally null
				// here and gets rebuilt with the new labels.
				show(findViewById(R.id.parentLayout));
				// A fresh adapter makes the invite rows re-bind with the new inviteValues and
				// typeface.
				inviteAdapter adapter = new inviteAdapter();
				inviteListview.setAdapter(adapter);
				sharingTxt = getResources().getString(R.string.social_sharing);
				inviteTxt = getResources().getString(R.string.social_invite);
				inviteText.setTypeface(typeface, Typeface.BOLD);
				sharingText.setTypeface(typeface, Typeface.BOLD);
				inviteText.setText(inviteTxt);
				sharingText.setText(sharingTxt);

			}
		});
		appLogo = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_icon);
		// Created before the loader thread starts, because populateContacts appends to them from
		// that thread.
		contactName = new ArrayList<String>();
		contactEmail = new ArrayList<String>();
		smsName = new ArrayList<String>();
		contactNumber = new ArrayList<String>();
		treeMap = new TreeMap<String, String>();
		smsData = new ArrayList<SMSData>();
		// Dispatches on row position: 0 Facebook, 1 Twitter, 2 e-mail to a contact, 3 SMS to a
		// contact.
		inviteListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (arg2 == 0) {// facebook
					// The Facebook and Twitter rows check connectivity first and only show the
					// network toast when it is missing.
					if (Networking.isNetworkAvailable(con)) {
						postOnFaceBook();
					} else {
						customDialogAndToast.customToast(con, typeface,
								networkTxt, act);
					}
				}

				if (arg2 == 1) {// Twitter
					if (Networking.isNetworkAvailable(con)) {
						try {
							// Starts the flow that shortens the store link and opens the tweet
							// composer page; any exception thrown here is dropped.
							postToTwitter("");
						} catch (Exception e) {
						}
					} else {
						customDialogAndToast.customToast(con, typeface,
								networkTxt, act);
					}
				}

				if (arg2 == 2) {// Contacts
					// The picker opens only when loading found at least one valid address; with no
					// addresses, or when loading was not started, the no-contacts toast is shown
					// instead.
					if (contactEmail.size() > 0) {
						LayoutInflater inflater = (LayoutInflater) con
								.getSystemService(LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.custom,
								(ViewGroup) findViewById(R.id.layout_root));
						ListView lis = (ListView) layout
								.findViewById(R.id.list1);

						// One map per contact with keys name and mail, bound to the two text views
						// of each row; rows follow contactEmail order, so a row position indexes
						// contactEmail directly.
						ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < contactEmail.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", contactName.get(i));
							map.put("mail", contactEmail.get(i));
							mylist.add(map);

						}
						SimpleAdapter mSchedule = new SimpleAdapter(con,
								mylist, R.layout.row12, new String[] { "name",
										"mail" }, new int[] { R.id.text,
										R.id.text1 });
						lis.setAdapter(mSchedule);

						lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView parentView,
									View childView, int position, long id) {
								sendEmail(contactEmail.get(position));
								alertDialog.dismiss();
							}

						});
						// A new builder and dialog are stored on each open so the row listener
						// dismisses this picker and not an older one.
						builder = new AlertDialog.Builder(con);
						builder.setView(layout);
						builder.setCancelable(true);
						alertDialog = builder.create();
						alertDialog.show();

					} else {
						customDialogAndToast.customToast(con, typeface,
								noContactsText, act);
					}
				}
				if (arg2 == 3) {// SMS
					// Same picker for SMS, built from smsData, which the loader sorts by name when
					// the SIM query succeeds.
					if (smsData.size() > 0) {
						LayoutInflater inflater = (LayoutInflater) con
								.getSystemService(LAYOUT_INFLATER_SERVICE);
						View layout = inflater.inflate(R.layout.custom,
								(ViewGroup) findViewById(R.id.layout_root));
						ListView lis = (ListView) layout
								.findViewById(R.id.list1);
						ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
						for (int i = 0; i < smsData.size(); i++) {
							System.out.println("SMS Name"
									+ smsData.get(i).getName());
							HashMap<String, String> map = new HashMap<String, String>();
							map.put("name", smsData.get(i).getName());
							map.put("number", smsData.get(i).getNumber());
							mylist.add(map);
						}
						SimpleAdapter mSchedule = new SimpleAdapter(con,
								mylist, R.layout.row12, new String[] { "name",
										"number" }, new int[] { R.id.text,
										R.id.text1 });
						lis.setAdapter(mSchedule);

						lis.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView parentView,
									View childView, int position, long id) {

								// E-mail and SMS invitations send the same Constants text.
								messageText = Constants.socialMenuSmsContactsText;
								sendSMS(smsData.get(position).getNumber(),
										messageText);
								alertDialog.dismiss();

							}

						});

						builder = new AlertDialog.Builder(con);
						builder.setView(layout);
						builder.setCancelable(true);
						alertDialog = builder.create();
						alertDialog.show();
					} else {
						customDialogAndToast.customToast(con, typeface,
								noContactsText, act);
					}

				}

			}

		});

		// mTwLoginDialogListener is a field initializer, so it is already set when onCreate
		// attaches it here.
		mTwitter = new TwitterApp(this, twitter_consumer_key, twitter_secret_key);
		mTwitter.setListener(mTwLoginDialogListener);

		// Contacts load only when both share flags are on; otherwise contactEmail and smsData stay
		// empty and both picker rows just show the no-contacts toast.
		if (Constants.shareViaSMSVisible && Constants.shareViaContactsVisible) {
			dialog = customDialogAndToast.customProgressDialog(con, act,
					typeface, loadingTxt, pleaseTxt);
			dialog.show();

			// Runs populateContacts off the UI thread; the loading dialog stays up until its
			// message 8 reaches saveHandler.
			Thread thr = new Thread(th);
			thr.start();
		}
	}

	/**
	 * Used only as the Runnable of the thread started in onCreate; it is never started on its own.
	 */
	Thread th = new Thread(new Runnable() {

		@Override
		public void run() {
			populateContacts();
			saveHandler.sendEmptyMessage(8);
		}
	});

	/**
	 * The handler is created with the activity, so it runs on the UI thread. Every message
	 * dismisses whatever progress dialog the shared dialog field holds at that moment. Message 3
	 * (Facebook posts finished) adds a toast, message 1 (the link shortener failed) the network
	 * text, and message 8 just closes the contact-loading dialog.
	 */
	Handler saveHandler = new Handler() {
		public void handleMessage(Message msg) {
			dialog.dismiss();
			super.handleMessage(msg);
			if (msg.what == 3) {
				customDialogAndToast.customToast(con, typeface,
						successFacebookTxt, act);
			} else if (msg.what == 1) {
				customDialogAndToast.customToast(con, typeface, networkTxt, act);
			}

		};
	};

	/**
	 * Options menu mirror of the popup menu. Home returns HOME_ACTIVITY to the caller and
	 * finishes; top channels either starts TopChannelsActivity with request code 1 or, when the
	 * topchannels flag is true, returns TOP_CHANNEL_ACTIVITY and finishes; social only consumes
	 * the event.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean menuState = false;
		switch (item.getItemId()) {

		case R.id.home:
			Intent in = new Intent();
			setResult(HomeActivity.HOME_ACTIVITY, in);
			finish();
			menuState = true;
			break;
		case R.id.topChannels:
			boolean topactivity = mPrefs.getBoolean("topchannels", false);
			if (topactivity == false) {
				Intent topIntent = new Intent(this, TopChannelsActivity.class);
				startActivityForResult(topIntent, 1);
			} else {
				setResult(HomeActivity.TOP_CHANNEL_ACTIVITY, new Intent());
				finish();
			}
			menuState = true;
			break;
		case R.id.social:
			menuState = true;
			break;
		case R.id.settings:
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivityForResult(settingsIntent, 1);
			menuState = true;
			break;
		case R.id.categories:
			customCategoryDialog(con, act, typeface, categoryTitle, closeTxt);
			menuState = true;
			break;

		}
		return menuState;
	}

	/**
	 * With a stored token, the friend list is fetched at once on a thread. Independently, when the
	 * session is not valid the login dialog runs and its onComplete fetches again, so a stored but
	 * expired token can trigger both paths. Each successful fetch sends inviteHandler message 0,
	 * which opens the friend picker.
	 */
	public void postOnFaceBook() {
		String access_token = mPrefs.getString("facebook_access_token", null);
		// Zero means no expiry was ever saved, in which case setAccessExpires is skipped.
		long expires = mPrefs.getLong("facebook_access_expires", 0);
		facebookTxt = Constants.socialMenuFacebookText;

		if (access_token != null) {

			facebook.setAccessToken(access_token);
			dialog = customDialogAndToast.customProgressDialog(con, act,
					typeface, loadingTxt, pleaseTxt);
			dialog.show();
			Thread th = new Thread() {
				public void run() {
					try {
						faceBookFriendsList = new ArrayList<FacebookFriendsData>();
						// Graph API call returning JSON with a data array of friend objects, each
						// carrying name and id.
						String response = facebook.request("me/friends");
						System.out.println("Response*******" + response);
						JSONArray d = new JSONObject(response)
								.getJSONArray("data");

						// A null array counts as zero friends, so the loop runs no times and an
						// empty picker still opens.
						int l = (d != null ? d.length() : 0);
						Log.d("Facebook-Example-Friends Request",
								"d.length(): " + l);
						for (int i = 0; i < l; i++) {
							JSONObject o = d.getJSONObject(i);
							String n = o.getString("name");
							String id = o.getString("id");
							// Each friend starts unselected; the picker checkboxes flip this flag.
							FacebookFriendsData facebookData = new FacebookFriendsData(
									id, n, false);
							faceBookFriendsList.add(facebookData);
						}

						// Opens the picker on the UI thread; any exception above skips this
						// message, so no picker appears.
						inviteHandler.sendEmptyMessage(0);

					} catch (Exception e) {
					}
				}
			};

			th.start();
		}
		if (expires != 0)
			facebook.setAccessExpires(expires);

		if (!facebook.isSessionValid()) {
			// Requests five permissions with the forced dialog; the result returns through
			// onActivityResult, whose authorizeCallback call routes it to this listener.
			facebook.authorize(this, new String[] { "publish_stream",
					"read_stream", "offline_access", "email",
					"publish_checkins" }, Facebook.FORCE_DIALOG_AUTH,
					new Facebook.DialogListener() {

						public void onComplete(Bundle values) {

							// Saves token and expiry so the next call can reuse them without a new
							// login.
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("facebook_access_token",
									facebook.getAccessToken());
							editor.putLong("facebook_access_expires",
									facebook.getAccessExpires());
							editor.commit();
							try {
								dialog = customDialogAndToast
										.customProgressDialog(con, act,
												typeface, loadingTxt, pleaseTxt);
								dialog.show();
								Thread th = new Thread() {
									public void run() {
										try {
											faceBookFriendsList = new ArrayList<FacebookFriendsData>();
											String response = facebook
													.request("me/friends");
											JSONArray d = new JSONObject(
													response)
													.getJSONArray("data");

											int l = (d != null ? d.length() : 0);
											Log.d("Facebook-Example-Friends Request",
													"d.length(): " + l);
											for (int i = 0; i < l; i++) {
												JSONObject o = d
														.getJSONObject(i);
												String n = o.getString("name");
												String id = o.getString("id");
												FacebookFriendsData facebookData = new FacebookFriendsData(
														id, n, false);
												faceBookFriendsList
														.add(facebookData);
											}
											inviteHandler.sendEmptyMessage(0);

										} catch (Exception e) {
										}
									}
								};

								th.start();

							} catch (Exception e) {
							}

						}

						// Errors and cancellation only print to standard output; no dialog was
						// shown on this path, so nothing needs dismissing.
						public void onFacebookError(FacebookError error) {
							System.out.println("Error will appear");

						}

						@Override
						public void onError(DialogError e) {
							System.out.println("Error will appear22222");

						}

						@Override
						public void onCancel() {
							System.out.println("Error will appear333333");

						}
					});

		}

	}

	/**
	 * Shows the progress dialog, then on a thread asks apiconnection for a short form of the store
	 * URL and reads the id field of its JSON reply as the short link. Success sends mHandler
	 * message 0, which opens the composer URL in WebViewActivity; any failure sends saveHandler
	 * message 1, which shows the network toast.
	 */
	private void postToTwitter(final String review) {
		dialog = customDialogAndToast.customProgressDialog(con, act, typeface,
				loadingTxt, pleaseTxt);
		dialog.show();
		Thread th = new Thread() {
			public void run() {
				try {
					String response = apiconnection
							.getShortURL(Constants.playStoreUrl);
					String shortUrl = new JSONObject(response).getString("id");

					// Example: a share text of "Watch now" is encoded as Watch+now, and the short
					// link is appended unencoded after it. The one-argument encode uses the
					// platform default charset.
					twitterTxt = Constants.twitterWebviewUrl
							+ URLEncoder.encode(Constants.socialMenuTwitterText)
							+ shortUrl;
					mHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					saveHandler.sendEmptyMessage(1);
				}
			}
		};

		th.start();
	}

	// TWITTER CONNECTION
	private final TwitterApp.TwDialogListener mTwLoginDialogListener = new TwitterApp.TwDialogListener() {
		@Override
		public void onComplete(String value) {

			// An empty user name is stored as "No Name".
			String username = mTwitter.getUsername();
			if (username.equals("")) {
				username = "No Name";
			}
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("twitterUserName", username);
			editor.commit();
			// postToTwitter replaces this text with the composer URL on its thread before mHandler
			// reads it.
			twitterTxt = Constants.socialMenuTwitterText;
			postToTwitter(twitterTxt);
		}

		@Override
		public void onError(String value) {
			customDialogAndToast.customToast(con, typeface,
					failTwitterConnectionTxt, act);
		}
	};
	private TwitterApp mTwitter;
	private static final String twitter_consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String twitter_secret_key = "YOUR_TWITTER_CONSUMER_SECRET";
	private static final String twitpic_api_key = "YOUR_TWITPIC_API_KEY";

	/**
	 * The Facebook SDK sees every result first so a pending login can finish. The remaining checks
	 * go by result code, because every child screen here is started with request code 1.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		facebook.authorizeCallback(requestCode, resultCode, data);

		if (resultCode == HomeActivity.HOME_ACTIVITY) {
			setResult(HomeActivity.HOME_ACTIVITY);
			finish();
		}
		if (resultCode == HomeActivity.TOP_CHANNEL_ACTIVITY) {
			setResult(HomeActivity.TOP_CHANNEL_ACTIVITY);
			finish();
		}
		// Forwards the channel id returned by the child, or null when no data came back, so the
		// caller can refresh that channel.
		if (resultCode == HomeActivity.HOME_ACTIVITY_REFRESH) {
			Intent in = new Intent();
			in.putExtra("channelId",
					data != null ? data.getStringExtra("channelId") : null);
			setResult(HomeActivity.HOME_ACTIVITY_REFRESH, in);
			finish();
		}

	}

	/**
	 * Binds the invite rows from inviteValues. The arrow is hidden on row 4 when both share flags
	 * are on and on row 2 otherwise.
	 */
	public class inviteAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		AllChannelImageLoader allChannelImageLoader;

		public inviteAdapter() {
			mInflater = LayoutInflater.from(SocialSharingActivity.this);
		}

		@Override
		public int getCount() {
			return inviteValues.length;
		}

		@Override
		public Object getItem(int arg0) {
			return inviteValues[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {

			try {
				ViewHolder holder;
				View rowView = convertView;
				// A new row is inflated only when none is recycled; its child views are cached in
				// the tag so later binds skip findViewById.
				if (rowView == null) {
					rowView = mInflater.inflate(
							R.layout.social_sharing_list_row, null);
					holder = new ViewHolder();
					holder.settingRowTxt = (TextView) rowView
							.findViewById(R.id.sharingListRowText);
					holder.arrowBtn = (Button) rowView
							.findViewById(R.id.arrowBtn);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				holder.settingRowTxt.setTypeface(typeface);
				holder.settingRowTxt.setText(inviteValues[arg0]);
				if (Constants.shareViaContactsVisible == true
						&& Constants.shareViaSMSVisible == true) {
					if (arg0 == 4) {
						holder.arrowBtn.setVisibility(View.INVISIBLE);
					}
				} else {
					if (arg0 == 2) {
						holder.arrowBtn.setVisibility(View.INVISIBLE);
					}
				}

				return rowView;
			} catch (Exception e) {
				Log.e("Error", e.toString());
				return null;
			}

		}

	}

	// socialListview values view holder
	class SharingListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		AllChannelImageLoader allChannelImageLoader;

		public SharingListAdapter() {
			mInflater = LayoutInflater.from(SocialSharingActivity.this);
		}

		@Override
		public int getCount() {
			return socialValues.length;
		}

		@Override
		public Object getItem(int arg0) {
			return socialValues[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Each row shows the checkbox for one service and ticks it from the in-memory flags.
		 */
		@Override
		public View getView(final int pos, View convertView, ViewGroup arg2) {

			try {
				ViewHolder holder;
				View rowView = convertView;
				if (rowView == null) {
					rowView = mInflater.inflate(R.layout.settings_list_row,
							null);
					holder = new ViewHolder();
					holder.settingRowTxt = (TextView) rowView
							.findViewById(R.id.settingListRowText);
					holder.arrowBtn = (Button) rowView
							.findViewById(R.id.arrowBtn);
					holder.notificationCheckBox = (CheckBox) rowView
							.findViewById(R.id.notificationChkBox);
					rowView.setTag(holder);
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				holder.settingRowTxt.setTypeface(typeface);
				holder.settingRowTxt.setText(socialValues[pos]);
				holder.notificationCheckBox.setVisibility(View.VISIBLE);

				// On every bind, the tick is set from the flags read in onCreate and kept in step by
				// the boxes' listeners.
				if (pos == 0) {
					if (facebookChecked) {
						holder.notificationCheckBox.setChecked(true);
					} else {
						holder.notificationCheckBox.setChecked(false);
					}
				} else if (pos == 1) {
					if (twitterChecked) {
						holder.notificationCheckBox.setChecked(true);
					} else {
						holder.notificationCheckBox.setChecked(false);
					}
				} else if (pos == 2) {
					if (fouesquareChecked) {
						holder.notificationCheckBox.setChecked(true);
					} else {
						holder.notificationCheckBox.setChecked(false);
					}
				} else if (pos == 3) {
					if (googleChecked) {
						holder.notificationCheckBox.setChecked(true);
					} else {
						holder.notificationCheckBox.setChecked(false);
					}
				}

				holder.arrowBtn.setVisibility(View.INVISIBLE);
				// The listener is attached again on every bind and captures this bind's pos, so a
				// change always writes the key of the service now shown in the row.
				holder.notificationCheckBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton arg0, boolean isChecked) {
								// Each change writes the service key and then the shared
								// notification key with the same value. Example: unticking row 1
								// writes twitter=false, sets twitterChecked to false and writes
								// notification=false.
								if (isChecked) {
									notificationChecked = true;
									if (pos == 0) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("facebook",
												notificationChecked);
										editor.commit();
									} else if (pos == 1) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("twitter",
												notificationChecked);
										editor.commit();
									} else if (pos == 2) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("foursquare",
												notificationChecked);
										editor.commit();
									} else if (pos == 3) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("google",
												notificationChecked);
										editor.commit();
									}
								} else {
									notificationChecked = false;
									if (pos == 0) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("facebook",
												notificationChecked);
										editor.commit();
									} else if (pos == 1) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("twitter",
												notificationChecked);
										editor.commit();
									} else if (pos == 2) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("foursquare",
												notificationChecked);
										editor.commit();
									} else if (pos == 3) {
										SharedPreferences.Editor editor = mPrefs.edit();
										editor.putBoolean("google",
												notificationChecked);
										editor.commit();
									}
								}
								// Keeps the in-memory flag in step with the preference, so the
								// next bind of this row shows the new state.
								if (pos == 0) facebookChecked = notificationChecked;
								else if (pos == 1) twitterChecked = notificationChecked;
								else if (pos == 2) fouesquareChecked = notificationChecked;
								else if (pos == 3) googleChecked = notificationChecked;
								SharedPreferences.Editor editor = mPrefs.edit();
								editor.putBoolean("notification",
										notificationChecked);
								editor.commit();

							}
						});

				return rowView;
			} catch (Exception e) {
				Log.e("Error", e.toString());
				return null;
			}

		}

	}

	/**
	 * Shared by all three list adapters; invite rows never fill notificationCheckBox, so it stays
	 * null there.
	 */
	private class ViewHolder {
		TextView settingRowTxt;
		Button arrowBtn;
		CheckBox notificationCheckBox;
	}

	/**
	 * PNG is lossless, so the quality argument of 100 has no effect on the output.
	 */
	public byte[] getbyteimg(Bitmap bit) {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bit.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();

		return byteArray;
	}

	public boolean isValidEmailAddress(String email) {
		String ePattern = "^[\\w\\-+]([\\.\\w\\-+]*[\\w\\-+])?@([\\w\\-]+\\.)+[A-Z]{2,}$";
		Pattern p = Pattern.compile(ePattern, Pattern.CASE_INSENSITIVE);
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * Builds a send intent with the address, a fixed subject and the contacts text as body, and
	 * lets the user pick the mail app through a chooser.
	 */
	protected void sendEmail(String objEmail) {
		String[] mailto = { objEmail };

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_EMAIL, mailto);
		sendIntent.setType("text/html");
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Valvofen App");
		messageText = Constants.socialMenuSmsContactsText;
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, messageText);
		System.out.println("Action" + sendIntent.getAction());
		startActivity(Intent.createChooser(sendIntent, "MySendMail"));
	}

	/**
	 * Writes the app icon as a PNG at quality 90 to applogoFile.png in the external storage root,
	 * deleting any older copy first. It returns an empty string in every case, and any failure is
	 * printed and ignored.
	 */
	public String imageDownload(String url) {
		String loclfilepath = "";
		try {
			File SDCardRoot = Environment.getExternalStorageDirectory();

			String filename = "applogoFile.png";

			Log.i("Local filename:", "" + filename);

			File file = new File(SDCardRoot, filename);

			if (file.exists()) {
				file.delete();
			}
			if (file.createNewFile()) {
				file.createNewFile();
			}
			Bitmap bit = BitmapFactory.decodeResource(getResources(),
					R.drawable.app_icon);
			FileOutputStream out = new FileOutputStream(file);
			bit.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return loclfilepath;
	}

	/**
	 * Runs each time the screen returns to the front, so a language changed on another screen is
	 * applied here: it re-applies the saved locale, re-reads the strings and rebuilds both
	 * adapters.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		languageSelected = mPrefs.getInt("languageSelected", 0);

		if (languageSelected == 0) {
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}

		if (languageSelected == 1) {
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}
		if (languageSelected == 2) {
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi");
			conf.locale = locale;
			typeface = Typeface.createFromAsset(getAssets(),
					"fonts/DroidHindi.ttf");
		}
		res.updateConfiguration(conf, metrics);
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		networkTxt = getResources().getString(R.string.network);
		successFacebookTxt = getResources().getString(
				R.string.successFacebook);
		successTwitterTxt = getResources().getString(R.string.successTwitter);
		successFoursquareTxt = getResources().getString(
				R.string.successFoursquare);
		failTwitterPostTxt = getResources()
				.getString(R.string.failTwitterPost);
		failTwitterConnectionTxt = getResources().getString(
				R.string.failTwitterConnection);
		noContactsText = getResources().getString(R.string.noContacts);
		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);
		smsSentTxt = getResources().getString(R.string.smsSent);
		smsFailureTxt = getResources().getString(R.string.smsFailure);
		smsNoServiceTxt = getResources().getString(R.string.smsNoService);
		smsNullPduTxt = getResources().getString(R.string.smsNullPdu);
		smsRadioOffTxt = getResources().getString(R.string.smsRadioOff);
		smsDeliveredTxt = getResources().getString(R.string.smsDelivered);
		smsNotdeliveredTxt = getResources().getString(R.string.smsNotDelivered);
		menuHomeTxt = getResources().getString(R.string.menu_home);
		menuTopTxt = getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt = getResources()
				.getString(R.string.menu_Categories);
		menuSocialTxt = getResources().getString(R.string.menu_Social);
		menuSettingsTxt = getResources().getString(R.string.menu_Settings);
		twitterNotInstalledTxt = getResources().getString(
				R.string.twitterNotInstalled);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		okTxt = getResources().getString(R.string.rateOk);
		inviteValues = getResources().getStringArray(R.array.social_invite_array);
		inviteAdapter adapter = new inviteAdapter();
		inviteListview.setAdapter(adapter);
		sharingTxt = getResources().getString(R.string.social_sharing);
		inviteTxt = getResources().getString(R.string.social_invite);
		inviteText.setTypeface(typeface, Typeface.BOLD);
		sharingText.setTypeface(typeface, Typeface.BOLD);
		inviteText.setText(inviteTxt);
		sharingText.setText(sharingTxt);
		SharingListAdapter sharingAdapter = new SharingListAdapter();
		socialListView.setAdapter(sharingAdapter);
	}

	/**
	 * The dialog here is a local variable, not the shared progress field, so opening it does not
	 * change what the handlers dismiss.
	 */
	public void customCategoryDialog(Context con, Activity act,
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
		dialogCloseButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();

			}
		});

		ListView list = (ListView) dialog.findViewById(R.id.list1);
		CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(con,
				act, typeface, categoriesList);
		list.setAdapter(adapter);
		// Picking a category closes the dialog and starts SingleCategoryChannelActivity with the
		// name and the channel list; request code 1 lets onActivityResult pass its result up.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				dialog.dismiss();
				System.out.println("position" + arg2);
				Intent catIntent = new Intent(SocialSharingActivity.this,
						SingleCategoryChannelActivity.class);
				catIntent.putExtra("categoryName", categoriesList.get(arg2));
				catIntent.putExtra("AllChannelList", allChannelList);
				System.out.println("allChannelList Size" + allChannelList.size());
				startActivityForResult(catIntent, 1);

			}

		});

		dialog.show();
	}

	// FACEBOOK FRIENDS LIST VIEW HOLDER
	class FacebookFriendsListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public FacebookFriendsListAdapter() {
			mInflater = LayoutInflater.from(SocialSharingActivity.this);
		}

		@Override
		public int getCount() {
			return faceBookFriendsList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return faceBookFriendsList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * The checkbox tag carries the friend bound to this row, and the click listener set at
		 * inflation reads that tag at click time, so a recycled row always updates the friend it
		 * now shows.
		 */
		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {
			try {
				ViewHolder holder;
				View rowView = convertView;
				if (rowView == null) {
					rowView = mInflater.inflate(
							R.layout.facebook_friends_list_row, null);
					holder = new ViewHolder();
					holder.settingRowTxt = (TextView) rowView
							.findViewById(R.id.settingListRowText);
					holder.arrowBtn = (Button) rowView
							.findViewById(R.id.arrowBtn);
					holder.notificationCheckBox = (CheckBox) rowView
							.findViewById(R.id.notificationChkBox);
					rowView.setTag(holder);
					// A click listener rather than a checked-change listener, so the setChecked
					// call during binding does not write back into the friend data.
					holder.notificationCheckBox
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									CheckBox cb = (CheckBox) v;
									FacebookFriendsData facebookData = (FacebookFriendsData) cb
											.getTag();
									facebookData.setSelected(cb.isChecked());
								}
							});
				} else {
					holder = (ViewHolder) rowView.getTag();
				}
				holder.settingRowTxt.setTypeface(typeface);
				holder.notificationCheckBox.setVisibility(View.VISIBLE);

				FacebookFriendsData facebookData = faceBookFriendsList.get(pos);
				holder.notificationCheckBox.setTag(facebookData);
				// Restores the stored selection on each bind; without it a recycled row would keep
				// the tick of the friend it showed before.
				holder.notificationCheckBox.setChecked(facebookData
						.isSelected());
				holder.settingRowTxt.setText(facebookData.getName());

				holder.arrowBtn.setVisibility(View.INVISIBLE);
				return rowView;
			} catch (Exception e) {
				Log.e("Error", e.toString());
				return null;
			}

		}

	}

	/**
	 * Runs on the UI thread: closes the progress dialog if it is still up, then message 0 opens
	 * the Facebook friend picker and message 1 the Twitter one.
	 */
	private Handler inviteHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (msg.what == 0) {
				customFacebookFriendDialog(con, act, typeface, "", closeTxt);
			}
			if (msg.what == 1) {
				customTwitterFriendDialog(con, act, typeface, "", closeTxt);
			}
		};
	};

	/**
	 * Lists the fetched friends with checkboxes and hides the title; the button, labelled with the
	 * OK text, starts posting.
	 */
	public void customFacebookFriendDialog(final Context con, final Activity act,
			final Typeface typeface, String titleTxt, String closeTxt) {
		// A dialog of its own, so the dialog field stays free for the progress dialog shown while
		// posting.
		final Dialog friendDialog = new Dialog(con, R.style.FullHeightDialog);
		friendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		friendDialog.setContentView(R.layout.custom_alert_category);
		TextView text = (TextView) friendDialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(titleTxt);
		text.setVisibility(View.GONE);
		Button dialogCloseButton = (Button) friendDialog.findViewById(R.id.closeBut);
		dialogCloseButton.setTypeface(typeface);
		dialogCloseButton.setText(okTxt);
		// Closes the picker, shows a progress dialog and posts on a thread, one POST per selected
		// friend. Example: three friends with two ticked means two feed requests; saveHandler
		// message 3 then closes the dialog and shows the success toast.
		dialogCloseButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				friendDialog.dismiss();
				dialog = customDialogAndToast.customProgressDialog(con, act,
						typeface, loadingTxt, pleaseTxt);
				dialog.show();
				Thread th = new Thread() {
					public void run() {
						try {
							getbyteimg(appLogo);
							mPrefs.getString("name", "");
							facebookTxt = Constants.socialMenuFacebookText;

							FacebookFriendsData facebookData;
							for (int i = 0; i < faceBookFriendsList.size(); i++) {
								facebookData = faceBookFriendsList.get(i);
								if (facebookData.isSelected() == true) {
									Bundle parameters = new Bundle();
									// The message parameter carries the Constants Facebook text,
									// posted to each selected friend's feed edge.
									parameters.putString("message", facebookTxt);
									String response = facebook.request(
											facebookData.getId() + "/feed",
											parameters, "POST");
									Log.d("FACEBOOK RESPONSE", response);
									// The id in the reply is parsed and dropped; a reply
									// containing error is skipped, and the loop goes on to the
									// next friend.
									if (response.contains("id")) {
										new JSONObject(response)
												.getString("id");
									} else if (response.contains("error")) {
									}
								}
							}
							saveHandler.sendEmptyMessage(3);
						} catch (Exception e) {
						}
					}
				};
				th.start();

			}
		});

		ListView list = (ListView) friendDialog.findViewById(R.id.list1);
		FacebookFriendsListAdapter adapter = new FacebookFriendsListAdapter();
		list.setAdapter(adapter);
		friendDialog.show();
	}

	/**
	 * Lists twitterName entries; picking one starts an upload and status update on a thread, after
	 * which mHandler opens twitterTxt in WebViewActivity.
	 */
	public void customTwitterFriendDialog(final Context con, final Activity act,
			final Typeface typeface, String titleTxt, String closeTxt) {
		twitterTxt = Constants.socialMenuTwitterText;
		final Dialog friendDialog = new Dialog(con, R.style.FullHeightDialog);
		friendDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		friendDialog.setContentView(R.layout.custom_alert_category);
		TextView text = (TextView) friendDialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(titleTxt);
		text.setVisibility(View.GONE);
		Button dialogCloseButton = (Button) friendDialog.findViewById(R.id.closeBut);
		dialogCloseButton.setTypeface(typeface);
		dialogCloseButton.setText(closeTxt);
		dialogCloseButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				friendDialog.dismiss();
			}
		});

		ListView list = (ListView) friendDialog.findViewById(R.id.list1);
		CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(con,
				act, typeface, twitterName);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				friendDialog.dismiss();
				System.out.println("position" + arg2);
				dialog = customDialogAndToast.customProgressDialog(con, act,
						typeface, loadingTxt, pleaseTxt);
				dialog.show();
				Thread th = new Thread() {
					public void run() {
						try {
							// Rewrites the logo file in external storage before the upload runs.
							imageDownload("");

							TwitterSession twitterSession = new TwitterSession(
									SocialSharingActivity.this);
							AccessToken accessToken = twitterSession
									.getAccessToken();

							// Builds a twitter4j configuration from the app keys and the access
							// token kept by TwitterSession, then an OAuth authorization for the
							// Twitpic uploader.
							twitter4j.conf.Configuration conf = new ConfigurationBuilder()
									.setOAuthConsumerKey(
											twitter_consumer_key)
									.setOAuthConsumerSecret(
											twitter_secret_key)
									.setOAuthAccessToken(
											accessToken.getToken())
									.setOAuthAccessTokenSecret(
											accessToken.getTokenSecret())
									.build();
							OAuthAuthorization auth = new OAuthAuthorization(
									conf, conf.getOAuthConsumerKey(),
									conf.getOAuthConsumerSecret(),
									new AccessToken(conf
											.getOAuthAccessToken(), conf
											.getOAuthAccessTokenSecret()));

							ImageUpload upload = ImageUpload
									.getTwitpicUploader(twitpic_api_key,
											auth);

							Log.d("", "Start sending image...");

							try {
								File SDCardRoot = Environment
										.getExternalStorageDirectory();

								String filename = "downloadedFile.png";

								Log.i("Local filename:", "" + filename);

								File file = new File(SDCardRoot, filename);

								// Creates the file only if it is absent, so an existing file is
								// uploaded as it is.
								if (file.createNewFile()) {
									file.createNewFile();
								}

								// Read the img file and send it to twitter
								String result = upload.upload(file);

								// The Twitpic result is appended to the tweet text; the position
								// indexes twitterId, which must stay aligned with twitterName.
								mTwitter.updateStatus(twitterTxt + " "
										+ result, twitterId.get(arg2));

								Log.d("", "Image uploaded, Twitpic url is "
										+ result);
							} catch (Exception e) {
								Log.e("", "Failed to send image");
								e.printStackTrace();
							}
							mHandler.sendEmptyMessage(0);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				th.start();

			}

		});

		friendDialog.show();
	}

	/**
	 * Used both by postToTwitter and by the Twitter picker: closes the progress dialog and opens
	 * WebViewActivity with the current twitterTxt as its url extra.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			Intent in = new Intent(SocialSharingActivity.this,
					WebViewActivity.class);
			in.putExtra("url", twitterTxt);
			startActivity(in);
		}
	};

	/**
	 * The pending intents use fixed actions with request code 0, so repeated calls reuse matching
	 * intents. A pair of one-shot receivers is registered on each call before sending, so the
	 * status broadcasts have a listener when they arrive.
	 */
	private void sendSMS(String phoneNumber, String message) {

		String SENT = "SMS_SENT";
		String DELIVERED = "SMS_DELIVERED";

		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
				SENT), 0);

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
				new Intent(DELIVERED), 0);

		// ---when the SMS has been sent---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// This reports the send result once, then lets the receiver go. Result codes other
				// than the five listed show nothing.
				unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					customDialogAndToast.customToast(con, typeface, smsSentTxt,
							act);
					break;
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					customDialogAndToast.customToast(con, typeface, smsFailureTxt,
							act);
					break;
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					customDialogAndToast.customToast(con, typeface, smsNoServiceTxt,
							act);
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					customDialogAndToast.customToast(con, typeface, smsNullPduTxt,
							act);
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					customDialogAndToast.customToast(con, typeface, smsRadioOffTxt,
							act);
					break;
				}
			}
		}, new IntentFilter(SENT));

		// ---when the SMS has been delivered---
		registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				// This reports delivery once, then lets the receiver go: OK shows the delivered
				// text and CANCELED the not-delivered text. Other codes show nothing.
				unregisterReceiver(this);
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					customDialogAndToast.customToast(con, typeface,
							smsDeliveredTxt, act);
					break;
				case Activity.RESULT_CANCELED:
					customDialogAndToast.customToast(con, typeface,
							smsNotdeliveredTxt, act);
					break;
				}
			}
		}, new IntentFilter(DELIVERED));

		SmsManager sms = SmsManager.getDefault();
		// A null service center address makes the platform use the default one.
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);
	}

	/**
	 * Runs on the loader thread. For each device contact it keeps the first phone number and the
	 * first e-mail, then adds SIM contacts, and sorts the SMS rows by name when the SIM query
	 * succeeds.
	 */
	private void populateContacts() {
		ContentResolver cr = getContentResolver();
		Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null,
				null, null, "display_name ASC ");

		if (cur.getCount() > 0) {
			while (cur.moveToNext()) {
				String id = cur.getString(cur
						.getColumnIndex(ContactsContract.Contacts._ID));
				String name = cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				Log.i("Contacts", "ID :" + id);
				Log.i("Contacts", "NAME :" + name);
				// The column holds 0 or 1 as text; only contacts with a number get a phone query.
				if (Integer.parseInt(cur
						.getString(cur
								.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
					Cursor pCur = cr.query(
							ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID
									+ " = ?", new String[] { id },
							"display_name ASC ");

					if (pCur.moveToNext()) {
						String phone = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						String phoneType = pCur
								.getString(pCur
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
						Pattern pattern = Pattern.compile("\\d{3}-\\d{7}");
						boolean isMatched = pattern.matcher(phone).matches();
						if (isMatched == true) {

						}
						// A number is kept only with a non-null name, no # or * and neither name
						// nor number already listed. Example: a second contact also named Alex is
						// dropped even with a different number.
						if (name != null && phone != null && !phone.equals("")) {
							if (!phone.contains("#") && !phone.contains("*")) {
								if (!smsName.contains(name)
										&& !contactNumber.contains(phone)) {
									smsName.add(name);
									contactNumber.add(phone);
									SMSData data = new SMSData(name, phone);
									smsData.add(data);
								}
							}
						}
						Log.i("Contacts", "PHONE :" + phone);
						Log.i("Contacts", "PHONE TYPE :" + phoneType);
					}
					pCur.close();
				}

				Cursor emailCur = cr.query(
						ContactsContract.CommonDataKinds.Email.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Email.CONTACT_ID
								+ " = ?", new String[] { id },
						"display_name ASC ");

				// only the first e-mail address of each contact is used
				if (emailCur.moveToNext()) {
					String email = emailCur
							.getString(emailCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					String emailType = emailCur
							.getString(emailCur
									.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));
					// Only addresses that pass isValidEmailAddress are kept, and e-mails are not
					// checked for duplicates.
					boolean flag = isValidEmailAddress(email);

					if (name != null && email != null && !email.equals("")) {
						if (flag == true) {
							contactName.add(name);
							contactEmail.add(email);
						}
					}
					Log.i("Contacts", "EMAIL :" + email);
					Log.i("Contacts", "EMAIL TYPE :" + emailType);
				}

				emailCur.close();
			}

		}
		cur.close();

		try {

			// SIM contacts come from the platform's ICC provider; a missing provider or any error
			// jumps to the catch, which also skips the sort below.
			Uri simUri = Uri.parse("content://icc/adn");
			Cursor cursorSim = getContentResolver().query(simUri, null, null,
					null, null);

			while (cursorSim.moveToNext()) {
				String SimPhonename = cursorSim.getString(cursorSim
						.getColumnIndex("name"));
				// Every non-digit is stripped. Example: "+49 30-123" becomes 4930123, so SIM
				// numbers compare in digit-only form while device numbers keep their formatting.
				String SimphoneNo = cursorSim.getString(
						cursorSim.getColumnIndex("number")).replaceAll("\\D",
						"");
				SimphoneNo = SimphoneNo.replaceAll("&", "");
				SimPhonename = SimPhonename == null ? null : SimPhonename.replace("|", "");

				System.out.println("SimContacts" + SimPhonename);
				System.out.println("SimContactsNo" + SimphoneNo);
				if (SimPhonename != null && SimphoneNo != null
						&& !SimphoneNo.equals("")) {
					if (!SimphoneNo.contains("#") && !SimphoneNo.contains("*")) {
						if (!smsName.contains(SimPhonename)
								&& !contactNumber.contains(SimphoneNo)) {
							smsName.add(SimPhonename);
							contactNumber.add(SimphoneNo);
							SMSData data = new SMSData(SimPhonename, SimphoneNo);
							smsData.add(data);
						}
					}
				}
			}
			cursorSim.close();
			// Case-insensitive name order, so "alex" and "Alex" sort side by side.
			Collections.sort(smsData, new Comparator() {
				public int compare(Object o1, Object o2) {
					SMSData p1 = (SMSData) o1;
					SMSData p2 = (SMSData) o2;
					return p1.getName().compareToIgnoreCase(p2.getName());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The menu key toggles the custom popup; every other key gets default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean menuState = false;

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			doMenu();
			menuState = true;
		} else {
			menuState = super.onKeyDown(keyCode, event);
		}

		return menuState;
	}

	/**
	 * Opening calls show() first so the popup exists, then displays it at the bottom of the parent
	 * layout.
	 */
	private void doMenu() {
		if (mIsShowing) {
			hide();
		} else {
			show(findViewById(R.id.parentLayout));
			mIsShowing = true;
			mPopupWindow
					.showAtLocation((View) findViewById(R.id.parentLayout),
							Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Builds the popup only when none exists. Height is 150 px, or 200 px when density is at least
	 * 1.5; for example an hdpi screen at 1.5 gets 200 and an mdpi screen at 1.0 gets 150.
	 */
	public synchronized void show(View v) {
		mLayoutInflater = getLayoutInflater();
		if (mPopupWindow == null) {
			View mView = mLayoutInflater.inflate(R.layout.custom_menu,
					null);
			int height_px = 150;
			float scale = getResources().getDisplayMetrics().density;

			if (scale >= 1.5) {
				height_px = 200;
			}
			mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT,
					height_px, false);

			mPopupWindow.setContentView(mView);
			mPopupWindow
					.setAnimationStyle(android.R.style.Animation_InputMethod);
			// A background drawable is set so that setOutsideTouchable can take effect on this
			// popup.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			TextView homeText = (TextView) mView.findViewById(R.id.menuHomeText);
			TextView topChannelsText = (TextView) mView
					.findViewById(R.id.menuTopChannelsText);
			TextView categoriesText = (TextView) mView
					.findViewById(R.id.menuCategoriesText);
			TextView socialText = (TextView) mView
					.findViewById(R.id.menuSocialText);
			TextView settingsText = (TextView) mView
					.findViewById(R.id.menuSettingsText);
			
			// Labels and typeface are copied when the popup is built, so a language change shows
			// only after hide() nulls it and it is rebuilt.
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
				public void onClick(View v) {
					try {
						// Home, categories and social wait half a second on the UI thread before
						// acting.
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
				public void onClick(View v) {
					// Same rule as the options menu, except that the channel list is passed to
					// TopChannelsActivity.
					boolean topactivity = mPrefs.getBoolean("topchannels", false);
					if (topactivity == false) {
						Intent topIntent = new Intent(SocialSharingActivity.this,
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
				public void onClick(View v) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					customCategoryDialog(con, act, typeface, categoriesTxt,
							closeTxt);
					hide();
				}
			});
			socialText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					hide();
				}
			});
			settingsText.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent settingsIntent = new Intent(SocialSharingActivity.this,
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
	 * Nulling the popup forces the next show() to rebuild it with the current strings.
	 */
	public synchronized void hide() {
		mIsShowing = false;
		if (mPopupWindow != null) {
			mPopupWindow.dismiss();
			mPopupWindow = null;
		}
	}

	/**
	 * Every touch delivered to this activity's window closes the popup before normal dispatch, so
	 * tapping the page dismisses the menu.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mIsShowing = false;
		hide();
		return super.dispatchTouchEvent(ev);
	}

	private Button btClose;
	private Button btLaunchWVD;
	private WebView webView;

	/**
	 * Sets up a dialog holding a WebView with JavaScript enabled and a close button, and loads a
	 * fixed start page.
	 */
	public void showWebViewDialog() {

		webViewDialog = new Dialog(SocialSharingActivity.this);
		webViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		webViewDialog.setContentView(R.layout.webviewdialog);
		webViewDialog.setCancelable(true);
		// basic initial
		btClose = (Button) webViewDialog.findViewById(R.id.bt_close);
		btClose.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				webViewDialog.dismiss();
			}
		});

		// webview initial
		webView = (WebView) webViewDialog.findViewById(R.id.wb_webview);
		webView.setScrollbarFadingEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.getSettings().setJavaScriptEnabled(true);

		webView.loadUrl("http://www.google.com");
		// Loading the URL here and returning true keeps link navigation inside this WebView
		// instead of handing it to a browser.
		webView.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * A yes/no dialog: yes opens the Twitter app page in the Play Store app and, when no activity
	 * can handle the market URI, in the browser; no just closes the dialog.
	 */
	public void customTwitterAppNotFoundDialog(Context con, Activity act,
			Typeface typeface, String message, String yesTxt, String noTxt) {
		final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_yes_no_dialog);

		TextView text = (TextView) dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(message);

		Button dialogYesButton = (Button) dialog.findViewById(R.id.dialogYesBut);
		dialogYesButton.setTypeface(typeface);
		dialogYesButton.setText(yesTxt);
		dialogYesButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

				try {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.twitter.android")));
				} catch (ActivityNotFoundException anf) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=com.twitter.android")));
				}
			}
		});

		Button dialogNoButton = (Button) dialog.findViewById(R.id.dialogNoBut);
		dialogNoButton.setTypeface(typeface);
		dialogNoButton.setText(noTxt);
		dialogNoButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

}
