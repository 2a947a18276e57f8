/*
 * Shows a list of top channels fetched from a web API on a background thread. Each channel is
 * written into the local store and added to a shared list, which the main thread receives through
 * a Handler that attaches the list adapter. A language picker at the top stores the chosen index
 * in shared preferences, switches locale and typeface and reloads the localized strings; onResume
 * repeats this so that a choice made on another screen applies here too. An options menu and a
 * bottom popup menu opened by the menu key lead to the home, category, social and settings
 * screens, each started with request code 1 so that onActivityResult can pass home and refresh
 * results back up by finishing.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.valvofen.yamgotv.utils.Networking;
import com.valvofen.yamgotv.utils.StoredDataUtility;
import com.valvofen.yamgotv.utils.apiconnection;
import com.valvofen.yamgotv1.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class TopChannelsActivity extends MenuActivity {
	Context con;
	Activity act;
	MyGallery gallery;
	Button rightArrBtn,leftArrBtn;
	ImageView imageView;
	LinearLayout topLayout;
	/**
	 * Name of the private preferences file read and written here for deviceId, apiKey,
	 * languageSelected and the topchannels flag.
	 */
	public static  String prefname="accesstokenvalue";
	String closeTxt,loadingTxt,pleaseTxt;
	String menuHomeTxt,menuTopTxt,menuCategoriesTxt,menuSocialTxt,menuSettingsTxt;
	public SharedPreferences mPrefs;
	ArrayList<AllChannelData> allChannelList;
	Dialog dialog;
	private LayoutInflater    mLayoutInflater = null;
	private PopupWindow       mPopupWindow    = null;
	/**
	 * True while the popup menu is meant to be visible; doMenu sets it, and hide and every touch
	 * on the activity clear it.
	 */
	private boolean			  mIsShowing      = false;
	ListView listView;
	/**
	 * Base endpoint handed to apiconnection.getTopChannelResult together with the device id, the
	 * API key and the literal "1".
	 */
	String url="https://api.tvservice.example/channel?";
	String deviceId="";
	String apiKey="";
	String resultString="";
	int count=0;
	Typeface typeface;
	Resources res;
	ImageView languageImage;
	DisplayMetrics metrics;
	String categoriesTxt;
	/**
	 * True while the language list is open; the flag image's click handler toggles it and picks
	 * the plain or arrow image accordingly.
	 */
	boolean languageExpand=false;
	/**
	 * Index 0, 1 or 2, matching the order of the values array in onCreate, so a list position can
	 * be stored as is; any other stored value leaves the image, the locale and the typeface
	 * untouched.
	 */
	int languageSelected=0;
	int width,height;
	Configuration conf;
	/**
	 * Filled by the worker thread and read by the adapter and the click listener on the main
	 * thread, but only after saveHandler has received its message.
	 */
	ArrayList<TopChannelData> topChannelList=new ArrayList<TopChannelData>();
	String networkTxt="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android only accepts window features requested before setContentView, so this must stay
		// ahead of the layout call.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.home_activity);
		con=this;
		act=this;
		res = getResources(); 
		conf= res.getConfiguration(); 
		metrics = new DisplayMetrics();
		// The same metrics object supplies the screen size and is passed to every
		// updateConfiguration call below.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		animation.setInterpolator(new LinearInterpolator());
		width=metrics.widthPixels;
		height=metrics.heightPixels;
		mPrefs=con.getSharedPreferences(prefname,Context.MODE_PRIVATE);
		// Both values default to an empty string when they were never stored, and they are sent to
		// the API unchanged.
		deviceId=mPrefs.getString("deviceId", "");
		apiKey=mPrefs.getString("apiKey","");
		// Received from the launching screen and forwarded untouched to every screen opened from
		// here.
		allChannelList=getIntent().getParcelableArrayListExtra("AllChannelList");
		imageView=(ImageView)findViewById(R.id.top_image);
		gallery=(MyGallery) findViewById(R.id.gallery);
		listView=(ListView)findViewById(R.id.listview);
		languageImage=(ImageView)findViewById(R.id.langImage);
		languageSelected=mPrefs.getInt("languageSelected", 0);
		// Three separate checks rather than an else chain; only the English case also resets the
		// JVM default locale with Locale.setDefault.
		if(languageSelected==0)
		{
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface=Typeface.SANS_SERIF;
		}
		if(languageSelected==1)
		{
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface=Typeface.SANS_SERIF;
		}
		if(languageSelected==2)
		{
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi"); 
			conf.locale =locale;
			typeface=Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
		}
		// Applying conf here makes the getString calls below return text in the chosen language,
		// so all localized strings must be read after this call.
		res.updateConfiguration(conf, metrics);
		categoriesTxt=getResources().getString(R.string.menu_Categories);
		closeTxt=getResources().getString(R.string.close);
		networkTxt=getResources().getString(R.string.network);
		loadingTxt=getResources().getString(R.string.Loading);
		pleaseTxt=getResources().getString(R.string.Please);
		menuHomeTxt=getResources().getString(R.string.menu_home);
		menuTopTxt=getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt=getResources().getString(R.string.menu_Categories);
		menuSocialTxt=getResources().getString(R.string.menu_Social);
		menuSettingsTxt=getResources().getString(R.string.menu_Settings);
		Intent in=getIntent();
		MenuActivity.setHomeIntent(in, false,con,languageSelected);
		// The position of each name must match the languageSelected indices used by the handlers,
		// because a tapped position is stored directly.
		String values[] = {"English","German","Hindi"}; 
		final ListView languageListView=(ListView)findViewById(R.id.languageListview);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.language_list_row, R.id.languageText, values);
		languageListView.setAdapter(adapter);
		// Each tap toggles the language list; while it is open the arrow variant of the current
		// flag is shown, and closing it restores the plain flag.
		languageImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				languageImage.setAnimation(animation);
				if(languageExpand)
				{
					if(languageSelected==0)
					{
						languageImage.setImageResource(R.drawable.language_en);
					}
					if(languageSelected==1)
					{
						languageImage.setImageResource(R.drawable.language_de);
					}
					if(languageSelected==2)
					{
						languageImage.setImageResource(R.drawable.language_hi);
					}
					languageListView.setVisibility(View.GONE);
					languageExpand=false;
				}
				else
				{
					if(languageSelected==0)
					{
						languageImage.setImageResource(R.drawable.language_en_arrow);
					}
					if(languageSelected==1)
					{
						languageImage.setImageResource(R.drawable.language_de_arrow);
					}
					if(languageSelected==2)
					{
						languageImage.setImageResource(R.drawable.language_hi_arrow);
					}
					languageExpand=true;
					languageListView.setVisibility(View.VISIBLE);
				}
			}
		});
		languageListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The list position becomes the language index, so tapping the second row selects
				// 1 and the German locale.
				languageSelected=position;
				if(languageSelected==0)
				{
					languageImage.setImageResource(R.drawable.language_en);
					Locale.setDefault(Locale.US);
					conf.locale = Locale.US;
					typeface=Typeface.SANS_SERIF;
				}
				
				if(languageSelected==1)
				{
					languageImage.setImageResource(R.drawable.language_de);
					conf.locale = Locale.GERMAN;
					typeface=Typeface.SANS_SERIF;
				}
				if(languageSelected==2)
				{
					languageImage.setImageResource(R.drawable.language_hi);
					Locale locale = new Locale("hi"); 
					conf.locale =locale;
					typeface=Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
				}
				res.updateConfiguration(conf, metrics);
				languageListView.setVisibility(View.GONE);
				// Saved with commit, so onResume and other screens read the new choice as soon as
				// they next query the preferences.
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putInt("languageSelected", languageSelected);
				editor.commit();
				languageExpand=false;
				 categoriesTxt=getResources().getString(R.string.menu_Categories);
				 closeTxt=getResources().getString(R.string.close);
				 networkTxt=getResources().getString(R.string.network);
				 loadingTxt=getResources().getString(R.string.Loading);
				 pleaseTxt=getResources().getString(R.string.Please);
				 menuHomeTxt=getResources().getString(R.string.menu_home);
				 menuTopTxt=getResources().getString(R.string.menu_topChannel);
				 menuCategoriesTxt=getResources().getString(R.string.menu_Categories);
				 menuSocialTxt=getResources().getString(R.string.menu_Social);
				 menuSettingsTxt=getResources().getString(R.string.menu_Settings);
				 // show builds the popup only when none exists, so the reloaded menu texts reach a
				 // popup built after the next hide, not one that is already open.
				 show( findViewById( R.id.parentLayout ) );
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes topChannelList directly, because the adapter lists that
				// collection in the same order.
				Intent in =new Intent(TopChannelsActivity.this,ChannelDetailActivity.class);
				in.putExtra("channelId", topChannelList.get(position).getChannelId());
				in.putExtra("AllChannelList", allChannelList);
				System.out.println("allChannelList Size"+allChannelList.size());
				startActivityForResult(in, 1);
			}
		} );
		// Without a network no load is started, the list stays empty, and only the network message
		// is shown.
		if(Networking.isNetworkAvailable(con))
		{
			// The progress dialog is shown before the worker starts, and saveHandler dismisses it
			// when the worker finishes.
			dialog=customDialogAndToast.customProgressDialog(con, act, typeface, loadingTxt, pleaseTxt);
			dialog.show();
			// th is itself a Thread, but here it serves only as the Runnable of thr, so its run
			// method executes on thr.
			Thread thr=new Thread(th);
			thr.start();
		}
		else
		{
			customDialogAndToast.customToast(con, typeface,networkTxt,act);
		}
	}
	// Loads the top channels, caches them in the local store and fills topChannelList
	Thread th=new Thread(new Runnable() {
		
		@Override
		public void run() {
			try
			{
				// A null result skips parsing entirely, leaving the list empty so that the handler
				// shows the network message.
				resultString=apiconnection.getTopChannelResult(url,con,deviceId,apiKey,"1");
				System.out.println(" Home View Key Result String"+resultString);
				if(resultString!=null)
				{
					JSONObject totalObject = new JSONObject(resultString);
					// A missing "channels" key or a missing field in any channel throws and ends
					// the loop; channels parsed before that stay stored and listed. If the third
					// channel lacks "channel_logo", for example, two channels are shown.
					JSONArray channelArray=totalObject.getJSONArray("channels");
					for (int i = 0; i < channelArray.length(); i++)
				      {
						JSONObject eachChannelObject = channelArray.getJSONObject(i);
						String channelId=eachChannelObject.getString("channel_id");
						String channelDesc=eachChannelObject.getString("channel_description");
						String channelStrapLine=eachChannelObject.getString("channel_strapline");
						String channelName=eachChannelObject.getString("channel_name");
						String channelType=eachChannelObject.getString("channel_type");
						String channelAppLogo=eachChannelObject.getString("channel_app_logo");
						String channelLogo=eachChannelObject.getString("channel_logo");
						String channelThumbnail=eachChannelObject.getString("channel_thumbnail");
						String channelCategeoryId=eachChannelObject.getString("category_id");
						String channelCategoryName=eachChannelObject.getString("category_name");
						// Works as an insert-or-update keyed on channel id: an existing row is
						// updated, otherwise a new one is added.
						Cursor cursor=StoredDataUtility.getTopChannelByChannelId(channelId,con);
						if(isRecordExist(cursor))
						{
							StoredDataUtility.updateTopChannelTable(channelId, channelDesc, channelStrapLine,channelName,channelType,channelAppLogo,channelLogo,channelThumbnail,channelCategeoryId,channelCategoryName,con);
						}
						else
						{
							StoredDataUtility.AddTopChannelTable(channelId, channelDesc, channelStrapLine,channelName,channelType,channelAppLogo,channelLogo,channelThumbnail,channelCategeoryId,channelCategoryName,con);
						}
						// Closed only after the update or insert, because isRecordExist reads the
						// cursor without closing it.
						cursor.close();
						TopChannelData channeldata=new TopChannelData(channelId, channelDesc, channelStrapLine,channelName,channelType,channelAppLogo,channelLogo,channelThumbnail,channelCategeoryId,channelCategoryName);
						topChannelList.add(channeldata);
				      }
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Sent outside the try block, so the dialog is dismissed and the list state handled
			// both on success and after an exception.
			saveHandler.sendEmptyMessage(0);
		}
	});
	/**
	 * Created while the activity object is being built on the main thread, so handleMessage runs
	 * on that thread and may touch views.
	 */
	Handler saveHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// Dismissed before the message code is checked, so the progress dialog closes whatever
			// the outcome.
			dialog.dismiss();
			switch (msg.what) {
			case 0:
				// The adapter is attached and the "topchannels" flag is stored only when at least
				// one channel was parsed; after a failure or an empty list, the flag keeps its old
				// value, the list stays empty and the network text is shown.
				if(topChannelList.size()>0)
				{
					// A new adapter is created for each completed load and reads topChannelList
					// directly, holding no copy.
					TopChannelListAdapter adapt=new TopChannelListAdapter();
					listView.setAdapter(adapt);
					SharedPreferences.Editor edit = mPrefs.edit();
					edit.putBoolean("topchannels", true);
					edit.commit();
				}
				else
				{
					customDialogAndToast.customToast(con, typeface,networkTxt,act);
				}
				break;
			default:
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
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item returns HOME_ACTIVITY to the caller and finishes; the top channels item
		// does nothing because this screen is already showing; unlike the popup menu, the social
		// and settings items here send no AllChannelList extra.
		switch (item.getItemId()) {
		case R.id.home:
			Intent in=new Intent();
			setResult(HomeActivity.HOME_ACTIVITY,in);
			finish();
			return true;
		case R.id.topChannels:
			return true;
		case R.id.categories:
			customCategoryDialog(con, act, typeface, categoryTitle, closeTxt);
			return true;
		case R.id.social:
			Intent socialIntent=new Intent(this,SocialSharingActivity.class);
			startActivityForResult(socialIntent, 1);
			return true;
		case R.id.settings:
			Intent settingsIntent=new Intent(this,SettingsActivity.class);
			startActivityForResult(settingsIntent, 1);
			return true;
		default:
			return false;
		}
	
	}
	/**
	 * Returns true when the cursor has at least one row, leaving it on the first row; closing it
	 * is left to the caller.
	 */
	public boolean isRecordExist(Cursor cursor){
	       if(cursor.moveToFirst()){
	          return true;
	       }else{        
	          return false;
	       }    
	 }
	/**
	 * Feeds topChannelList into the shared row layout; getItem returns the channel's category
	 * rather than its data object, so the click listener reads the list itself.
	 */
	class TopChannelListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		/**
		 * A single image loader serves every row of this adapter, constructed with the context and
		 * the label "Top Channels".
		 */
		AllChannelImageLoader allChannelImageLoader= new AllChannelImageLoader(con,"Top Channels");
		public TopChannelListAdapter()
		{
			mInflater = LayoutInflater.from(TopChannelsActivity.this);
			
		}
		@Override
		public int getCount()
		{
			return topChannelList.size();
		}
		@Override
		public Object getItem(int position) 
		{
			return topChannelList.get(position).getCategory();
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			
			try {
				ViewHolder holder;
				// A new row is inflated and its child views cached in a ViewHolder tag only once;
				// recycled rows reuse that holder and skip the lookups.
				if(convertView==null)
				{
					convertView = mInflater.inflate(R.layout.all_channels_list_row, null);
					holder=new ViewHolder();
					holder.channelNameTxt=(TextView)convertView.findViewById(R.id.channel_name);
					holder.channelDescTxt=(TextView)convertView.findViewById(R.id.channel_description);
					holder.channel_imageview=(ImageView)convertView.findViewById(R.id.channel_image);
					holder.progress=(ProgressBar)convertView.findViewById(R.id.progressBar1);
					convertView.setTag(holder);
				}
				else
				{
					holder=(ViewHolder)convertView.getTag();
				}
				
				
				holder.channelNameTxt.setText(topChannelList.get(position).getChannelName());
				String description=topChannelList.get(position).getChannelStrapLine();
				// Straplines longer than 120 characters are cut to the first 120 plus seven dots,
				// so a 150-character strapline shows 120 characters and "......."; the result is
				// then rendered as HTML.
				if(description.length()>120)
				{
					description=description.substring(0, 120)+".......";
				}
				holder.channelDescTxt.setText(Html.fromHtml(description));
				// The logo URL is stored as the image view's tag, which ties a recycled view to
				// the URL last requested for it.
				holder.channel_imageview.setTag(topChannelList.get(position).getChannelLogo());
				System.out.println("Url value"+topChannelList.get(position).getChannelLogo());
				// Loads the logo asynchronously at 100 by 100 while the row's progress bar stands
				// in for it.
				allChannelImageLoader.DisplayImage(topChannelList.get(position).getChannelLogo(),act, holder.channel_imageview,100,100,holder.progress);
			}
			catch (Exception e)
			{
				Log.e("Error", e.toString());
				// On any exception while binding, the row returns null instead of a partly filled
				// view.
				convertView=null;
			}
			return convertView;
		}
		
	}
	/**
	 * Caches a row's child views; getView fills the name, description, image and progress, but
	 * never sets hour.
	 */
	private class ViewHolder 
	{
		TextView channelNameTxt;
		TextView channelDescTxt;
		ImageView channel_imageview;
		ProgressBar progress;
		TextView hour;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every child started from here uses request code 1, so a HOME_ACTIVITY result makes this
		// screen finish with the same result and unwinds the stack toward home.
		if(resultCode==HomeActivity.HOME_ACTIVITY)
		{
			setResult(HomeActivity.HOME_ACTIVITY);
			finish();
		}
		if(resultCode==HomeActivity.HOME_ACTIVITY_REFRESH)
		{
			Intent in=new Intent();
			// Forwards the channel id from the child's result, or null when the child sent no
			// data.
			in.putExtra("channelId",data!=null?data.getStringExtra("channelId"):null);
			setResult(HomeActivity.HOME_ACTIVITY_REFRESH,in);
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored language because another screen may have changed it; since onResume
		// also follows onCreate, the first start applies the locale twice.
		languageSelected=mPrefs.getInt("languageSelected", 0);
		if(languageSelected==0)
		{
			languageImage.setImageResource(R.drawable.language_en);
			Locale.setDefault(Locale.US);
			conf.locale = Locale.US;
			typeface=Typeface.SANS_SERIF;
		}
		
		if(languageSelected==1)
		{
			languageImage.setImageResource(R.drawable.language_de);
			conf.locale = Locale.GERMAN;
			typeface=Typeface.SANS_SERIF;
		}
		if(languageSelected==2)
		{
			languageImage.setImageResource(R.drawable.language_hi);
			Locale locale = new Locale("hi"); 
			conf.locale =locale;
			typeface=Typeface.createFromAsset(getAssets(), "fonts/DroidHindi.ttf");
		}
		res.updateConfiguration(conf, metrics);
		categoriesTxt=getResources().getString(R.string.menu_Categories);
		closeTxt=getResources().getString(R.string.close);
		networkTxt=getResources().getString(R.string.network);
		loadingTxt=getResources().getString(R.string.Loading);
		pleaseTxt=getResources().getString(R.string.Please);
		menuHomeTxt=getResources().getString(R.string.menu_home);
		menuTopTxt=getResources().getString(R.string.menu_topChannel);
		menuCategoriesTxt=getResources().getString(R.string.menu_Categories);
		menuSocialTxt=getResources().getString(R.string.menu_Social);
		menuSettingsTxt=getResources().getString(R.string.menu_Settings);
	}
	/**
	 * The local dialog shadows the progress dialog field, so opening and closing the category list
	 * never touches the loading dialog.
	 */
	public void customCategoryDialog(Context con,Activity act,Typeface typeface,String titleTxt,String closeTxt)
	{
		final Dialog dialog = new Dialog(con,R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		dialog.setContentView(R.layout.custom_alert_category);
		TextView text = (TextView) dialog.findViewById(R.id.titleText);
		text.setTypeface(typeface);
		text.setText(titleTxt);
		Button dialogCloseButton = (Button) dialog.findViewById(R.id.closeBut);
		dialogCloseButton.setTypeface(typeface);
		dialogCloseButton.setText(closeTxt);
		dialogCloseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ListView list= (ListView)dialog.findViewById(R.id.list1);
		// The adapter and the click handler both use categoriesList, so a tapped position matches
		// the category name sent to the next screen.
		CustomCategoryListAdapter adapter = new CustomCategoryListAdapter(con,act,typeface,categoriesList);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog.dismiss();
				System.out.println("position"+position);
				Intent catIntent=new Intent(TopChannelsActivity.this,SingleCategoryChannelActivity.class);
				catIntent.putExtra("categoryName", categoriesList.get(position));
				catIntent.putExtra("AllChannelList", allChannelList);
				System.out.println("allChannelList Size"+allChannelList.size());
				startActivityForResult(catIntent, 1);
			}
		});
		dialog.show();
	}
	 @Override
	    public boolean onKeyDown( int keyCode, KeyEvent event ) 
	    {
	        // The menu key is consumed here and toggles the custom popup instead of the system
	        // menu.
	        if ( keyCode == KeyEvent.KEYCODE_MENU ) 
	        {
	            doMenu();
	            return ( true );
	        }
	        return super.onKeyDown( keyCode, event );
	    }
	    
	    /**
	     * Because hide discards the popup, each opening goes through show first, which builds a
	     * fresh popup with the current texts and typeface before it is placed at the bottom.
	     */
	    private void doMenu() 
	    {
	        if ( mIsShowing )
	        {
	            hide();
	        }
	        else
	        {
	            show( findViewById( R.id.parentLayout ) );
	            mIsShowing = true;
	            mPopupWindow.showAtLocation( (View) findViewById( R.id.parentLayout ), Gravity.BOTTOM, 0, 0 );
	        }
	    }
	    /**
	     * Builds the popup only when none exists; it does not display it, which is left to doMenu.
	     */
	    public synchronized void show( View v )
	    {
	        
	            mLayoutInflater = getLayoutInflater();
	            if ( mPopupWindow == null )
	            {
	            	  // The menu is 150 pixels high, or 200 when the screen density is at least
	            	  // 1.5, so a density of 2.0 gives 200 pixels across the full width.
	            	  int height_px=150;
	                        View mView = mLayoutInflater.inflate( R.layout.custom_menu, null );
	                        float scale = getResources().getDisplayMetrics().density;
	                		if(scale>=1.5)
	                				height_px=200;
	                		mPopupWindow = new PopupWindow(mView, LayoutParams.FILL_PARENT, height_px, false);
	                		mPopupWindow.setContentView(mView);
	                		mPopupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
	                		// A background drawable is set because PopupWindow honors outside
	                		// touches only when it has one.
	                		mPopupWindow.setBackgroundDrawable( new BitmapDrawable() );
	                		mPopupWindow.setOutsideTouchable( true );
	                		TextView homeText=(TextView)mView.findViewById(R.id.menuHomeText);
	                		TextView topChannelsText=(TextView)mView.findViewById(R.id.menuTopChannelsText);
	                		TextView categoriesText=(TextView)mView.findViewById(R.id.menuCategoriesText);
	                		TextView socialText=(TextView)mView.findViewById(R.id.menuSocialText);
	                		TextView settingsText=(TextView)mView.findViewById(R.id.menuSettingsText);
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
	        					@Override
	        					public void onClick(View v) 
	        					{
	        						try 
	        						{
	        							// Pauses half a second on the UI thread before returning
	        							// HOME_ACTIVITY and finishing.
	        							Thread.sleep(500);
	        						} catch (InterruptedException e) 
	        						{
	        							e.printStackTrace();
	        						}
	        						Intent in = new Intent();
	        						setResult(HomeActivity.HOME_ACTIVITY, in);
	        						finish();
	        						hide();
	        					}
	        				});
	                		topChannelsText.setOnClickListener(new OnClickListener() {
	        					@Override
	        					public void onClick(View v) 
	        					{
	        						try 
	        						{
	        							Thread.sleep(500);
	        						} catch (InterruptedException e) 
	        						{
	        							e.printStackTrace();
	        						}
	        						// This screen is already showing, so the item only closes the
	        						// menu after the pause.
	        						hide();
	        					}
	        				});
	                		categoriesText.setOnClickListener(new OnClickListener() 
	                		{
	        					@Override
	        					public void onClick(View v) 
	        					{
	        						try 
	        						{
	        							Thread.sleep(500);
	        						} catch (InterruptedException e)
	        						{
	        							e.printStackTrace();
	        						}
	        						// Opens the category dialog with the localized categories
	        						// title once the pause has passed, then closes the menu.
	        						customCategoryDialog(con, act, typeface, categoriesTxt, closeTxt);
	        						hide();
	        					}
	        				});
	                		socialText.setOnClickListener(new OnClickListener() 
	                		{
	        					@Override
	        					public void onClick(View v) 
	        					{
	        						// Opens the social screen at once, with no pause, passing the
	        						// channel list along.
	        						Intent socialIntent=new Intent(TopChannelsActivity.this,SocialSharingActivity.class);
	        						socialIntent.putExtra("AllChannelList", allChannelList);
	        						System.out.println("allChannelList Size"+allChannelList.size());
	        						startActivityForResult(socialIntent, 1);
	        						hide();
	        					}
	        				});
                		settingsText.setOnClickListener(new OnClickListener() 
                		{
        					@Override
        					public void onClick(View v)
        					{
        						// Opens the settings screen the same way as the social item, with
        						// the channel list and request code 1.
        						Intent settingsIntent=new Intent(TopChannelsActivity.this,SettingsActivity.class);
        						settingsIntent.putExtra("AllChannelList", allChannelList);
        						System.out.println("allChannelList Size"+allChannelList.size());
        						startActivityForResult(settingsIntent, 1);
        						hide();
        					}
        				});
	            }
	       
	    }
	    /**
	     * Setting the popup to null after dismissing it makes the next show build a new popup.
	     */
	    public synchronized void hide()
	    {
	        mIsShowing = false;
	        if ( mPopupWindow != null )
	        {
	            mPopupWindow.dismiss();
	            mPopupWindow = null;
	        }
	    }
	    @Override
	    public boolean dispatchTouchEvent( MotionEvent ev )
	    {
	        // Any touch on the activity's window closes the popup menu first and is then handled
	        // as usual.
	        mIsShowing = false;
	        hide();
	        return ( super.dispatchTouchEvent( ev ) );
	    }
}
