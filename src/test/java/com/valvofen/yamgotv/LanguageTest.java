/*
 * Checks the language picker on the login screen. Picking an entry changes the visible texts at
 * once, stores the index under languageSelected, and later screens use it too. pick opens the list
 * through langImage and clicks a position: 1 gives the German texts, and 2 the Hindi ones in their
 * own typeface.
 */
package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import com.valvofen.yamgotv1.R;

import org.junit.Test;

public class LanguageTest extends AppTest {

	static void pick(LoginActivity login, int language) {
		login.findViewById(R.id.langImage).performClick();
		((ListView) login.findViewById(R.id.languageListview)).performItemClick(null, language, language);
	}

	@Test
	public void germanOnLoginIsStoredAndKeptOnTheNextStart() {
		LoginActivity login = LoginActivityTest.launch();
		pick(login, 1);
		assertEquals("Willkommen bei Valvofen TV", LoginActivityTest.text(login, R.id.welcome_txt));
		assertEquals("Überspringen", LoginActivityTest.text(login, R.id.skip_txt));
		assertEquals(1, prefs().getInt("languageSelected", 0));
		// A new launch reads the stored index and starts in German.
		assertEquals("Willkommen bei Valvofen TV", LoginActivityTest.text(LoginActivityTest.launch(), R.id.welcome_txt));
	}

	@Test
	public void hindiSetsTheHindiTextsInTheHindiFont() {
		LoginActivity login = LoginActivityTest.launch();
		pick(login, 2);
		TextView welcome = (TextView) login.findViewById(R.id.welcome_txt);
		assertEquals("Valvofen TV में आपका स्वागत है", welcome.getText().toString());
		assertNotNull(login.typeface);
		// The Hindi pick must set a typeface of its own, not the default sans serif.
		assertNotEquals(Typeface.SANS_SERIF, login.typeface);
		assertEquals(2, prefs().getInt("languageSelected", 0));
	}

	@Test
	public void aScreenOpenedAfterThePickShowsItsListInThatLanguage() {
		pick(LoginActivityTest.launch(), 1);
		SettingsActivity settings = SettingsActivityTest.open();
		assertEquals("Einstellungen", ((TextView) settings.findViewById(R.id.settingsText)).getText().toString());
		ListView list = (ListView) settings.findViewById(R.id.settingListview);
		// All seven settings rows are translated, checked by the first and the last.
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("Über uns", list.getAdapter().getItem(0));
		assertEquals("Abmelden", list.getAdapter().getItem(6));
		// The static category title used by the menu screens switches language too.
		assertEquals("Kategorien", MenuActivity.categoryTitle);
	}
}
