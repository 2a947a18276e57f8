package com.valvofen.yamgotv;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.valvofen.yamgotv1.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {

	@Test
	public void showsItsFourTextsAndCountsTheLaunch() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("Welcome to Valvofen TV", ((TextView) login.findViewById(R.id.welcome_txt)).getText().toString());
		assertEquals("Thank you for downloading the app.", ((TextView) login.findViewById(R.id.download_txt)).getText().toString());
		assertEquals("Sign in with Facebook to share what you watch.", ((TextView) login.findViewById(R.id.signin_txt)).getText().toString());
		assertEquals("Skip", ((TextView) login.findViewById(R.id.skip_txt)).getText().toString());
		assertEquals(2, prefs().getLong("initialRatingCount", 0));
	}
}
