/*
 * Stand-in for Google Play services' Google+ helper (com.google.android.gms.plus), a device service
 * not rebuilt here: the Google+ app is there when its package is installed on the device.
 */
package com.google.android.gms.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public final class GooglePlusUtil {

	public static final int SUCCESS = 0;
	public static final int APP_MISSING = 1;
	public static final String GOOGLE_PLUS_PACKAGE = "com.google.android.apps.plus";

	public static int checkGooglePlusApp(Context context) {
		try {
			// Checks only that the package is installed; the library also reports when the app
			// needs an update.
			context.getPackageManager().getPackageInfo(GOOGLE_PLUS_PACKAGE, 0);
			return SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return APP_MISSING;
		}
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("The Google+ app is not available (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
