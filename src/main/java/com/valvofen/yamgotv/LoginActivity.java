/*
 * Shows the login screen: a Facebook sign-in button, a skip link to HomeActivity, and a language
 * picker that switches the app locale between English, German and Hindi. State lives in one
 * private SharedPreferences file: the chosen language index, the Facebook token and expiry, and
 * the counters and flags that decide when the rate-the-app dialog appears. onCreate and onResume
 * both reapply the saved locale and reload every caption through getResources, and the list click
 * handler does the same after saving a new choice. Facebook authorization runs through the SDK
 * dialog flow, whose result returns via onActivityResult, while failures reach a Handler that
 * shows a toast.
 */
package com.valvofen.yamgotv;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.valvofen.yamgotv.utils.Networking;
import com.valvofen.yamgotv1.R;

import java.util.Locale;

public class LoginActivity extends Activity{

	Context con;
	Activity act;
	Typeface typeface;
	Button loginBtn;
	
	/**
	 * Holds the Facebook session; postOnFacebook restores its token and expiry from mPrefs, and a
	 * successful authorization writes them back.
	 */
	Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
	Configuration conf;
	DisplayMetrics metrics;
	Resources res;
	TextView welcomeText,downloadText,signinText,skipText;

	Dialog dialog;
	String welcomeTxt;
	String signinTxt;
	String downloadTxt;
	String skipTxt;
	
	
	MyGallery gallery;
	/**
	 * Name of the private preferences file that holds every key this activity reads and writes,
	 * including the Facebook token, language index and rating flags.
	 */
	public static String prefname = "accesstokenvalue";
	ImageView languageImage;

	public SharedPreferences mPrefs; // shared preferences to store
										// user data

	/******** Below are for handling listview **********/
	ListView languageListView;
	/**
	 * Order matches languageSelected: position 0 is English with the US locale, 1 German, 2 Hindi
	 * with a bundled font, and the clicked list position is stored as the index directly.
	 */
	String[] languageValues = {"English","German" ,"Hindi" };
	/**
	 * True while the language list is visible; the language image click toggles it and a list
	 * selection resets it to false.
	 */
	boolean languageExpand = false;
	int languageSelected = 0;
	
	/**
	 * Captions reloaded from resources whenever the locale changes; some start as empty strings so
	 * they are non-null before the first load.
	 */
	String loadingTxt,pleaseTxt,networkTxt="",rateTxt="",
			yesTxt,noTxt,rateOkTxt="",rateCancelTxt="",rateRemindTxt="";
	
	/**
	 * Rating-prompt state mirrored from preferences: remindCount counts launches after the remind
	 * button was pressed, and initialRatingCount counts launches overall.
	 */
	boolean rateYesClicked = false , rateRemindClicked=false, rateCancelClicked = false;
	long remindCount = 1;
	boolean askForRating = false,dontAskAndOkClicked = false;
	long initialRatingCount = 1;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		act = this;
		res = getResources();
		conf = res.getConfiguration();

		mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		// The stored count defaults to 1 and is incremented before saving, so the first launch
		// stores 2 and the ninth launch stores 10.
		initialRatingCount = mPrefs.getLong("initialRatingCount", 1);
		initialRatingCount++;
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putLong("initialRatingCount", initialRatingCount);
		editor.commit();
		// The test is for exactly 10, so the flag is written on the ninth launch; nothing here
		// ever writes it back to false, so it stays set for all later launches.
		if (initialRatingCount == 10) {
			editor.putBoolean("askForRating", true);
			editor.commit();
		}
			/***************** Code for Default laguage selection begins here *************************/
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
				Locale locale = new Locale("hi");
				conf.locale = locale;
				typeface = Typeface.createFromAsset(this.getAssets(), "fonts/DroidHindi.ttf");
			}
			// Pushes the modified configuration into the Resources so the following setContentView
			// and getString calls use the chosen locale.
			res.updateConfiguration(conf, metrics);
			/***************** Code for Default laguage ends here *************************/
		setContentView(R.layout.login_activity);

		loginBtn = (Button) findViewById(R.id.login_but);
		welcomeText = (TextView) findViewById(R.id.welcome_txt);
		downloadText = (TextView) findViewById(R.id.download_txt);
		signinText = (TextView) findViewById(R.id.signin_txt);
		skipText = (TextView) findViewById(R.id.skip_txt);
		// Short fade played on views when they are tapped
		AlphaAnimation animation = new AlphaAnimation(0.0f, 2.0f);
		animation.setDuration(100);
		animation.setInterpolator(new LinearInterpolator());

		languageListView = (ListView) findViewById(R.id.languageListview);
		languageImage = (ImageView) findViewById(R.id.langImage);
		// Index saved by the list click handler; the default 0 selects English when nothing has
		// been stored yet.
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
			typeface = Typeface.createFromAsset(this.getAssets(), "fonts/DroidHindi.ttf");

		}
		res.updateConfiguration(conf, metrics);
		// Captions are read only after updateConfiguration so they come from the resources of the
		// locale just applied.
		welcomeTxt = getResources().getString(R.string.welcome);
		downloadTxt = getResources().getString(R.string.download);
		signinTxt = getResources().getString(R.string.signin);
		skipTxt = getResources().getString(R.string.skip);
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		networkTxt = getResources().getString(R.string.network);
		rateTxt = getResources().getString(R.string.rateApp);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		rateOkTxt = getResources().getString(R.string.rateOk);
		rateCancelTxt = getResources().getString(R.string.rateCancel);
		rateRemindTxt = getResources().getString(R.string.rateRemind);
		// Hindi gets the font loaded from assets, the other languages the system sans-serif,
		// always in bold.
		welcomeText.setTypeface(typeface,Typeface.BOLD);
		downloadText.setTypeface(typeface,Typeface.BOLD);
		signinText.setTypeface(typeface,Typeface.BOLD);
		skipText.setTypeface(typeface,Typeface.BOLD);
		welcomeText.setText(welcomeTxt);
		downloadText.setText(downloadTxt);
		signinText.setText(signinTxt);
		skipText.setText(skipTxt);
		
		// Each row inflates language_list_row and places the language name in its languageText
		// view.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.language_list_row,R.id.languageText,languageValues);
		languageListView.setAdapter(adapter);

		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a connection the Facebook flow is not started and the localized network
				// message is shown instead.
				if(Networking.isNetworkAvailable(con)){
					loginBtn.startAnimation(animation);
					postOnFacebook();
				}else{
					Toast.makeText(con, networkTxt, Toast.LENGTH_LONG).show();
				}
			}
		});
		skipText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				skipText.startAnimation(animation);
				startActivity(new Intent(LoginActivity.this, HomeActivity.class));

			}
		});
		languageImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				languageImage.startAnimation(animation);
				// Expanded state shows the arrow variant of the current language image together
				// with the list; collapsing restores the plain image and hides the list.
				if (languageExpand == true) {
					if(languageSelected == 0)
						languageImage.setImageResource(R.drawable.language_en);
					if(languageSelected == 1)
						languageImage.setImageResource(R.drawable.language_de);
					if(languageSelected == 2)
						languageImage.setImageResource(R.drawable.language_hi);
					
					languageListView.setVisibility(View.GONE);
					languageExpand = false;
				} else {
					if(languageSelected == 0)
						languageImage.setImageResource(R.drawable.language_en_arrow);
					if(languageSelected == 1)
						languageImage.setImageResource(R.drawable.language_de_arrow);
					if(languageSelected == 2)
						languageImage.setImageResource(R.drawable.language_hi_arrow);
					languageExpand = true;
					languageListView.setVisibility(View.VISIBLE);
				}
			}
		});
		languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The clicked position becomes the language index, in the same order as
				// languageValues.
				languageSelected = arg2;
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
					typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
				}
				// Applies the locale, closes the list and persists the index so onCreate and
				// onResume restore this choice on later visits.
				res.updateConfiguration(conf, metrics);
				languageListView.setVisibility(View.GONE);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt("languageSelected", languageSelected);
				editor.commit();
				languageExpand = false;
				/***************** Code for text caption begins here        *************************/
				welcomeTxt = getResources().getString(R.string.welcome);
				downloadTxt = getResources().getString(R.string.download);
				signinTxt = getResources().getString(R.string.signin);
				skipTxt = getResources().getString(R.string.skip);
				loadingTxt = getResources().getString(R.string.Loading);
				pleaseTxt = getResources().getString(R.string.Please);
				rateTxt = getResources().getString(R.string.rateApp);
				yesTxt = getResources().getString(R.string.yes);
				noTxt = getResources().getString(R.string.no);
				rateOkTxt = getResources().getString(R.string.rateOk);
				rateCancelTxt = getResources().getString(R.string.rateCancel);
				rateRemindTxt = getResources().getString(R.string.rateRemind);
				networkTxt = getResources().getString(R.string.network);
				welcomeText.setTypeface(typeface,Typeface.BOLD);
				downloadText.setTypeface(typeface,Typeface.BOLD);
				signinText.setTypeface(typeface,Typeface.BOLD);
				skipText.setTypeface(typeface,Typeface.BOLD);
				welcomeText.setText(welcomeTxt);
				downloadText.setText(downloadTxt);
				signinText.setText(signinTxt);
				skipText.setText(skipTxt);
			}
		});		



		// Rating prompt decision: nothing is shown until the launch counter has set askForRating,
		// and nothing ever again once the OK or cancel button has stored dontAskAndOkClicked.
		askForRating = mPrefs.getBoolean("askForRating", false);
		rateYesClicked = mPrefs.getBoolean("rateYesClicked", false);
		rateRemindClicked = mPrefs.getBoolean("rateRemindClicked", false);
	 	dontAskAndOkClicked = mPrefs.getBoolean("dontAskAndOkClicked",false);
		remindCount = mPrefs.getLong("remindCount", 1);
		if (askForRating == true && dontAskAndOkClicked==false) {
			if (rateRemindClicked == true) {
				// After remind was pressed the dialog appears only when remindCount is a multiple
				// of 30; counting from the default 1, the first such launch is the thirtieth after
				// the press, then the sixtieth, and so on.
				if (remindCount%30 == 0) {
					customRateAppDialog(con, act, typeface, rateTxt, yesTxt, noTxt);
				}
				remindCount++;
				editor.putLong("remindCount", remindCount);
				editor.commit();
			} else {
				// Until one of the dialog buttons is pressed, the dialog is shown on every launch
				// once askForRating is set.
				customRateAppDialog(con, act, typeface, rateTxt, yesTxt, noTxt);
			}
		}
		
	}

	/**
	 * Reuses a stored Facebook session while it is still valid, otherwise opens the Facebook
	 * authorization dialog; both paths start HomeActivity on success.
	 */
	public void postOnFacebook() {
		mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		String access_token = null;
		try {
			access_token = mPrefs.getString("facebook_access_token", null);
		} catch (NullPointerException n) {

		}
	
		// An expiry of 0 is the default when nothing was stored, so in that case the session's
		// expiry is left untouched.
		long expires = mPrefs.getLong("facebook_access_expires", 0);
		if (expires != 0) {
			facebook.setAccessExpires(expires);
		}
		// A stored token marks the Facebook login in preferences, and one that has not expired
		// sends the user to HomeActivity immediately.
		if (access_token != null) {
			facebook.setAccessToken(access_token);
			
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putBoolean("facebook", true);
			editor.commit();
			
			if (facebook.isSessionValid()) {
				Intent in = new Intent(LoginActivity.this, HomeActivity.class);
				startActivity(in);
			}
		}

		// Reached both when no token was stored and when the restored token has expired; a valid
		// restored session skips authorization entirely.
		if (!facebook.isSessionValid()) {

			// FORCE_DIALOG_AUTH uses the web dialog instead of single sign-on.
			facebook.authorize(
					act,
					new String[] {"publish_stream","read_stream","offline_access","publish_checkins" },Facebook.FORCE_DIALOG_AUTH,
					new Facebook.DialogListener() {
						// The new token and expiry are saved under the same keys read above, so
						// the next tap can skip the dialog while the session stays valid.
						@Override
						public void onComplete(Bundle values) {
							SharedPreferences.Editor editor = mPrefs.edit();
							editor.putString("facebook_access_token", facebook.getAccessToken());
							editor.putLong("facebook_access_expires",facebook.getAccessExpires());
							editor.commit();

							Intent in = new Intent(LoginActivity.this, HomeActivity.class);
							startActivity(in);
						}

						@Override
						public void onFacebookError(FacebookError error) {
							// Both error callbacks post what=3 to FBmsgHandler, which shows the
							// network message toast.
							Log.d("FACEBOOK RESPONSE :","Error");
							FBmsgHandler.sendEmptyMessage(3);
						}

						@Override
						public void onError(DialogError e) {
							Log.d("FACEBOOK RESPONSE :","Dialog Error");
							FBmsgHandler.sendEmptyMessage(3);
						}
						@Override
						public void onCancel() {
							// Cancelling only logs; the user stays on this screen.
							Log.d("FACEBOOK RESPONSE :","Finished");
						}

					});
		}
	}
	/**
	 * Reads the saved language index again and reapplies the locale, typeface and captions, so
	 * this screen reflects the stored choice each time it returns to the foreground, including
	 * right after onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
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
			typeface = Typeface.createFromAsset(this.getAssets(), "fonts/DroidHindi.ttf");
		}
		res.updateConfiguration(conf, metrics);
		/***************** Code for Default laguage ends here *************************/
		/***************** Code for text caption begins here        *************************/
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		networkTxt = getResources().getString(R.string.network);
		welcomeTxt = getResources().getString(R.string.welcome);
		downloadTxt = getResources().getString(R.string.download);
		signinTxt = getResources().getString(R.string.signin);
		skipTxt = getResources().getString(R.string.skip);
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		rateTxt = getResources().getString(R.string.rateApp);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		rateOkTxt = getResources().getString(R.string.rateOk);
		rateCancelTxt = getResources().getString(R.string.rateCancel);
		rateRemindTxt = getResources().getString(R.string.rateRemind);
		welcomeText.setTypeface(typeface,Typeface.BOLD);
		downloadText.setTypeface(typeface,Typeface.BOLD);
		signinText.setTypeface(typeface,Typeface.BOLD);
		skipText.setTypeface(typeface,Typeface.BOLD);
		welcomeText.setText(welcomeTxt);
		downloadText.setText(downloadTxt);
		signinText.setText(signinTxt);
		skipText.setText(skipTxt);
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread constructing
	 * the activity and its toasts run there; what values 0, 1 and 3 all show the same network
	 * message.
	 */
	private Handler FBmsgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 0:
			Toast.makeText(con,networkTxt, Toast.LENGTH_SHORT)
			.show();
			break;
		case 1:
			Toast.makeText(con,networkTxt, Toast.LENGTH_SHORT)
					.show();
			break;
		case 3:
			Toast.makeText(con,networkTxt, Toast.LENGTH_SHORT)
					.show();
			break;
			}
		}
	};
	
	/**
	 * Builds and shows the title-less rating dialog; the con and typeface parameters shadow the
	 * fields of the same names, and the three button labels come from the rateOkTxt, rateCancelTxt
	 * and rateRemindTxt fields rather than the parameters.
	 */
	public void customRateAppDialog(Context con,Activity act,Typeface typeface,String message ,String yesTxt ,String noTxt){
		
		 final Dialog dialog=new Dialog(con, R.style.FullHeightDialog);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);  
		 dialog.setContentView(R.layout.rate_app_dialog);

		TextView text=(TextView)dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(message);
		Button dialogYesButton=(Button)dialog.findViewById(R.id.dialogYesBut);
		dialogYesButton.setTypeface(typeface);
		dialogYesButton.setText(rateOkTxt);
		// One editor shared by the OK and cancel handlers; each writes dontAskAndOkClicked, which
		// stops onCreate from ever asking again.
		final SharedPreferences.Editor editor = mPrefs.edit();
		dialogYesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				try {
					// The flag is committed before the store is opened, so it is saved even when
					// no app handles the market link.
					editor.putBoolean("dontAskAndOkClicked", true);
					editor.commit();
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=com.valvofen.tv")));
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.valvofen.tv")));
				}
			}
		});
		Button dialogNoButton=(Button)dialog.findViewById(R.id.dialogNoBut);
		dialogNoButton.setTypeface(typeface);
		dialogNoButton.setText(rateCancelTxt);
		dialogNoButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Cancel has the same effect on the prompt as OK: the same flag stops all future
				// rating dialogs.
				editor.putBoolean("dontAskAndOkClicked", true);
				editor.commit();
			}
		});
		Button dialogRemindButton=(Button)dialog.findViewById(R.id.dialogRemindBut);
		dialogRemindButton.setTypeface(typeface);
		dialogRemindButton.setText(rateRemindTxt);
		dialogRemindButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SharedPreferences.Editor editor = mPrefs.edit();
				// Switches onCreate to the every-30-launches cadence driven by remindCount instead
				// of asking on every launch.
				editor.putBoolean("rateRemindClicked", true);
				editor.commit();
			}
		});
		dialog.show();
	}



	/**
	 * Hands a successful activity result to the Facebook SDK so it can complete authorization;
	 * results with any other code are not passed on.
	 */
	@Override
	protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			facebook.authorizeCallback(requestCode, resultCode, data);
		}
	}
}
