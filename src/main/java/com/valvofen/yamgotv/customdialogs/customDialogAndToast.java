/*
 * Builds app-styled popups from layout resources, applying the caller's Typeface and text to each
 * text view and button before display. customToast and customYesNoDialog show their popup at once
 * and return nothing. The two progress builders return a Dialog that is not yet shown, so the
 * caller must show it and later dismiss it. In the yes/no dialog both buttons only dismiss it, so
 * the caller does not learn which one was pressed. No state is kept between calls.
 */
package com.valvofen.yamgotv.customdialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valvofen.yamgotv1.R;

public class customDialogAndToast {
	public static void customToast(Context con, Typeface typeface, String message, Activity act){
		LayoutInflater li = act.getLayoutInflater();
		View layout = li.inflate(R.layout.custom_toast,
				(ViewGroup) act.findViewById(R.id.customToastText));
		// The text view is looked up inside the inflated layout, so that layout must contain
		// R.id.customToastText; otherwise the cast yields null and setTypeface throws.
		TextView text = (TextView) layout.findViewById(R.id.customToastText);
		text.setTypeface(typeface);
		text.setText(message);
		// A Toast given its own view through setView shows that view instead of the default text,
		// and LENGTH_LONG keeps it up for the platform's long duration.
		Toast toast = new Toast(act);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	public static void customYesNoDialog(final Context con, final Activity act, final Typeface typeface, String message, String yesTxt,String noTxt){
			final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
			// Window features must be requested before setContentView adds content; calling it
			// afterwards makes Android throw.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom);
			TextView text = (TextView)dialog.findViewById(R.id.text);
			text.setTypeface(typeface);
	        text.setText(message);
	        Button dialogYesButton = (Button) dialog.findViewById(R.id.dialogYesBut);
	        dialogYesButton.setTypeface(typeface);
	        dialogYesButton.setText(yesTxt);
	        dialogYesButton.setOnClickListener(new View.OnClickListener() {
 						
	            public void onClick(View v) {
 	                dialog.dismiss();
 	            }
	        });
	        
            Button dialogNoButton = (Button) dialog.findViewById(R.id.dialogNoBut);
            dialogNoButton.setTypeface(typeface);
            dialogNoButton.setText(noTxt);
            dialogNoButton.setOnClickListener(new View.OnClickListener() {
            			
		            public void onClick(View v) {
	                    dialog.dismiss();
		            }
            });
            dialog.show();
	}
	
	
	/**
	 * Unlike customYesNoDialog, this does not show the dialog; the returned Dialog is the caller's
	 * handle to show and dismiss it.
	 */
	public static Dialog customProgressDialog(final Context con, final Activity act, final Typeface typeface, String title, String message){
			final Dialog dialog = new Dialog(con, R.style.FullHeightDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			dialog.setContentView(R.layout.custom_progress_dialog);
			TextView titleText = (TextView)dialog.findViewById(R.id.titleText);
			titleText.setTypeface(typeface);
			titleText.setText(title);
			TextView messageText = (TextView)dialog.findViewById(R.id.messageText);
			messageText.setTypeface(typeface);
			messageText.setText(message);
			return dialog;
	}
	
	public static Dialog customProgressDialogMessageOnly(final Context con, final Activity act, final Typeface typeface, String message){
			// Built through AlertDialog.Builder rather than a Dialog with FullHeightDialog, so it
			// takes the default alert theme of con.
			AlertDialog.Builder builder = new AlertDialog.Builder(con);
			LayoutInflater  inflater = act.getLayoutInflater();
			// Inflating with a null parent drops the layout root's own layout parameters; the
			// dialog supplies them when it adds the view.
			View layout = inflater.inflate(R.layout.custom_progress_dialog_message, null);
			
			TextView messageText = (TextView)layout.findViewById(R.id.messageText);
			messageText.setTypeface(typeface);
			messageText.setText(message);
			builder.setView(layout);
			// create() builds the dialog without showing it, so the caller must call show() on the
			// result.
			AlertDialog d = builder.create();
			return d;
	}
}
