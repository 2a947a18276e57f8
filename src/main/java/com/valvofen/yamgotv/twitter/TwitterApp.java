/*
 * Runs a Twitter OAuth login and a few twitter4j calls for an Android screen. The constructor
 * reloads any stored access token through TwitterSession and, when one exists, configures the
 * twitter4j client with it. authorize() gets a request token on a worker thread and posts the
 * result to mHandler, which opens TwitterDialog. The dialog's callback URL goes to processToken(),
 * which exchanges the verifier for an access token on another worker thread, stores the token with
 * the user's name, and reports back through mHandler. setListener() must be called before
 * authorize(), because every outcome is delivered to mListener.
 */
package com.valvofen.yamgotv.twitter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import twitter4j.IDs;
import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.http.AccessToken;

public class TwitterApp {
	
	private TwitterSession mSession;
	private AccessToken mAccessToken;
	private CommonsHttpOAuthConsumer mHttpOauthConsumer;
	private OAuthProvider mHttpOauthprovider;
	private String mConsumerKey;
	private String mSecretKey;
	private ProgressDialog mProgressDlg;
	private TwDialogListener mListener;
	private Twitter mTwitter;
	/**
	 * Sent as the OAuth callback when requesting a token; getVerifier() swaps its scheme for http
	 * so java.net.URL can parse the returned URL.
	 */
	public static final String CALLBACK_URL = "twitterapp://connect";
	private static final String TAG = "TwitterApp";
	
	private Context context;

	public TwitterApp(Context context, String consumerKey, String secretKey) {
		this.context=context;
		mTwitter = new TwitterFactory().getInstance();
		mSession = new TwitterSession(context);
		mProgressDlg = new ProgressDialog(context);

		// Must be set before the dialog is first shown, which is why it is done here rather than
		// in authorize().
		mProgressDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);

		mConsumerKey = consumerKey;
		mSecretKey = secretKey;

		mHttpOauthConsumer = new CommonsHttpOAuthConsumer(mConsumerKey, mSecretKey);
		mHttpOauthprovider = new DefaultOAuthProvider("https://twitter.com/oauth/request_token",
				"https://twitter.com/oauth/access_token",
				"https://twitter.com/oauth/authorize");

		// Null when no token has been stored, in which case configureToken() leaves the client
		// without credentials until processToken() succeeds.
		mAccessToken = mSession.getAccessToken();

		configureToken();
	}

	public void setListener(TwDialogListener listener) {
		mListener = listener;
	}

	private void configureToken() {
		if (mAccessToken != null) {
			mTwitter.setOAuthConsumer(mConsumerKey, mSecretKey);
			mTwitter.setOAuthAccessToken(mAccessToken);	
		}
	}
	
	/**
	 * Fetches the follower IDs for screenName, then resolves them all to users in one lookup call;
	 * returns null if either call throws.
	 */
	public ResponseList getFollwerIds(String screenName){
		ResponseList userList = null;
		try {
			IDs id = mTwitter.getFollowersIDs(screenName);
			int[] idArray = id.getIDs();
			userList = mTwitter.lookupUsers(idArray);
			
		} catch (Exception e) {
		}
		return userList;
	}

	public boolean hasAccessToken() {
		return (mAccessToken == null) ? false : true;
	}

	public void resetAccessToken() {
		if (mAccessToken != null) {
			mSession.resetAccessToken();

			mAccessToken = null;
		}
	}

	public String getUsername() {
		return mSession.getUsername();
	}
	
	/**
	 * Posts status as a reply to the status whose id is inreplyto, logs the returned text and id
	 * to stdout, and passes any TwitterException to the caller unchanged.
	 */
	public Status updateStatus(String status, long inreplyto) throws Exception {
	      try {
	          Status newStatus = mTwitter.updateStatus(status,inreplyto);
	          System.out.println("Twiter Status Response************"+newStatus.getText().toString()+"ID********"+newStatus.getId());
	          return newStatus;
	      } catch (TwitterException e) {
	          throw e;
	      }
	  }
	
	public Status updateStatus(String status) throws Exception {
	      try {
	          Status newStatus = mTwitter.updateStatus(status);
	          System.out.println("Twiter Status Response************"+newStatus.getText().toString()+"ID********"+newStatus.getId());
	          return newStatus;
	      } catch (TwitterException e) {
	          throw e;
	      }
	  }
	
	/**
	 * Returns false both when the check is negative and when it throws a TwitterException.
	 */
	public boolean existsFriendship(String loginUser, String toUser) {
		boolean existFriendship = false;
		try {
			if(mTwitter.existsFriendship(loginUser, toUser)){
				existFriendship = true;
			}
		} catch (TwitterException e) {
			
		}
		
		return existFriendship;
	}

	public void authorize() {
		mProgressDlg.setMessage("Initializing ...");
		mProgressDlg.show();

		new Thread() {
			@Override
			public void run() {
				String authUrl = "";
				// what starts at 1 (failure) and becomes 0 only after the request token arrives,
				// so any exception yields an error message; arg1 = 1 tells the handler this is the
				// request-token stage.
				int what = 1;

				try {
					authUrl = mHttpOauthprovider.retrieveRequestToken(mHttpOauthConsumer, CALLBACK_URL);

					what = 0;

					Log.d(TAG, "Request token url " + authUrl);
				} catch (Exception e) {
					Log.d(TAG, "Failed to get request token");

					e.printStackTrace();
				}

				mHandler.sendMessage(mHandler.obtainMessage(what, 1, 0, authUrl));
			}
		}.start();
	}

	/**
	 * The verifier is parsed on the calling thread before the network exchange starts on a worker
	 * thread.
	 */
	public void processToken(String callbackUrl) {
		mProgressDlg.setMessage("Finalizing ...");
		mProgressDlg.show();

		final String verifier = getVerifier(callbackUrl);

		new Thread() {
			@Override
			public void run() {
				int what = 1;

				try {
					mHttpOauthprovider.retrieveAccessToken(mHttpOauthConsumer, verifier);

					// After the exchange the consumer holds the access token and secret; copying
					// them into a twitter4j AccessToken lets configureToken() and
					// verifyCredentials() use them.
					mAccessToken = new AccessToken(mHttpOauthConsumer.getToken(), mHttpOauthConsumer.getTokenSecret());

					configureToken();

					User user = mTwitter.verifyCredentials();

					mSession.storeAccessToken(mAccessToken, user.getName());

					what = 0;
				} catch (Exception e) {
					// Restores the previously stored token, or null, so a failed exchange does not
					// leave an unsaved token in memory.
					mAccessToken = mSession.getAccessToken();
					Log.d(TAG, "Error getting access token");

					e.printStackTrace();
				}

				// arg1 = 2 marks the access-token stage; on success the handler calls onComplete
				// with an empty string.
				mHandler.sendMessage(mHandler.obtainMessage(what, 2, 0));
			}
		}.start();
	}

	/**
	 * Pulls oauth_verifier from the callback query. Example: the query
	 * oauth_token=a&oauth_verifier=b%20c splits into two pairs, and the second decodes to "b c".
	 * Returns an empty string when the parameter is absent or the URL is malformed.
	 */
	private String getVerifier(String callbackUrl) {
		String verifier = "";

		try {
			// java.net.URL rejects the custom callback scheme with MalformedURLException, so the
			// scheme is replaced with http before parsing.
			callbackUrl = callbackUrl.replace("twitterapp", "http");

			URL url = new URL(callbackUrl);
			String query = url.getQuery();

			String array[] = query.split("&");

			for (String parameter : array) {
				String v[] = parameter.split("=");

				if (URLDecoder.decode(v[0]).equals("oauth_verifier")) {
					verifier = URLDecoder.decode(v[1]);
					break;
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return verifier;
	}

	/**
	 * The dialog's result is routed into processToken(). Any dialog error reaches mListener as a
	 * fixed message, and the dialog's own text is dropped.
	 */
	private void showLoginDialog(String url) {
		final TwDialogListener listener = new TwDialogListener() {
			@Override
			public void onComplete(String value) {
				processToken(value);
			}

			@Override
			public void onError(String value) {
				mListener.onError("Failed opening authorization page");
			}
		};

		new TwitterDialog(context, url, listener).show();
	}

	/**
	 * Receives both worker threads' results on the looper of the thread that created this object
	 * and dismisses the progress dialog. It then branches on what (0 success, 1 failure) and arg1
	 * (1 request token, 2 access token). A successful request-token message carries the auth URL
	 * in obj.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mProgressDlg.dismiss();

			if (msg.what == 1) {
				if (msg.arg1 == 1)
					mListener.onError("Error getting request token");
				else
					mListener.onError("Error getting access token");
			} else {
				if (msg.arg1 == 1)
					showLoginDialog((String) msg.obj);
				else
					mListener.onComplete("");
			}
		}
	};

	public interface TwDialogListener {
		public void onComplete(String value);

		public void onError(String value);
	}
}
