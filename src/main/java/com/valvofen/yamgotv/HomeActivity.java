/*
 * Home screen of a channel browser. onCreate reads deviceId and apiKey from private preferences,
 * applies the saved language and, when a network is available, shows a progress dialog and runs
 * the runnable th on a new thread. That thread fetches the channel JSON, adds or updates each
 * channel in the local store, and fills carouselList, allChannelList and categoriesList. It then
 * messages saveHandler, which dismisses the dialog on the main thread and builds the carousel
 * header and the channel list. Screens opened from here get the channel list as an extra, and
 * their result codes 5 and 15 come back through onActivityResult.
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
import android.widget.Toast;

import com.valvofen.yamgotv.customAdapter.CustomCategoryListAdapter;
import com.valvofen.yamgotv.customdialogs.customDialogAndToast;
import com.valvofen.yamgotv.dataholder.AllChannelData;
import com.valvofen.yamgotv.utils.AllChannelImageLoader;
import com.valvofen.yamgotv.utils.CarouselImageLoader;
import com.valvofen.yamgotv.utils.Networking;
import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv.utils.apiconnection;
import com.valvofen.yamgotv1.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * HomeScreen, clickedFirstTime, homeIntent, categoryTitle, setHomeIntent and setCategoryList are
 * not declared in this class and come from MenuActivity.
 */
public class HomeActivity extends MenuActivity {

	/**
	 * Result codes exchanged with the screens this one starts: 5 and 15 are read in
	 * onActivityResult, and 10 is returned by this screen before it finishes from either
	 * top-channels entry.
	 */
	static int HOME_ACTIVITY = 5;
	static int TOP_CHANNEL_ACTIVITY = 10;
	static int HOME_ACTIVITY_REFRESH = 15;
	private LayoutInflater mLayoutInflater = null;
	private PopupWindow mPopupWindow = null; 
	/**
	 * Set by doMenu when it opens the popup, and cleared by hide and dispatchTouchEvent, so the
	 * menu key toggles between opening and closing.
	 */
	private boolean mIsShowing = false;
	Dialog dialog;
	String loadingTxt,pleaseTxt,categoriesTxt,closeTxt,exitTxt,yesTxt,noTxt,menuHomeTxt,menuTopTxt,menuCategoriesTxt,menuSocialTxt,menuSettingsTxt;
	Typeface typeface;
	Context con;
	Activity act;
	ListView listView,languageListView ;
	/**
	 * Passed unchanged to apiconnection.getChannelResult along with deviceId and apiKey.
	 */
	String url = "https://api.tvservice.example/channel?";
	/**
	 * Keys read or written in this file are deviceId, apiKey, languageSelected and topchannels.
	 */
	public static String prefname = "accesstokenvalue";
	public SharedPreferences mPrefs;
	String deviceId="";
	String apiKey="";
	/**
	 * Written by the worker thread and kept only for parsing and logging.
	 */
	String resultString = "";
	int count = 0 ;
	/**
	 * The worker thread fills these lists. The main thread reads them once saveHandler has
	 * received its message. carouselList feeds the gallery, allChannelList feeds the list view and
	 * every channel extra, and categoriesList feeds the category dialog.
	 */
	ArrayList<AllChannelData> carouselList = new ArrayList<AllChannelData>();
	ArrayList<AllChannelData> temporaryCarouselList = new ArrayList<AllChannelData>();
	ArrayList<AllChannelData> allChannelList = new ArrayList<AllChannelData>();
	ArrayList<String> categoriesList = new ArrayList<String>();
	AllChannelListAdapter adapter ;
	MyGallery gallery ;
	CarouselImageLoader carousalImageLoader ;
	ViewGroup header;
	Button leftArrBtn,rightArrBtn;
	ImageView imageView;
	ImageAdapter imageAdapter;
	/**
	 * Reported as the gallery count and halved to pick the gallery's starting position.
	 */
	private static final int integerMax = Integer.MAX_VALUE ;
	int width,height;
	/**
	 * The order matches languageSelected: 0 is English with Locale.US, 1 is German, and 2 is Hindi
	 * with a font loaded from assets.
	 */
	String[] languageValues = {"English", "German", "Hindi"};
	ImageView languageImage;
	/**
	 * True while the language dropdown is visible. The language image click toggles it, and
	 * picking a language clears it.
	 */
	boolean languageExpand = false;
	int languageSelected = 0;
	LinearLayout topLayout;
	Resources res;
	Configuration conf;
	DisplayMetrics metrics;
	String networkTxt="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		con=this;
		act= this;
		res = getResources(); // Resource object to get Drawables
    	conf = res.getConfiguration();
    	networkTxt = getResources().getString(R.string.network);
    	
    	
		// The same metrics are read for width and height and passed to every updateConfiguration
		// call.
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
        height = metrics.heightPixels;
        // The same file holds deviceId, apiKey and the language choice.
        mPrefs = con.getSharedPreferences(prefname, Context.MODE_PRIVATE);
		// Missing keys give empty strings, which are still sent with the request.
		deviceId = mPrefs.getString("deviceId","");
		apiKey = mPrefs.getString("apiKey","");

		
         
		// A 100 ms fade-in that is attached to the language image on every tap.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
         
		listView =  (ListView) findViewById(R.id.listview);
		languageListView =  (ListView) findViewById(R.id.languageListview);
		languageImage = (ImageView) findViewById(R.id.langImage);
		// Indexes other than 0 to 2 leave conf.locale as it is and typeface null. Only the English
		// branch also changes the process-wide default locale.
		languageSelected = mPrefs.getInt("languageSelected",0);
		if(languageSelected==0){
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface = Typeface.SANS_SERIF;
		}
		if(languageSelected==1){
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface = Typeface.SANS_SERIF;
		}
		if(languageSelected==2){
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi");
			conf.locale = locale;
			typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
		}   	
		// The locale must be applied before the strings below are read, so that they come from the
		// chosen language's resources.
		res.updateConfiguration(conf, metrics);
		loadingTxt = getResources().getString(R.string.Loading);
		pleaseTxt = getResources().getString(R.string.Please);
		exitTxt = getResources().getString(R.string.areYouExit);
		yesTxt = getResources().getString(R.string.yes);
		noTxt = getResources().getString(R.string.no);
		categoriesTxt = getResources().getString(R.string.menu_Categories);
		closeTxt = getResources().getString(R.string.close);
		menuHomeTxt =getResources().getString(R.string.menu_home);
		menuTopTxt=getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt=getResources().getString(R.string.menu_Categories);
		menuSocialTxt=getResources().getString(R.string.menu_Social);
		menuSettingsTxt=getResources().getString(R.string.menu_Settings);
	
		
		// This local ArrayAdapter serves only the language list. The channel-list adapter field is
		// built later in saveHandler.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.language_list_row, R.id.languageText, languageValues);
		languageListView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				 System.out.println("position"+arg2);
				 Intent in = new Intent(HomeActivity.this, ChannelDetailActivity.class);
					// the carousel header, when there is one, takes list position 0
					in.putExtra("channelId", allChannelList.get(arg2-listView.getHeaderViewsCount()).getChannelId());
					// The whole list goes through the Serializable putExtra overload, so the
					// detail screen receives a copy of every channel.
					in.putExtra("AllChannelList", allChannelList);
					System.out.println("allChannelList Size"+allChannelList.size());
					// Request code 1 has no role in this screen's result handling, because
					// onActivityResult checks only the result code.
					startActivityForResult(in, 1); 
			}
		});
		
		// The tapped position indexes languageValues directly. The choice is applied to the
		// resources, stored with a synchronous commit, and then every cached string is reloaded.
		languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				languageSelected = arg2;
				if(languageSelected==0){
					languageImage.setImageResource(R.drawable.language_en);
					Locale.setDefault(Locale.US);
					conf.locale = Locale.US;
					typeface = Typeface.SANS_SERIF;
				}
				if(languageSelected==1){
					languageImage.setImageResource(R.drawable.language_de);
					conf.locale = Locale.GERMAN;
					typeface = Typeface.SANS_SERIF;
				}
				if(languageSelected==2){
					languageImage.setImageResource(R.drawable.language_hi);
					Locale locale = new Locale("hi"); 
					conf.locale = locale;
					typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
				} 
				res.updateConfiguration(conf, metrics);
				languageListView.setVisibility(View.GONE);
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt("languageSelected", languageSelected);
				editor.commit();
				languageExpand = false;
				loadingTxt = getResources().getString(R.string.Loading);
				pleaseTxt = getResources().getString(R.string.Please);
				exitTxt = getResources().getString(R.string.areYouExit);
				yesTxt = getResources().getString(R.string.yes);
				noTxt = getResources().getString(R.string.no);
				networkTxt = getResources().getString(R.string.network);
				categoriesTxt = getResources().getString(R.string.menu_Categories);
				closeTxt = getResources().getString(R.string.close);
				menuHomeTxt =getResources().getString(R.string.menu_home);
				menuTopTxt=getResources().getString(R.string.menu_topChannel);
				menuCategoriesTxt=getResources().getString(R.string.menu_Categories);
				menuSocialTxt=getResources().getString(R.string.menu_Social);
				menuSettingsTxt=getResources().getString(R.string.menu_Settings);
				// show builds the popup only when none exists. Every touch first passes through
				// dispatchTouchEvent, which calls hide and drops the popup, so after this tap the
				// popup is rebuilt with the newly loaded labels and typeface.
				show(findViewById(R.id.parentLayout));
				Intent in = getIntent();
				setHomeIntent(in , true, con, languageSelected);
				
		}});
		// When the dropdown is open, the tap closes it and restores the plain flag. Otherwise it
		// shows the flag with an arrow and opens the language list.
		languageImage.setOnClickListener(new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			languageImage.setAnimation(animation);
			if(languageExpand){
				if(languageSelected==0){
				languageImage.setImageResource(R.drawable.language_en);
				}	
				if(languageSelected==1){
				languageImage.setImageResource(R.drawable.language_de);
				}	
				if(languageSelected==2){
				languageImage.setImageResource(R.drawable.language_hi);
				}
				
				languageListView.setVisibility(View.GONE);
				languageExpand = false;
			}else{
				if(languageSelected==0){
					languageImage.setImageResource(R.drawable.language_en_arrow);
				}	
				if(languageSelected==1){
					languageImage.setImageResource(R.drawable.language_de_arrow);
				}	
				if(languageSelected==2){
					languageImage.setImageResource(R.drawable.language_hi_arrow);
				}
				languageExpand = true;
				languageListView.setVisibility(View.VISIBLE);		
			}
		}});
		
		// Without a network there is no dialog and no fetch. The lists stay empty, saveHandler
		// never runs, and both adapters stay null.
		if(Networking.isNetworkAvailable(con)) {
	        // The dialog must exist before the thread starts, because saveHandler dismisses it
	        // unconditionally.
	        dialog = customDialogAndToast.customProgressDialog(con,act,typeface,loadingTxt,pleaseTxt);
	        dialog.show();
			// th is a Thread object used here only as the Runnable of a new thread, so its run
			// method executes on thr.
			Thread thr = new Thread(th);
			thr.start();
		} else {
			Toast.makeText(con, networkTxt, Toast.LENGTH_LONG).show();
		}
		
		
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Returns true for the five handled menu ids and false for any other id.
		boolean check = false;
		switch(item.getItemId()){	    
		case R.id.home:
			// Home is already showing, so this entry only consumes the selection.
			check = true;
			break;
		case R.id.topChannels:{
			// If HomeScreen is set, top channels opens directly. Otherwise the first click opens
			// it and clears clickedFirstTime. Later clicks return code 10 with homeIntent and
			// close this screen.
			if(HomeScreen){
				Intent in = new Intent(this, TopChannelsActivity.class);
				startActivityForResult(in, 1); 
			}else{
				if(clickedFirstTime){
					clickedFirstTime = false;
					Intent in = new Intent(this, TopChannelsActivity.class);
					startActivityForResult(in, 1);
				}else{
					setResult(TOP_CHANNEL_ACTIVITY, homeIntent);
					finish();
				}
			}
			check = true;
			break;}			
		case R.id.categories:
			customCategoryDialog(con,act,typeface,categoryTitle,closeTxt);
			check = true;
			break;
		case R.id.social:{
			Intent socialIntent = new Intent(this, SocialSharingActivity.class);
			startActivityForResult(socialIntent, 1); 
			check = true;
			break;}
		case R.id.settings:{
			Intent settingsIntent = new Intent(this, SettingsActivity.class);
			startActivityForResult(settingsIntent, 1); 
			check = true;
			break;}
		}
		return check;
	    }
	
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates it. Field
	 * initialisers run when the activity is created on the main thread, so handleMessage can touch
	 * views.
	 */
	Handler saveHandler = new Handler(){
	    	@Override
	    	public void handleMessage(Message msg) {
	    		// Dismissed first, whatever the fetch produced. The dialog is set because the
	    		// message is sent only by the thread that onCreate starts after creating it.
	    		dialog.dismiss();
	    		switch(msg.what){
	    		case 0:{
	    			// The header is built only when there is at least one carousel item, so the
	    			// modulo below never divides by zero.
	    			if(carouselList.size()>0){
	    				 LayoutInflater inflater = getLayoutInflater();
	 			        header = (ViewGroup)inflater.inflate(R.layout.list_header_view, listView, false);
	 			        gallery = (MyGallery) header.findViewById(R.id.gallery);
	 			        imageAdapter = new ImageAdapter(act);
	 					gallery.setAdapter(imageAdapter);
	 					gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	 						@Override
	 						public void onItemClick(AdapterView parent, View v, int position, long id)
	 						{
	 							// Gallery positions run far past the list, so a click folds back
	 							// onto it. With 3 items, position 7 gives 7 % 3 = 1, the second
	 							// carousel channel.
	 							if(position>=carouselList.size()){
	 								position = position%carouselList.size();
	 							}
	 					        Intent in = new Intent(HomeActivity.this, ChannelDetailActivity.class);
	 							in.putExtra("channelId", carouselList.get(position).getChannelId());
	 							in.putExtra("AllChannelList", allChannelList);
	 							System.out.println("allChannelList Size"+allChannelList.size());
	 							startActivityForResult(in, 1); 
	 						}
	 					});
	 					gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

	 						@Override
	 						public void onItemSelected(AdapterView<?> arg0,
	 								View arg1, int position, long arg3) {
	 							if(position>=carouselList.size()){
	 								position = position%carouselList.size();
	 							}						
	 						}

	 						@Override
	 						public void onNothingSelected(AdapterView<?> arg0) {
	 							
	 						}});
	    		        gallery.setHorizontalFadingEdgeEnabled(false);
	    		        // The header is added before setAdapter is called on the list, and it is
	    		        // not selectable. Because of this, list positions are offset by one, which
	    		        // the click listener in onCreate takes off.
	    		        listView.addHeaderView(header,null,false);
	    		       
	    			    // start in the middle of the endless carousel, aligned to its first item, so it scrolls both ways
	    			    gallery.setSelection(integerMax / 2 - ((integerMax / 2) % carouselList.size()));
	    			    
	    			    
	    			}
	    			// The channel adapter is set only when channels arrived. setCategoryList and
	    			// setHomeIntent are called only on that path.
	    			if(allChannelList.size()>0){
	    				adapter = new AllChannelListAdapter();
	        			listView.setAdapter(adapter);
	        			
	        			setCategoryList(categoriesList);
	       	   	        Intent in = getIntent();
	        			setHomeIntent(in , true, con, languageSelected);
	    			}
	    			break;}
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
    	 * The runnable's work: fetch the JSON, walk each key under "channels", then message the
    	 * handler. "featurewall", in any letter case, fills the carousel table and carouselList.
    	 * Every other key is a category name whose channels go to the channel table and
    	 * allChannelList.
    	 */
    	Thread th = new Thread(new Runnable() {
    		@Override
    		public void run() {
    			try{
    			resultString = apiconnection.getChannelResult(url,con,deviceId,apiKey);
    			System.out.println(" Home View Key Result String"+resultString);
    			// A null result skips parsing, and the handler still receives its message with
    			// empty lists.
    			if(resultString!=null){
    				JSONObject totalObject = new JSONObject(resultString);
    				// A missing "channels" object or any missing channel field throws a
    				// JSONException. That stops the walk, and only the entries handled before it
    				// stay in the lists and the store.
    				JSONObject channelObject = totalObject.getJSONObject("channels");		
					Iterator<?> categeoryArray = channelObject.keys();
    				while(categeoryArray.hasNext()){
    					String categeory = (String)categeoryArray.next();
					JSONArray channelArray = channelObject.getJSONArray(categeory);
					if(categeory.equalsIgnoreCase("featurewall")){
						for (int listLength = 0; listLength < channelArray.length(); listLength++) {	
							JSONObject eachChannelObject = channelArray.getJSONObject(listLength);
							String channelId = eachChannelObject.getString("channel_id");
							String channelDesc = eachChannelObject.getString("channel_description");
							String channelStrapLine = eachChannelObject.getString("channel_strapline");
							String channelName = eachChannelObject.getString("channel_name");
							String channelType = eachChannelObject.getString("channel_type");
							String channelAppLogo = eachChannelObject.getString("channel_app_logo");
							String channelLogo = eachChannelObject.getString("channel_logo");
							String channelThumbnail = eachChannelObject.getString("channel_thumbnail");
							String channelCategeoryId = eachChannelObject.getString("category_id");
							String channelCategoryName = eachChannelObject.getString("category_name");
							String channelSlideThumbnail = eachChannelObject.getString("channel_slide_thumbnail");
							// Upsert keyed by channel id: an existing row is updated, otherwise a
							// new one is added.
							Cursor cursor = StoredDataUtility.getCarousalChannelByChannelId(channelId,con);
							if(isRecordExist(cursor)){
								StoredDataUtility.updateCarousalTable(categeory, channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, channelCategeoryId, channelCategoryName, channelSlideThumbnail,con);
							}else{
								StoredDataUtility.AddCarousalTable(categeory, channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, channelCategeoryId, channelCategoryName, channelSlideThumbnail,con);
							}
							// Carousel entries carry the slide thumbnail. Plain channel entries
							// pass empty strings in the last two places.
							AllChannelData channeldata = new AllChannelData(channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, channelCategeoryId, channelCategoryName, channelSlideThumbnail,"");
							carouselList.add(channeldata);
							temporaryCarouselList.add(channeldata);
							cursor.close();
						}
					}else{
						// Each category key is recorded, even one with an empty channel array.
						categoriesList.add(categeory);
						Cursor cursor = StoredDataUtility.getChannelCategoryByCategory(categeory,con);
						if(isRecordExist(cursor)){
							StoredDataUtility.updateChannelCatgeoryTable(categeory,con);
						}else{
							StoredDataUtility.AddChannelCatgeoryTable(categeory,con);
						}
					for (int listLength = 0; listLength < channelArray.length(); listLength++) {		
					JSONObject eachChannelObject = channelArray.getJSONObject(listLength);
					String channelId = eachChannelObject.getString("channel_id");
					String channelDesc = eachChannelObject.getString("channel_description");
					String channelStrapLine = eachChannelObject.getString("channel_strapline");
					String channelName = eachChannelObject.getString("channel_name");
					String channelType = eachChannelObject.getString("channel_type");
					String channelAppLogo = eachChannelObject.getString("channel_app_logo");
					String channelLogo = eachChannelObject.getString("channel_logo");
					String channelThumbnail = eachChannelObject.getString("channel_thumbnail");
					String channelCategeoryId = eachChannelObject.getString("category_id");
					String channelCategoryName = eachChannelObject.getString("category_name");
					// A channel listed under two categories is added to allChannelList once for
					// each listing.
					Cursor channelCursor = StoredDataUtility.getChannelByChannelId(channelId,con);
					if(isRecordExist(channelCursor)){
						StoredDataUtility.updateAllChannelTable(categeory, channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, channelCategeoryId, channelCategoryName,con);
					}else{
						StoredDataUtility.AddAllChannelTable(categeory, channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, channelCategeoryId, channelCategoryName,con);
					}
					AllChannelData channeldata = new AllChannelData(channelId, channelDesc, channelStrapLine, channelName, channelType, channelAppLogo, channelLogo, channelThumbnail, channelCategeoryId, channelCategoryName,"","");
					allChannelList.add(channeldata);
					channelCursor.close();
				}
					// The category cursor stays open until all of that category's channels are
					// stored, and is then closed.
					cursor.close();
					}
				}
    			}
				}catch(Exception e){
					e.printStackTrace();
				}

    			// Sent after the try block, so the dialog is dismissed even when the fetch or
    			// parse fails.
    			saveHandler.sendEmptyMessage(0);
    		}

    		});
	
	/**
	 * Returns true when the cursor has at least one row, and leaves it on the first row. Callers
	 * close the cursor themselves. A null cursor throws.
	 */
	public boolean isRecordExist(Cursor cursor){
		boolean status = false; 
            if (cursor.moveToFirst()) { status = true;}
        return status;
    }
	    	
/**
 * The back key opens the exit dialog only on the first key event, not on auto-repeats, and is
 * consumed, so the dialog decides whether the screen closes. The menu key is consumed so that the
 * custom popup replaces the system menu.
 */
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK)
            && event.getRepeatCount() == 0) {
    	customYesNoDialog(con,act,typeface,exitTxt,yesTxt,noTxt);
    	return true;
    }
    if(keyCode == KeyEvent.KEYCODE_MENU){
    	doMenu();
    	return true;
    }
    return super.onKeyDown(keyCode, event);
}

/**
 * The first press builds the popup if needed and shows it at the bottom of parentLayout. The next
 * press, or any touch, hides it and drops it.
 */
private void doMenu(){
	if(mIsShowing){
		hide();
	} else {
		View mMenu = findViewById(R.id.listview);
		show(mMenu);
		mIsShowing = true;
		
		mPopupWindow.showAtLocation((View) findViewById(R.id.parentLayout), Gravity.BOTTOM, 0, 0);
	}
}
		
	/**
	 * Result code 5 marks the home screen as the current screen again. Result code 15 removes the
	 * channel named by the "channelId" extra from both lists and from the local store, then
	 * refreshes the adapters that were built. That path expects data to carry that extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==HOME_ACTIVITY){
			HomeScreen = true;
			Intent in = getIntent();
			setHomeIntent(in , true, con, languageSelected);
		}else if(resultCode==HOME_ACTIVITY_REFRESH){
			// getChannelId().equals(null) is false, so if the extra is missing nothing is removed
			// from the lists.
			for(int i=0;i<carouselList.size();i++){
				if(carouselList.get(i).getChannelId().equals(data.getStringExtra("channelId"))){
					carouselList.remove(i);
				}
			}
			for(int i=0;i<allChannelList.size();i++){
				if(allChannelList.get(i).getChannelId().equals(data.getStringExtra("channelId"))){
					allChannelList.remove(i);
				}
			}
			StoredDataUtility.deleteSingleChannel(con,data.getStringExtra("channelId"));
			if(imageAdapter!=null) imageAdapter.notifyDataSetChanged();
			if(adapter!=null) adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onResume() {
	    // Runs after onCreate and on every return to this screen. It reapplies the stored language
	    // and reloads every cached string.
	    super.onResume();
	    
	    languageSelected = mPrefs.getInt("languageSelected",0);
			if(languageSelected==0){
				languageImage.setImageResource(R.drawable.language_en);
				Locale.setDefault(Locale.US);
				conf.locale = Locale.US;
				typeface = Typeface.SANS_SERIF;
			}
			if(languageSelected==1){
				languageImage.setImageResource(R.drawable.language_de);
				conf.locale = Locale.GERMAN;
				typeface = Typeface.SANS_SERIF;
			}
			if(languageSelected==2){
				languageImage.setImageResource(R.drawable.language_hi);
				Locale locale = new Locale("hi"); 
				conf.locale = locale;
				typeface = Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
			}   	
			  
			res.updateConfiguration(conf, metrics);
			loadingTxt = getResources().getString(R.string.Loading);
			pleaseTxt = getResources().getString(R.string.Please);
			exitTxt = getResources().getString(R.string.areYouExit);
			yesTxt = getResources().getString(R.string.yes);
			noTxt = getResources().getString(R.string.no);
			networkTxt = getResources().getString(R.string.network);
			categoriesTxt = getResources().getString(R.string.menu_Categories);
			closeTxt = getResources().getString(R.string.close);
			menuHomeTxt =getResources().getString(R.string.menu_home);
			menuTopTxt=getResources().getString(R.string.menu_topChannel);
			menuCategoriesTxt=getResources().getString(R.string.menu_Categories);
			menuSocialTxt=getResources().getString(R.string.menu_Social);
			menuSettingsTxt=getResources().getString(R.string.menu_Settings);
			
			
		// Clears the topchannels flag each time the screen resumes. commit writes it before
		// returning.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean("topchannels", false);
		editor.commit();
		
	
	}
	
	
	/**
	 * Exit confirmation. Yes starts LoginActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this
	 * screen. No only dismisses the dialog.
	 */
	public void customYesNoDialog(Context con, Activity act, Typeface typeface,String message,String yesTxt, String noTxt) {
		// This local dialog is separate from the dialog field, so the progress dialog reference is
		// not replaced.
		final Dialog dialog = new Dialog(con,R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_yes_no_dialog);
		TextView text = (TextView)dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(message);
		Button dialogYesButton = (Button) dialog.findViewById(R.id.dialogYesBut);
		dialogYesButton.setTypeface(typeface);
		dialogYesButton.setText(yesTxt);
		dialogYesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent in = new Intent(getBaseContext(), LoginActivity.class);
			    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    startActivityForResult(in, 123);
			    finishActivity(123);
				finish();
			}
		});
		Button dialogNoButton = (Button) dialog.findViewById(R.id.dialogNoBut);
		dialogNoButton.setTypeface(typeface);
		dialogNoButton.setText(noTxt);
		dialogNoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	 /**
	  * Shows categoriesList in a dialog. Before the load completes the list is empty.
	  */
	 public void customCategoryDialog(Context con, Activity act,Typeface typeface,String titleTxt,String closeTxt) {
	        final Dialog dialog = new Dialog(con,R.style.FullHeightDialog);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.custom_alert_category);
	        TextView text = (TextView) dialog.findViewById(R.id.titleText);
	        text.setTypeface(typeface);
	        text.setText(titleTxt);
	        Button dialogCloseButton = (Button)dialog.findViewById(R.id.closeBut);
	        dialogCloseButton.setTypeface(typeface);
	        dialogCloseButton.setText(closeTxt);
	        dialogCloseButton.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	                dialog.dismiss();
	        	}
	        });
	        ListView list = (ListView) dialog.findViewById(R.id.list1);
	        CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(con,act,typeface,categoriesList);
	        list.setAdapter(adapter);
	        list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					dialog.dismiss();
					 System.out.println("position"+arg2);
					 Intent catIntent = new Intent(HomeActivity.this,SingleCategoryChannelActivity.class);
					 // The category list has no header, so the tapped position indexes
					 // categoriesList directly.
					 catIntent.putExtra("categoryName",categoriesList.get(arg2));
					 catIntent.putExtra("AllChannelList", allChannelList);
					 System.out.println("allChannelList Size"+allChannelList.size());
					 startActivityForResult(catIntent, 1); 
				}
			});
	   dialog.show();
	    }
	 
	    
	 /**
	  * Builds the popup menu once and keeps it until hide drops it. Labels and typeface are read
	  * when it is built, so a language change shows only after a rebuild.
	  */
	 public synchronized void show(View v)
	    {
	    	mLayoutInflater = getLayoutInflater();
	        if (mPopupWindow == null)
	        {
	            View mView = mLayoutInflater.inflate(R.layout.custom_menu, null);
	       
	            
	            // Heights are in pixels: 150, or 200 when the display density is 1.5 or more. A
	            // density of 2.0, for example, gives 200.
	            int height = 150;
				final float scale = getResources().getDisplayMetrics().density;
				if(scale >= 1.5){
					height = 200;
				}
	            mPopupWindow = new PopupWindow(mView, ViewGroup.LayoutParams.FILL_PARENT, height, false);
	            mPopupWindow.setContentView(mView);
	            
	            // popup animation
	            mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);


	            // A background drawable is set so that, together with setOutsideTouchable, a touch
	            // outside the popup can dismiss it.
	            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
	            mPopupWindow.setOutsideTouchable(true);
	            
	            TextView homeText = (TextView)mView.findViewById(R.id.menuHomeText);
	            TextView topChannelsText = (TextView)mView.findViewById(R.id.menuTopChannelsText);
	            TextView categoriesText = (TextView)mView.findViewById(R.id.menuCategoriesText);
	            TextView socialText = (TextView)mView.findViewById(R.id.menuSocialText);
	            TextView settingsText = (TextView)mView.findViewById(R.id.menuSettingsText);
	            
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
	            
	            
	            // Home is already showing, so this entry waits half a second and then only closes
	            // the menu.
	            homeText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						hide();
					}
				});
	            
	            // The same branching as the options-menu entry, but here the channel list is
	            // attached as an extra.
	            topChannelsText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(HomeScreen){
							Intent in = new Intent(HomeActivity.this, TopChannelsActivity.class);
							in.putExtra("AllChannelList", allChannelList);
							System.out.println("allChannelList Size"+allChannelList.size());
							startActivityForResult(in, 1); 
						}else{
							if(clickedFirstTime){
								clickedFirstTime = false;
								Intent in = new Intent(HomeActivity.this, TopChannelsActivity.class);
								in.putExtra("AllChannelList", allChannelList);
								System.out.println("allChannelList Size"+allChannelList.size());
								startActivityForResult(in, 1); 
							}else{
								setResult(TOP_CHANNEL_ACTIVITY, homeIntent);
								finish();
							}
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
						customCategoryDialog(con,act,typeface,categoriesTxt,closeTxt);
						hide();
					}
				});
	            
	            socialText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent socialIntent = new Intent(HomeActivity.this, SocialSharingActivity.class);
						socialIntent.putExtra("AllChannelList", allChannelList);
						System.out.println("allChannelList Size"+allChannelList.size());
						startActivityForResult(socialIntent, 1); 
						hide();
					}
				});
	            
	            settingsText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Intent settingsIntent = new Intent(HomeActivity.this, SettingsActivity.class);
						settingsIntent.putExtra("AllChannelList", allChannelList);
						System.out.println("allChannelList Size"+allChannelList.size());
						startActivityForResult(settingsIntent, 1);
						hide();
					}
				});
	            
	        }

	    }

	    /**
	     * Clears the showing flag and drops the popup, so the next show builds a fresh one with
	     * the current strings.
	     */
	    public synchronized void hide(){
	    	mIsShowing = false;
	        if (mPopupWindow != null){
	            mPopupWindow.dismiss();
	            mPopupWindow = null;
	        }
	    }
	

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mIsShowing = false;
		hide();
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Rows come from allChannelList. The ListView adds the carousel header around this adapter, so
	 * the positions here exclude the header.
	 */
	class AllChannelListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		AllChannelImageLoader allChannelImageLoader;
		public AllChannelListAdapter() {
			mInflater = LayoutInflater.from(HomeActivity.this);
			allChannelImageLoader=new AllChannelImageLoader(con,"All Channels");
		}
		@Override
		public int getCount() {
			return allChannelList.size();
		}
		@Override
		public Object getItem(int arg0) {
			// Returns the channel's category string, not the AllChannelData object.
			return allChannelList.get(arg0).getCategory();
		}
		@Override
		public long getItemId(int arg0) {
			return arg0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			View view;
			try{
				ViewHolder holder;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.all_channels_list_row, null);
					holder = new ViewHolder();
					
					holder.channelNameTxt = (TextView) convertView.findViewById(R.id.channel_name);
					holder.channelDescTxt = (TextView) convertView.findViewById(R.id.channel_description);
					holder.channel_imageview = (ImageView) convertView.findViewById(R.id.channel_image);
					holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar1);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				holder.channelNameTxt.setText(allChannelList.get(position).getChannelName());	
				String description = allChannelList.get(position).getChannelStrapLine();
				// A strapline over 120 characters is cut to its first 120 and followed by seven
				// dots. A 150-character line shows characters 0 to 119 and then ".......".
				if(description.length()>120){
				 description=description.substring(0,120)+".......";
				}
				holder.channelDescTxt.setText(Html.fromHtml(description));
				holder.channel_imageview.setTag(allChannelList.get(position).getChannelLogo());
				System.out.println("Url value"+allChannelList.get(position).getChannelLogo());
				// The logo URL is also stored as the image view's tag. The loader gets a target
				// size of 100 by 100 and the row's progress bar.
				allChannelImageLoader.DisplayImage(allChannelList.get(position).getChannelLogo(), act, holder.channel_imageview,100,100,holder.progress);	
				view = convertView;
			}catch (Exception e) {
				Log.e("Error", e.toString());
				view = null;
			}
			return view;
		}
	}	
	
	/**
	 * Shared by both adapters. Gallery items fill only the image and the progress bar, so their
	 * text fields stay null.
	 */
	private class ViewHolder {
		TextView channelNameTxt,channelDescTxt;
		ImageView channel_imageview;
		ProgressBar progress;
	}
	
	
	
	/**
	 * Gallery adapter for the carousel. getCount reports Integer.MAX_VALUE so the gallery never
	 * reaches an end. Every position folds back onto carouselList with modulo: with 4 items,
	 * position 10 becomes 10 % 4 = 2. Any position at or past the list size needs a non-empty
	 * carouselList: the adapter is only built after the handler has checked the list size, and
	 * reports no items once a refresh has removed the last one.
	 */
	public class ImageAdapter extends BaseAdapter
	{
		
		private LayoutInflater mInflater;
		int itemBackground;
		AllChannelImageLoader allChannelImageLoader;
		Activity context;
		public ImageAdapter(Activity c)
		{
			allChannelImageLoader=new AllChannelImageLoader(c,"Carousal");
			mInflater = LayoutInflater.from(HomeActivity.this);
			context = c;			
		}
		@Override
		public int getCount()
		{
			return carouselList.isEmpty() ? 0 : integerMax; 
		}
		@Override
		public Object getItem(int position)
		{
			
			// Returns the folded index, not a channel object. Positions below the list size come
			// back unchanged.
			if(position>=carouselList.size()){
				position = position%carouselList.size();
			}
			return position;
		}
		@Override
		public long getItemId(int position)
		{
			if(position>=carouselList.size()){
				position = position%carouselList.size();
			}
			return position;
		}
		
		/**
		 * The same fold as getItem and getItemId. With 5 items, position 12 gives 12 % 5 = 2.
		 */
		public int checkPosition(int position){
			if(position>=carouselList.size()){
				position = position%carouselList.size();
			}
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view;
			try{
				ViewHolder holder;
				if (convertView == null) {
					convertView = mInflater.inflate(R.layout.gallery_item, null);
					holder = new ViewHolder();
					holder.channel_imageview = (ImageView) convertView.findViewById(R.id.channel_image);
					holder.progress = (ProgressBar) convertView.findViewById(R.id.progressBar1);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				
			if(position>=carouselList.size()){
				position = position%carouselList.size();
			}
			holder.channel_imageview.setTag(carouselList.get(position).getChannelSlideThumbnail());
			System.out.println("Url value"+carouselList.get(position).getChannelSlideThumbnail());
			// The slide thumbnail is requested at 480 by 300, with the item's progress bar passed
			// to the loader.
			allChannelImageLoader.DisplayImage(carouselList.get(position).getChannelSlideThumbnail(), act, holder.channel_imageview,480,300,holder.progress);
			view = convertView;
			}catch (Exception e) {
				Log.e("Error", e.toString());
				view = null;
			}
			return view;
		}
	}
	}
