/*
 * Holds static menu state shared by the bottom-menu screens and inflates their common options
 * menu. setHomeIntent builds the categories title from a copied configuration with the chosen
 * locale. That leaves the app's own resources in their current language while categoryTitle comes
 * out translated.
 */
package com.valvofen.yamgotv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;

import com.valvofen.yamgotv1.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Base of the screens that share the bottom menu. The state is static, so every screen reads what
 * the last setHomeIntent and setCategoryList calls left: whether the screen on top is the home
 * screen, the intent that started it, and the feed's categories that the category dialogs list.
 */
public class MenuActivity extends FragmentActivity {

	public static boolean HomeScreen = true;
	public static boolean clickedFirstTime = true;
	public static Intent homeIntent;
	/**
	 * setCategoryList swaps the reference, not the contents, so a caller still holding the old
	 * list keeps it unchanged.
	 */
	public static ArrayList<String> categoriesList = new ArrayList<String>();
	/**
	 * The "Categories" title in the language given to setHomeIntent.
	 */
	public static String categoryTitle = "";

	public static void setHomeIntent(Intent intent, boolean homeScreen, Context con, int languageSelected) {
		homeIntent = intent;
		HomeScreen = homeScreen;
		clickedFirstTime = true;
		// Same indexes as the screens' language lists: 0 English, 1 German, 2 Hindi.
		Configuration conf = new Configuration(con.getResources().getConfiguration());
		if (languageSelected == 1) {
			conf.setLocale(Locale.GERMAN);
		} else if (languageSelected == 2) {
			conf.setLocale(new Locale("hi"));
		} else {
			conf.setLocale(Locale.US);
		}
		categoryTitle = con.createConfigurationContext(conf).getString(R.string.menu_Categories);
	}

	public static void setCategoryList(ArrayList<String> categories) {
		categoriesList = categories;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.valvofen_menu, menu);
		return true;
	}
}
