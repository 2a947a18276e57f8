/*
 * Shows one channel's details and lets the user play or share it. onCreate applies the saved
 * language, connects all five buttons to buttonListener and, when a network is up, runs
 * loadChannel on a worker thread behind a progress dialog. Every background job (the load, the
 * Facebook post, the tweet link and the Foursquare check-in) ends by sending a code to
 * saveHandler. saveHandler dismisses that dialog on the UI thread and shows the outcome.
 * channelData stays null until the load succeeds, and every button tap is ignored until then.
 */
package com.valvofen.yamgotv;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.plus.GooglePlusUtil;
import com.valvofen.yamgotv.customdialogs.customDialogAndToast;
import com.valvofen.yamgotv.dataholder.SingleChannelData;
import com.valvofen.yamgotv.foursquare.Foursquare;
import com.valvofen.yamgotv.utils.AllChannelImageLoader;
import com.valvofen.yamgotv.utils.Constants;
import com.valvofen.yamgotv.utils.Networking;
import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv.utils.apiconnection;
import com.valvofen.yamgotv1.R;

import java.util.Locale;

import org.json.JSONObject;

/**
 * One channel: picture, name, description, play and the four share buttons. Started with the
 * "channelId" extra; a channel that is no longer active is reported back with
 * HomeActivity.HOME_ACTIVITY_REFRESH and its "channelId".
 */
public class ChannelDetailActivity extends FragmentActivity {

	/**
	 * Passed to either error dialog fragment as the request code for resolving a Google Play
	 * services or Google+ app problem.
	 */
	private static final int REQUEST_CODE_RESOLVE_GOOGLE_PLUS_ERROR = 1;
	private static final String TAG_ERROR_DIALOG_FRAGMENT = "errorDialog";
	/**
	 * Name of the preferences file that holds the device id, API key, language index, sharing
	 * toggles and the stored Facebook session.
	 */
	public static String prefname = "accesstokenvalue";
	public SharedPreferences mPrefs;
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	Foursquare foursquare = new Foursquare();
	Context con;
	Activity act;
	Typeface typeface;
	Resources res;
	Configuration conf;
	DisplayMetrics metrics;
	Dialog dialog;
	/**
	 * Base of the single-channel request, so it must end in "?". apiconnection appends the query
	 * pairs, for example channel_id=5 gives "...channel?channel_id=5&device_id=...&api_key=...".
	 */
	String url = "https://api.tvservice.example/channel?";
	/**
	 * postToTwitter writes twitterTxt on its worker thread, and saveHandler reads it for message
	 * 3.
	 */
	String deviceId = "", apiKey = "", channelId = "", twitterTxt = "";
	/**
	 * Index read from preferences in onCreate: 0 English, 1 German, 2 Hindi.
	 */
	int languageSelected = 0;
	/**
	 * Null until loadChannel succeeds; the button listener checks it before any play or share.
	 */
	SingleChannelData channelData;
	ImageView channelImage;
	ProgressBar progressBar;
	TextView channelNameText, channelDescriptionText;
	/**
	 * Localized texts, read once in onCreate after the locale is applied so they come out in the
	 * chosen language.
	 */
	String loadingTxt, pleaseTxt, networkTxt, okTxt, channelInactiveTxt, successFacebookTxt,
			successFoursquareTxt, enableGPSTxt, facebookNotEnabledTxt, twitterNotEnabledTxt,
			foursquareNotEnabledTxt, googleNotEnabledTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.channel_detail_activity);
		con = this;
		act = this;
		res = getResources();
		conf = res.getConfiguration();
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		deviceId = mPrefs.getString("deviceId", "");
		apiKey = mPrefs.getString("apiKey", "");
		channelId = getIntent().getStringExtra("channelId");

		// Only index 0 also changes the JVM default locale. Any index other than 0, 1 or 2 leaves
		// the configuration's locale as it was and typeface null.
		languageSelected = mPrefs.getInt("languageSelected", 0);
		if (languageSelected == 0) {
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.SANS_SERIF;
		}
		if (languageSelected == 1) {
			conf.locale = Locale.GERMAN;
			typeface = Typeface.SANS_SERIF;
		}
		if (languageSelected == 2) {
			conf.locale = new Locale("hi");
			// Hindi text is drawn with a font bundled in the app's assets.
			typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
		}
		// The configuration must be updated before the strings below are read, or they come from
		// the previous locale.
		res.updateConfiguration(conf, metrics);
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		networkTxt = getResources().getString(R.string.network);
		okTxt = getResources().getString(R.string.rateOk);
		channelInactiveTxt = getResources().getString(R.string.channelInactive);
		successFacebookTxt = getResources().getString(R.string.successFacebook);
		successFoursquareTxt = getResources().getString(R.string.successFoursquare);
		enableGPSTxt = getResources().getString(R.string.enableGPS);
		facebookNotEnabledTxt = getResources().getString(R.string.facebooklNotEnabled);
		twitterNotEnabledTxt = getResources().getString(R.string.twitterNotEnabled);
		foursquareNotEnabledTxt = getResources().getString(R.string.foursquareNotEnabled);
		googleNotEnabledTxt = getResources().getString(R.string.googleNotEnabled);

		channelImage = (ImageView) findViewById(R.id.top_image);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		channelNameText = (TextView) findViewById(R.id.channelNameText);
		channelDescriptionText = (TextView) findViewById(R.id.channelDescriptionText);
		// One shared listener tells the buttons apart by view id.
		int[] buttons = { R.id.playBtn, R.id.facebookBtn, R.id.twitterBtn, R.id.foursquareBtn, R.id.googleBtn };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(buttonListener);
		}

		// Without a network nothing is loaded, and channelData stays null, so every button does
		// nothing.
		if (Networking.isNetworkAvailable(con)) {
			runWithProgress(loadChannel);
		} else {
			customDialogAndToast.customToast(con, typeface, networkTxt, act);
		}
	}

	/**
	 * Fetches the channel, caches it in singleChannelTable and keeps it in channelData. Message 0
	 * shows it; message 1 reports a failed request.
	 */
	Runnable loadChannel = new Runnable() {
		@Override
		public void run() {
			try {
				// Blocking call on the worker thread. Any exception, including one from a null
				// reply or a missing key in getString, ends in message 1.
				String resultString = apiconnection.getSingleChannelResult(url, con, deviceId, apiKey, channelId);
				JSONObject channel = new JSONObject(resultString).getJSONObject("channel");
				String channelDesc = channel.getString("channel_description");
				String channelStrapLine = channel.getString("channel_strapline");
				String channelName = channel.getString("channel_name");
				String channelType = channel.getString("channel_type");
				String channelAppLogo = channel.getString("channel_app_logo");
				String channelLogo = channel.getString("channel_logo");
				String channelThumbnail = channel.getString("channel_thumbnail");
				String urlQcif = channel.getString("url_qcif");
				String urlQvga = channel.getString("url_qvga");
				String urlHvga = channel.getString("url_hvga");
				String urlIpadSec = channel.getString("url_ipad_sec");
				String playListId = channel.getString("playlist_id");
				String playListUrl = channel.getString("playlist_url");
				String playListChannelType = channel.getString("playlist_channel_type");
				String qcifUrl = channel.getString("qcif_url");
				String qvgaUrl = channel.getString("qvga_url");
				String iphoneUrl = channel.getString("iphone_url");
				String redirectUrl = channel.getString("redirect_url");
				String adclipImage = channel.getString("adclip_image");
				String adclipLength = channel.getString("adclip_length");
				String channelStatus = channel.getString("channel_status");
				// An existing cached row for this id is updated; otherwise a new one is added, so
				// a repeat visit does not add a second copy.
				Cursor cursor = StoredDataUtility.getSingleChannelByChannelId(channelId, con);
				if (cursor.moveToFirst()) {
					StoredDataUtility.updateSingleChannelTable(channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, urlQcif, urlQvga, urlHvga, urlIpadSec, playListId, playListUrl, playListChannelType, qcifUrl, qvgaUrl, iphoneUrl, redirectUrl, adclipImage, adclipLength, channelStatus, con);
				} else {
					StoredDataUtility.AddSingleChannelTable(channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, urlQcif, urlQvga, urlHvga, urlIpadSec, playListId, playListUrl, playListChannelType, qcifUrl, qvgaUrl, iphoneUrl, redirectUrl, adclipImage, adclipLength, channelStatus, con);
				}
				cursor.close();
				// channelData is set before message 0 is sent, so showChannel on the UI thread
				// finds it filled.
				channelData = new SingleChannelData(channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, urlQcif, urlQvga, urlHvga, urlIpadSec, playListId, playListUrl, playListChannelType, qcifUrl, qvgaUrl, iphoneUrl, redirectUrl, adclipImage, adclipLength, channelStatus);
				saveHandler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
				saveHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * On the UI thread: 0 shows the channel, 1 the network text, 2 the Facebook success, 3 opens
	 * the tweet page in twitterTxt, 4 the Foursquare success.
	 */
	Handler saveHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every sender runs through runWithProgress, so dialog here is the progress dialog
			// that its job showed.
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				showChannel();
				break;
			case 1:
				customDialogAndToast.customToast(con, typeface, networkTxt, act);
				break;
			case 2:
				customDialogAndToast.customToast(con, typeface, successFacebookTxt, act);
				break;
			case 3:
				// The tweet is written on the web page at twitterTxt; nothing is posted from this
				// screen.
				Intent in = new Intent(ChannelDetailActivity.this, WebViewActivity.class);
				in.putExtra("url", twitterTxt);
				startActivity(in);
				break;
			case 4:
				customDialogAndToast.customToast(con, typeface, successFoursquareTxt, act);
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

	public void showChannel() {
		// Runs on the UI thread from message 0. The description is HTML, so it is rendered through
		// Html.fromHtml.
		channelNameText.setTypeface(typeface, Typeface.BOLD);
		channelNameText.setText(channelData.getChannelName());
		channelDescriptionText.setTypeface(typeface);
		channelDescriptionText.setText(Html.fromHtml(channelData.getChannelDescription()));
		// The tag must be set before DisplayImage, because the loader only applies a picture whose
		// url still equals the view's tag.
		channelImage.setTag(channelData.getChannelThumbnail());
		// The loader decodes the picture down to about the full screen width by 300 pixels.
		new AllChannelImageLoader(con, "Channel Detail").DisplayImage(channelData.getChannelThumbnail(), act,
				channelImage, metrics.widthPixels, 300, progressBar);
		// The status is compared ignoring case; any value other than "inactive" keeps the screen
		// open.
		if ("inactive".equalsIgnoreCase(channelData.getChannelStatus())) {
			channelInactiveDialog();
		}
	}

	/**
	 * OK sends the channel back to the lists as gone and closes this screen.
	 */
	public void channelInactiveDialog() {
		// A local dialog, separate from the progress dialog field, so onDestroy and saveHandler
		// never dismiss it.
		final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.channel_status_inactive_dialog);
		TextView text = (TextView) dialog.findViewById(R.id.statusText);
		text.setTypeface(typeface);
		text.setText(channelInactiveTxt);
		Button dialogOkButton = (Button) dialog.findViewById(R.id.dialogOkBut);
		dialogOkButton.setTypeface(typeface);
		dialogOkButton.setText(okTxt);
		dialogOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent in = new Intent();
				in.putExtra("channelId", channelId);
				// setResult must come before finish so that the result goes back with the closing
				// screen.
				setResult(HomeActivity.HOME_ACTIVITY_REFRESH, in);
				finish();
			}
		});
		dialog.show();
	}

	View.OnClickListener buttonListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Nothing to play or share until the channel has loaded.
			if (channelData == null) {
				return;
			}
			switch (v.getId()) {
			// Hands the HVGA stream URL to whichever installed app plays video.
			case R.id.playBtn:
				Intent in = new Intent(Intent.ACTION_VIEW);
				in.setDataAndType(Uri.parse(channelData.getUrlHvga()), "video/*");
				startActivity(in);
				break;
			case R.id.facebookBtn:
				if (isSharingEnabled("facebook", facebookNotEnabledTxt)) {
					shareOnFacebook();
				}
				break;
			case R.id.twitterBtn:
				if (isSharingEnabled("twitter", twitterNotEnabledTxt)) {
					// The tweet link needs a network call for the short link, so it starts as a
					// background job right away; Facebook and Foursquare start theirs after their
					// own checks.
					runWithProgress(postToTwitter);
				}
				break;
			case R.id.foursquareBtn:
				if (isSharingEnabled("foursquare", foursquareNotEnabledTxt)) {
					checkinOnFoursquare();
				}
				break;
			case R.id.googleBtn:
				if (isSharingEnabled("google", googleNotEnabledTxt)) {
					shareOnGooglePlus();
				}
				break;
			}
		}
	};

	/**
	 * The Social screen's toggle stored under key; when it is off, notEnabledTxt is shown.
	 */
	private boolean isSharingEnabled(String key, String notEnabledTxt) {
		// A toggle that was never set counts as off.
		boolean enabled = mPrefs.getBoolean(key, false);
		if (!enabled) {
			customDialogAndToast.customToast(con, typeface, notEnabledTxt, act);
		}
		return enabled;
	}

	private void runWithProgress(Runnable job) {
		// The dialog field is replaced on each call, and saveHandler dismisses whichever dialog
		// was shown last.
		dialog = customDialogAndToast.customProgressDialog(con, act, typeface, loadingTxt, pleaseTxt);
		dialog.show();
		// A plain thread per job; its result comes back only through saveHandler.
		new Thread(job).start();
	}

	/**
	 * Uses the stored Facebook session, or signs in first and stores the new one.
	 */
	public void shareOnFacebook() {
		// The token and expiry are applied only when stored, so a first run goes straight to the
		// sign-in dialog.
		String access_token = mPrefs.getString("facebook_access_token", null);
		long expires = mPrefs.getLong("facebook_access_expires", 0);
		if (access_token != null) {
			facebook.setAccessToken(access_token);
		}
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
		if (facebook.isSessionValid()) {
			runWithProgress(postOnFacebook);
			return;
		}
		// The sign-in runs through the Facebook SDK. Results returned to this activity reach it
		// through onActivityResult.
		facebook.authorize(this, new String[] { "publish_stream", "publish_checkins" }, Facebook.FORCE_DIALOG_AUTH,
				new Facebook.DialogListener() {
					@Override
					public void onComplete(Bundle values) {
						// Storing the new token and expiry lets the next share skip the sign-in
						// while the session stays valid.
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("facebook_access_token", facebook.getAccessToken());
						editor.putLong("facebook_access_expires", facebook.getAccessExpires());
						editor.commit();
						runWithProgress(postOnFacebook);
					}

					@Override
					public void onFacebookError(FacebookError error) {
						customDialogAndToast.customToast(con, typeface, networkTxt, act);
					}

					@Override
					public void onError(DialogError e) {
						customDialogAndToast.customToast(con, typeface, networkTxt, act);
					}

					// Cancelling shows nothing and posts nothing.
					@Override
					public void onCancel() {
					}
				});
	}

	Runnable postOnFacebook = new Runnable() {
		@Override
		public void run() {
			try {
				Bundle parameters = new Bundle();
				// The post text is the shared prefix, the channel name and this screen's suffix,
				// all taken from Constants.
				parameters.putString("message", Constants.shareWatchFacebookText + channelData.getChannelName()
						+ Constants.channelDetailFacebookText);
				// Blocking Graph call on the worker thread; the reply body comes back as text.
				String response = facebook.request("me/feed", parameters, "POST");
				// The post's id comes back on success; an error reply has none and throws here.
				new JSONObject(response).getString("id");
				saveHandler.sendEmptyMessage(2);
			} catch (Exception e) {
				e.printStackTrace();
				saveHandler.sendEmptyMessage(1);
			}
		}
	};

	/**
	 * As on the Social screen: the tweet page with the encoded text and the store's short link.
	 */
	Runnable postToTwitter = new Runnable() {
		@Override
		public void run() {
			try {
				// The store link is shortened first. A null or error reply makes the parse or the
				// "id" lookup throw, which ends in message 1.
				String shortUrl = new JSONObject(apiconnection.getShortURL(Constants.playStoreUrl)).getString("id");
				// Only the text part is URL-encoded. The short link is appended unencoded after
				// it.
				twitterTxt = Constants.twitterWebviewUrl
						+ apiconnection.encode(Constants.shareWatchTwitterText + channelData.getChannelName()
								+ Constants.channelDetailTwitterText)
						+ shortUrl;
				saveHandler.sendEmptyMessage(3);
			} catch (Exception e) {
				e.printStackTrace();
				saveHandler.sendEmptyMessage(1);
			}
		}
	};

	public void shareOnGooglePlus() {
		// Play services are checked before the Google+ app. Each failure shows its own fragment
		// with the error code and stops the share.
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(con);
		if (errorCode != ConnectionResult.SUCCESS) {
			showErrorDialog(new GooglePlayServicesErrorDialogFragment(), errorCode);
			return;
		}
		errorCode = GooglePlusUtil.checkGooglePlusApp(con);
		if (errorCode != GooglePlusUtil.SUCCESS) {
			showErrorDialog(new GooglePlusErrorDialogFragment(), errorCode);
			return;
		}
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Only the Google+ app receives the share, and the check above found that app present.
		share.setPackage("com.google.android.apps.plus");
		share.putExtra(Intent.EXTRA_TEXT, Constants.shareWatchText + channelData.getChannelName()
				+ Constants.channelDetailGoogleText);
		startActivity(share);
	}

	/**
	 * Both error fragments read the same two argument keys.
	 */
	private void showErrorDialog(DialogFragment fragment, int errorCode) {
		Bundle arguments = new Bundle();
		arguments.putInt(GooglePlusErrorDialogFragment.ARG_ERROR_CODE, errorCode);
		arguments.putInt(GooglePlusErrorDialogFragment.ARG_REQUEST_CODE, REQUEST_CODE_RESOLVE_GOOGLE_PLUS_ERROR);
		fragment.setArguments(arguments);
		fragment.show(getSupportFragmentManager(), TAG_ERROR_DIALOG_FRAGMENT);
	}

	/**
	 * Checks in at the last GPS fix. Without the location permission it is asked for first; the
	 * next tap checks in.
	 */
	public void checkinOnFoursquare() {
		if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 0);
			return;
		}
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider's last fix is used. With GPS off or no fix yet, the user is told
		// to enable GPS and nothing is sent.
		final Location location = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		if (location == null) {
			customDialogAndToast.customToast(con, typeface, enableGPSTxt, act);
			return;
		}
		runWithProgress(new Runnable() {
			@Override
			public void run() {
				// location is final so that the worker can read it; latitude and longitude go to
				// Foursquare as its ll pair.
				String response = foursquare.checkin(Constants.shareWatchText + channelData.getChannelName()
						+ Constants.channelDetailFourSquareText, location.getLatitude(), location.getLongitude());
				// Foursquare.checkin returns null on a failed request, which shows the network
				// text.
				saveHandler.sendEmptyMessage(response != null ? 4 : 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed to the Facebook object for its sign-in flow.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}
}
