/*
 * Hosts the authorization page in a WebView built in code and watches its navigations. The
 * callback URL is handed to the listener instead of being loaded, and the dialog then closes; a
 * load error also closes it after reporting the description. Every other URL loads normally.
 */
package com.valvofen.yamgotv.twitter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows Twitter's authorization page. When the page leads to TwitterApp.CALLBACK_URL, the
 * listener gets that URL and the dialog closes; a page that fails to load reports an error.
 */
public class TwitterDialog extends Dialog {

	private String mUrl;
	private TwitterApp.TwDialogListener mListener;

	public TwitterDialog(Context context, String url, TwitterApp.TwDialogListener listener) {
		super(context);
		mUrl = url;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A prefix match, so the callback URL still counts when it carries query
				// parameters.
				if (url.startsWith(TwitterApp.CALLBACK_URL)) {
					mListener.onComplete(url);
					dismiss();
					return true;
				}
				// false lets the WebView load the page itself.
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				mListener.onError(description);
				dismiss();
			}
		});
		setContentView(webView);
		webView.loadUrl(mUrl);
	}
}
